/*
 * Turns one field of a JSON object into a Java value of a requested parameter type. It compares
 * the type with primitive and boxed numbers, booleans, String and the two JSON container classes,
 * and returns the raw value for any other type.
 */
package com.evdevel.json;

import atg.taglib.json.util.JSONException;
import atg.taglib.json.util.JSONObject;

import java.lang.reflect.Type;

/**
 * 从 JSON 对象中按 key 取值并转成参数类型
 */
public class JsonCovert {

	/**
	 * key 不存在 (或 src 不是 JSONObject) 时, 基本类型返回 0/false, 其他返回 null
	 */
	public static Object covert(Type type, Object src, String key) throws JSONException {
		// A missing key and a source that is not a JSONObject both give the default, so a
		// primitive parameter never receives null.
		if (!(src instanceof JSONObject) || ((JSONObject) src).isNull(key)) {
			return defaultValue(type);
		}
		JSONObject obj = (JSONObject) src;
		if (type == int.class || type == Integer.class) {
			return obj.getInt(key);
		} else if (type == long.class || type == Long.class) {
			return obj.getLong(key);
		} else if (type == double.class || type == Double.class) {
			return obj.getDouble(key);
		} else if (type == float.class || type == Float.class) {
			// There is no float getter, so the value is read as a double and narrowed, for example
			// 0.1 becomes 0.1f.
			return (float) obj.getDouble(key);
		} else if (type == boolean.class || type == Boolean.class) {
			return obj.getBoolean(key);
		} else if (type == String.class) {
			return obj.getString(key);
		} else if (type == JSONObject.class) {
			return obj.getJSONObject(key);
		} else if (type == atg.taglib.json.util.JSONArray.class) {
			return obj.getJSONArray(key);
		}
		return obj.get(key);
	}

	/**
	 * Only primitive types get a non-null default. A missing key therefore gives 0 for int.class
	 * but null for Integer.class.
	 */
	private static Object defaultValue(Type type) {
		if (type == int.class) {
			return 0;
		} else if (type == long.class) {
			return 0L;
		} else if (type == double.class) {
			return 0d;
		} else if (type == float.class) {
			return 0f;
		} else if (type == boolean.class) {
			return false;
		}
		return null;
	}
}
