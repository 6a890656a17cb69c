/*
 * Converts JSON from org.json objects or strings into model instances and lists with Gson. The
 * keyed helpers look up a child array or object and delegate to the unkeyed overloads. Null or
 * empty input yields an empty list or null instead of an exception.
 */
package com.mitero.charge.network;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class DataParse<T> {
	private JSONObject result;

	public DataParse(JSONObject result) {
		this.result = result;
	}

	
	/**
	 * The Type must describe the whole list, for example a Gson TypeToken for a List of a model
	 * class.
	 */
	public static <K> List<K> parseJsonList(String json, Type typeToken) {
		Gson gson = new GsonBuilder().enableComplexMapKeySerialization()
				.create();

		return gson.fromJson(json, typeToken);
	}

	public static <K> List<K> parseArrayJson(Class<K> classOfK,
			JSONObject jsonObject, String key) {
		if (jsonObject == null) {
			// Collections.emptyList is immutable, so callers must copy it before adding to it.
			return Collections.emptyList();
		}
		JSONArray jsonArray = jsonObject.optJSONArray(key);
		return parseArrayJson(classOfK, jsonArray);
	}

	public static <K> List<K> parseArrayJson(Class<K> classOfK,
			JSONArray jsonArray) {
		if (jsonArray == null) {
			return Collections.emptyList();
		}
		int length = jsonArray.length();
		if (length == 0) {
			return Collections.emptyList();
		}
		List<K> list = new ArrayList<K>(length);
		Gson gson = new Gson();
		String json = null;
		for (int i = 0; i < length; i++) {
			// Each element is turned back into text with optString and parsed on its own, so an
			// object element is handed to Gson as its JSON text.
			json = jsonArray.optString(i);
			if (json != null) {
				list.add(gson.fromJson(json, classOfK));
			}
		}
		return list;
	}

	public static <K> K parseObjectJson(Class<K> classOfK,
			JSONObject jsonObject, String key) {
		if (jsonObject == null) {
			return null;
		}
		JSONObject subObject = jsonObject.optJSONObject(key);
		return parseObjectJson(classOfK, subObject);
	}

	public static <K> K parseObjectJson(Class<K> classOfK, JSONObject jsonObject) {
		if (jsonObject == null) {
			return null;
		}
		// Round-trips through toString so Gson can read the text, and fields absent from the JSON
		// keep the defaults of the class.
		return new Gson().fromJson(jsonObject.toString(), classOfK);
	}
}
