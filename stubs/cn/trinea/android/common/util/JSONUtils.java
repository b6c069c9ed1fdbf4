/*
 * Replacement for the JSON helpers of the Trinea android-common library, which is not served by any
 * registry the build reaches. Each getter returns the default when the object is null, the key is
 * missing or the value has another type.
 */
package cn.trinea.android.common.util;

import org.json.JSONArray;
import org.json.JSONObject;

public class JSONUtils {

	private static Object get(JSONObject object, String key) {
		return object == null || key == null || object.isNull(key) ? null : object.opt(key);
	}

	public static int getInt(JSONObject object, String key, int defaultValue) {
		Object value = get(object, key);
		return value instanceof Number ? ((Number) value).intValue() : defaultValue;
	}

	public static long getLong(JSONObject object, String key, long defaultValue) {
		Object value = get(object, key);
		return value instanceof Number ? ((Number) value).longValue() : defaultValue;
	}

	public static double getDouble(JSONObject object, String key, double defaultValue) {
		Object value = get(object, key);
		return value instanceof Number ? ((Number) value).doubleValue() : defaultValue;
	}

	public static boolean getBoolean(JSONObject object, String key, boolean defaultValue) {
		Object value = get(object, key);
		return value instanceof Boolean ? (Boolean) value : defaultValue;
	}

	public static String getString(JSONObject object, String key, String defaultValue) {
		Object value = get(object, key);
		return value instanceof String ? (String) value : defaultValue;
	}

	public static JSONObject getJSONObject(JSONObject object, String key, JSONObject defaultValue) {
		Object value = get(object, key);
		return value instanceof JSONObject ? (JSONObject) value : defaultValue;
	}

	public static JSONArray getJSONArray(JSONObject object, String key, JSONArray defaultValue) {
		Object value = get(object, key);
		return value instanceof JSONArray ? (JSONArray) value : defaultValue;
	}
}
