package com.mitero.charge.utils;

/** ModelActivity 所用的名字，dip2px 来自 SystemUtils。 */
public class UIHelper extends SystemUtils {
}
