/*
 * Declares an empty public class with no fields or methods.
 */
package com.mitero.charge.network;

public class ClientEg {
}
