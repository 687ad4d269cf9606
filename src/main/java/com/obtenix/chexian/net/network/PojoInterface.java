/*
 * Contract for objects that convert themselves to and from a JSONObject.
 */
package com.obtenix.chexian.net.network;

import org.json.JSONException;
import org.json.JSONObject;

public interface PojoInterface {
	/*
	 * 序列化接口，也包括编码和解码
	 */
	public JSONObject encode();

	public void decode(JSONObject json) throws JSONException;
}
