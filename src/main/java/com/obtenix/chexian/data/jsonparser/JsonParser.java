/*
 * Turns JSON text into beans with Gson, either one object directly or a list built from the array
 * under the "data" key of a top-level object. The list and JSONObject helpers print parse errors
 * and return null or an empty or partial list instead of throwing.
 */
package com.obtenix.chexian.data.jsonparser;

import android.content.Context;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class JsonParser {
	private static JsonParser instances = null;
	private static String DATA = "data";
	public Context mContext;
	public static JsonParser getInstances(Context ctx) {
		// Created lazily and never replaced, so later calls keep the first context passed in.
		if (instances == null) {
			instances = new JsonParser(ctx);
		} 
		return instances;
	}
	
	public JsonParser(Context context) {
		mContext = context;
	}


	
	//json对象转bean
	public static  <T> T json2Object(String jsonStr, Class<T> cls) {
		Gson gson = new Gson();
		T rlt =  gson.fromJson(jsonStr, cls);
		return rlt;
	}
	
  //json 转列表
  public static <T> List<T> json2List(String jsonStr, Class<T> cla) {
	List<T> list = new ArrayList<T>();
	JSONObject jb = getJsonObject(jsonStr);
	if (jb == null) {
		return list;
	}
	Gson gson = new Gson();
	try {
		// A missing or non-array "data" key throws here and leaves the list empty; a failure on a
		// later element keeps the elements added before it.
		JSONArray jsonArray = jb.getJSONArray(DATA);
		for (int i = 0; i < jsonArray.length(); i++) {
			JSONObject data = jsonArray.getJSONObject(i);
			T cls = gson.fromJson(data.toString(), cla);
			list.add(cls);
		}
	} catch (JSONException e) {
		e.printStackTrace();
	}
	return list;
  }
	// json 转 JSONObject
	public static JSONObject getJsonObject(String jsonStr) {
		JSONObject jb = null;
		if (jsonStr == null) {
			return null;
		}
		JSONTokener jsonTokener = new JSONTokener(jsonStr);
		try {

			Object value = jsonTokener.nextValue();
			// Valid JSON that is not an object, such as an array, returns null.
			if (value instanceof JSONObject) {
				jb = (JSONObject) value;
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return jb;
	}

}
