/*
 * Builds the values a signed API request carries: a signature over the request parameters, a local
 * timestamp, the fixed key, secret and version strings, and a session key. The session key is read
 * from stored preferences, with a fallback when none is stored. The string constants name those
 * parameters.
 */
package com.obtenix.chexian.https.network;

import android.content.Context;

import com.obtenix.chexian.https.MD5;
import com.obtenix.chexian.util.SharedPerUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class UrlUtils {

	public static final String API_KEY = "api_key";

	public static final String API_SCRECT = "api_secret";

	public static final String METHOD = "method";

	public static final String SESSION = "session";

	public static final String SID = "sid";

	public static final String SIGN = "sign";

	public static final String TIMESTAMP = "timestamp";

	public static final String V = "v";

	public static String getSign(HashMap<String, String> map) {
		// The result is the uppercase MD5 of secret + each sorted key followed by its value +
		// secret. Pairs with null or empty values are skipped. For example, {v:"1.0", method:"a",
		// sid:""} signs secret+"methoda"+"v1.0"+secret. Sorting uses case-sensitive String order,
		// so capitalised keys come first.
		StringBuilder str = new StringBuilder();
		str.append(getAPISecret());
		Collection<String> keyset = map.keySet();

		List<String> list = new ArrayList<String>(keyset);
		Collections.sort(list);
		for (int i = 0; i < list.size(); i++) {

			if (map.get(list.get(i)) != null && !map.get(list.get(i)).equals("")) {

				str.append(list.get(i) + map.get(list.get(i)));
			}
		}
		str.append(getAPISecret());
		// 使用MD5加密
		String result = MD5.encryption(str.toString());

		return result.toUpperCase();
	}

	public static String getTimeStamp() {
		java.util.Date date = new java.util.Date();
		// Uses a 24-hour clock in the device's default time zone, and builds a new formatter on
		// each call.
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String timestamp = simpleDateFormat.format(date);
		return timestamp;
	}

	public static String getAPIKey() {
		return "YOUR_API_KEY";
	}

	public static String getAPISecret() {
		return "YOUR_API_SECRET";
	}

	public static String getAPIV() {
		return "1.0";
	}

	public static String getSession(Context cnx) {
		String sessionKey = SharedPerUtil.getInstanse(cnx).getSessionKey();
		// An empty stored key falls back to the default session key, so callers always get a
		// non-empty value.
		if (sessionKey.equals("")) {
			sessionKey = "YOUR_DEFAULT_SESSION_KEY";
		}
		return sessionKey;
	}

	public static String gethttpUrl(String port, String pros, String fuzzy, String subscriptionid, String device) {

		return "";
	}
}
