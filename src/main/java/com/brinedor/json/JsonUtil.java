/*
 * Thin wrappers over org.json getters that fix which lookups throw and which fall back to 0 or
 * null.
 */
package com.brinedor.json;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads values out of the theme servers' JSON.
 */
public class JsonUtil {

    /** The number under key as a float; throws when it is missing or not a number. */
    public static float getFloat(JSONObject object, String key) throws JSONException {
        // The double is narrowed to float, so very precise values lose digits.
        return (float) object.getDouble(key);
    }

    /** The int under key, or 0 when it is missing or not a number. */
    public static int optInt(JSONObject object, String key) {
        return object.optInt(key);
    }

    /** The array under key, or null. */
    public static JSONArray optJSONArray(JSONObject object, String key) {
        return object.optJSONArray(key);
    }

    /** The object at index, or null when it is not an object. */
    public static JSONObject optJSONObject(JSONArray array, int index) {
        // An index past either end also gives null rather than throwing.
        return array.optJSONObject(index);
    }
}
