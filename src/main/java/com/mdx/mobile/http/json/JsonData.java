package com.mdx.mobile.http.json;

/**
 * Typed form of a JSON answer. The reader gives the JSONObject itself (Son.build), so it has no
 * members.
 */
public class JsonData {
}
