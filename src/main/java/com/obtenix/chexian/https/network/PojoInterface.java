package com.obtenix.chexian.https.network;

import org.json.JSONException;
import org.json.JSONObject;

public interface PojoInterface {
	/** 将 JSONObject 解析到 Pojo 对象 */
	void decode(JSONObject obj) throws JSONException;

	/** 将 Pojo 对象编码为 JSONObject */
	JSONObject encode();
}
