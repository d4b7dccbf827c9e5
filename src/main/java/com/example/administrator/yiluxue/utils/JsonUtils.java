/*
 * Converts between JSON text and Java objects with a new Gson for each call, and wraps one value
 * under one key with org.json. Both fromJson methods catch any parse failure, log it through
 * Logger.logLong and return null, so callers must check for null.
 */
package com.example.administrator.yiluxue.utils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <p>描述：JSON相关工具类</p>
 */
public class JsonUtils {

	/**
	 * <p>将content转换成json串并包装成"name":"content"的格式</p>
	 */
	public static String wrapJson(String name, Object content) {
		// wrapJson("id", 5) gives {"id":5}; if put fails, the empty object "{}" is returned.
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put(name, content);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return jsonObject.toString();
	}

	/**
	 * 将对象转换成JSON串
	 */
	public static <T> String toJsonMap(Map<String, T> map) {
		Gson gson = new Gson();
		return gson.toJson(map);
	}

	/**
	 * 将JSON串转换成对象
	 */
	public static <T> T fromJson(String json, Class<T> clazz) {
		T data = null;
		try {
			Gson gson = new Gson();
			data = gson.fromJson(json, clazz);
		} catch (Exception e) {
			Logger.logLong("JSON转换成对象失败!!{}{}" + e.toString());
		}
		return data;
	}


	/**
	 * A TypeToken carries a full generic type such as List<T>, which a Class cannot hold because
	 * of erasure.
	 */
	public static <T> T fromJsonType(String json, TypeToken<T> typeToken) {
		T data = null;
		try {
			Gson gson = new Gson();
			data = gson.fromJson(json, typeToken.getType());
		} catch (Exception e) {
			Logger.logLong("JSON转换成对象失败!!{}{}" + e.toString());
		}
		return data;
	}

	/**
	 * 将对象转换成JSON串
	 */
	public static String toJson(Object obj) {
		Gson gson = new Gson();
		return gson.toJson(obj);
	}
}
