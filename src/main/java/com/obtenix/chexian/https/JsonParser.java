/*
 * Converts JSON text into Java objects with Gson, using org.json to walk arrays. jsonToObject maps
 * the whole text to one class. jsonToList takes the array under the "data" key of a top-level
 * object, while jsonToListForMap takes a top-level array and returns it in a map under that same
 * key. Parse errors are printed, not thrown, and give null or a partly filled list.
 */
package com.obtenix.chexian.https;

import android.content.Context;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * Json解析，将Json转为Java JavaBean对象
 * 
 */

public class JsonParser {

	@SuppressWarnings("unused")
	public Context mContext;
	/**
	 * Read as the array key in jsonToList and written as the map key in jsonToListForMap.
	 */
	private static String DATA = "data";

	public JsonParser(Context context) {
		this.mContext = context;
	}
	
	/**
	 * Json to Object,JsonObject
	 *
	 * @param jsonText jsonText
	 * @param <T> jsonObject
	 * @return
	 */
	public static <T> T jsonToObject(String jsonText, Class<T> cls) {
		Gson gson = new Gson();
		// Gson returns null for null text and throws on malformed text, which is not caught here.
		T t = gson.fromJson(jsonText, cls);
		return t;
	}

	/**
	 * 将JsonText转化为JsonObject类型
	 * 
	 * @param jsonText
	 * @return
	 */
	public static JSONObject getJsonObject(String jsonText) {

		if (jsonText == null) {
			return null;
		}
		JSONObject jsonObject = null;
		JSONTokener jsonParser = new JSONTokener(jsonText);
		try {
			// The cast fails when the top-level value is an array or a scalar; that exception is
			// caught and null is returned.
			jsonObject = (JSONObject) jsonParser.nextValue();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return jsonObject;
	}

	/**
	 * String to List<T>
	 * 
	 * @param jsonText jsonText
	 * @param <T> jsonObject
	 * @return list
	 */
	public static <T> List<T> jsonToList(String jsonText, Class<T> cls) {
		List<T> list = new ArrayList<T>();

		// When the text is null or not an object, jsonObject is null and the next call throws;
		// that is caught, so an empty list is returned.
		JSONObject jsonObject = getJsonObject(jsonText);
		Gson gson = new Gson();
		try {
			// 得到data的JSONArray对象
			JSONArray jsonArray = jsonObject.getJSONArray(DATA);
			// Items converted before a failure are kept: for data [{...}, 5], the first becomes an
			// object and getJSONObject(1) throws, so the list holds one item.
			for (int i = 0; i < jsonArray.length(); i++) {
				// 遍历JSONArray对象得到每个JSONObject对象
				JSONObject json = jsonArray.getJSONObject(i);
				T t = gson.fromJson(json.toString(), cls);
				list.add(t);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}

	/**
	 * String to List<T>
	 * 
	 * @param jsonText jsonText
	 * @param <T> jsonObject
	 * @return list
	 */
	public static <T> HashMap<String, List<T>> jsonToListForMap(String jsonText, Class<T> cls) {
		List<T> list = new ArrayList<T>();
		HashMap<String, List<T>> result = new HashMap<String, List<T>>();

		Gson gson = new Gson();
		try {
			// 得到data的JSONArray对象
			JSONArray jsonArray = new JSONArray(jsonText);
			for (int i = 0; i < jsonArray.length(); i++) {
				// 遍历JSONArray对象得到每个JSONObject对象
				JSONObject json = jsonArray.getJSONObject(i);
				T t = gson.fromJson(json.toString(), cls);
				list.add(t);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Runs even after a parse error, so the map always holds "data", possibly with an empty or
		// partial list.
		result.put(DATA, list);
		return result;
	}
}
