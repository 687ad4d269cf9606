/*
 * Converts JSON text into the app's entity objects using Gson and org.json. json2Object and the
 * typed getters each parse a whole document into one entity, using a fresh Gson instance per call.
 * json2List first reads a top-level object through getJsonObject and then maps each element of its
 * "data" array separately. getInstances offers one shared instance holding the first context it is
 * given, though only three getters need an instance.
 */
package com.obtenix.chexian.jsonparser;

import android.content.Context;

import com.obtenix.chexian.domain.entity.CarBandEntity;
import com.obtenix.chexian.domain.entity.CarBandInfoEntity;
import com.obtenix.chexian.domain.entity.OrderCompositeEntity;
import com.obtenix.chexian.domain.entity.OrderDetailsEntity;
import com.obtenix.chexian.domain.entity.OrderStateEntity;
import com.obtenix.chexian.domain.entity.PayOrderEntity;
import com.obtenix.chexian.domain.entity.TopicFEntity;
import com.obtenix.chexian.domain.entity.UserEnity;
import com.obtenix.chexian.domain.entity.UserOrderEntity;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class JsonParser {
	public Context mContext;
	private static String DATA = "data";
	private static JsonParser instances = null;

	public static JsonParser getInstances(Context context) {

		// The first call's context is kept; later calls return the same instance and ignore their
		// argument.
		if (instances == null) {
			instances = new JsonParser(context);
		}
		return instances;
	}

	public JsonParser(Context context) {
		mContext = context;
	}

	/**
	 * Gson maps fields by name, and a null json yields null.
	 */
	public static <T> T json2Object(String json, Class<T> cls) {
		Gson gson = new Gson();
		T t = gson.fromJson(json, cls);
		return t;
	}

	/**
	 * Expects text shaped {"data":[{...},{...}]}, which yields a two-element list. A null or
	 * unparsable input gives an empty list. A JSONException, such as a missing "data" key or a
	 * non-object element, stops the loop and returns the items parsed so far.
	 */
	public static <T> List<T> json2List(String json, Class<T> cla) {
		List<T> t = new ArrayList<T>();
		JSONObject jsonObject = getJsonObject(json);
		if (jsonObject == null) {
			return t;
		}
		Gson gson = new Gson();
		try {
			JSONArray dataArray = jsonObject.getJSONArray(DATA);
			for (int i = 0; i < dataArray.length(); i++) {

				JSONObject subObj = dataArray.getJSONObject(i);
				// Each element is written back to text so that Gson can map it onto the target
				// class.
				t.add(gson.fromJson(subObj.toString(), cla));
			}
		}catch (JSONException e) {
			e.printStackTrace();
		}
		return t;
	}

	/**
	 * Returns null for null input or for text that fails to parse; the cast assumes the top-level
	 * value is an object.
	 */
	public static JSONObject getJsonObject(String jsonString) {
		if (jsonString == null) {
			return null;
		}
		JSONTokener je = new JSONTokener(jsonString);
		JSONObject jsonObject = null;
		try {
			jsonObject = (JSONObject) je.nextValue();

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return jsonObject;
	}
	
	/**
	 * json(String) 转TopicFEntity
	 */
	public TopicFEntity getTopicList(String json){

		Gson gson = new Gson();
		// A TypeToken for a plain class gives that class itself, so this parses the same way as
		// json2Object(json, TopicFEntity.class); the same holds for the getters below.
		Type type = new TypeToken<TopicFEntity>() {
		}.getType();
		TopicFEntity bean = gson.fromJson(json, type);
		return bean;
	}

	/**
	 * json(String) 转OrderCompositeEntity
	 */
	public OrderCompositeEntity getOrderList(String json){

		Gson gson = new Gson();
		Type type = new TypeToken<OrderCompositeEntity>() {
		}.getType();
		OrderCompositeEntity bean = gson.fromJson(json, type);
		return bean;
	}

	/**
	 * json(String) 转UserEnity  登录信息
	 */
	public UserEnity getLoginInfo(String json){

		Gson gson = new Gson();
		Type type = new TypeToken<UserEnity>() {
		}.getType();
		UserEnity bean = gson.fromJson(json, type);
		return bean;
	}

	/**
	 * json(String) 转CarBandEntity
	 */
	public static CarBandEntity getCarBand(String json){

		// Static, like the getters after it, unlike the three instance getters above.
		Gson gson = new Gson();
		Type type = new TypeToken<CarBandEntity>() {
		}.getType();
		CarBandEntity bean = gson.fromJson(json, type);
		return bean;
	}

	/**
	 * json(String) 转CarBandInfoEntity
	 */
	public static CarBandInfoEntity getCarlines(String json){

		Gson gson = new Gson();
		Type type = new TypeToken<CarBandInfoEntity>() {
		}.getType();
		CarBandInfoEntity bean = gson.fromJson(json, type);
		return bean;
	}

	/**
	 * json(String) 转OrderDetailsEntity  订单详情
	 */
	public static OrderDetailsEntity getOrderDetailsInfo(String json){

		Gson gson = new Gson();
		Type type = new TypeToken<OrderDetailsEntity>() {
		}.getType();
		OrderDetailsEntity bean = gson.fromJson(json, type);
		return bean;
	}

	/**
	 * json(String) 转OrderStateEntity  订单状态
	 */
	public static OrderStateEntity getOrderStateInfo(String json){

		Gson gson = new Gson();
		Type type = new TypeToken<OrderStateEntity>() {
		}.getType();
		OrderStateEntity bean = gson.fromJson(json, type);
		return bean;
	}

	/**
	 * json(String) 转UserOrderEntity  订单统计
	 */
	public static UserOrderEntity getOrderCountInfo(String json){

		Gson gson = new Gson();
		Type type = new TypeToken<UserOrderEntity>() {
		}.getType();
		UserOrderEntity bean = gson.fromJson(json, type);
		return bean;
	}

	/**
	 * json(String) 转PayOrderEntity  订单支付
	 */
	public static PayOrderEntity getPayOrderInfo(String json){

		Gson gson = new Gson();
		Type type = new TypeToken<PayOrderEntity>() {
		}.getType();
		PayOrderEntity bean = gson.fromJson(json, type);
		return bean;
	}
}
