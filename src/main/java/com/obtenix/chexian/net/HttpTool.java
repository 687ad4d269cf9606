package com.obtenix.chexian.net;

import android.content.Context;

import com.obtenix.chexian.net.network.BihuHttpClient;

import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.methods.HttpRequestBase;

/**
 * 同步请求: builds the request with HttpHelper, sends it (to chexian.server when that is set) and
 * returns the body text, or null when the request cannot be built, fails or does not answer 200.
 */
public class HttpTool {

	public static String getString(Context context, String url) {
		return send(context, HttpHelper.get(url));
	}

	public static String getPostData(Context context, String url, List<NameValuePair> params) {
		return send(context, HttpHelper.post(url, params));
	}

	public static String getPostXml(Context context, String url, String xml) {
		return send(context, HttpHelper.postXml(url, xml));
	}

	public static String getPostString(Context context, String url, String body) {
		return send(context, HttpHelper.post(url, body));
	}

	private static String send(Context context, HttpRequestBase request) {
		if (request == null) {
			return null;
		}
		BihuHttpClient.toServer(request);
		HttpResponse response = HttpHelper.processHttpRequest(context, request);
		if (response == null || response.getStatusLine().getStatusCode() != HttpStatus.SC_OK) {
			return null;
		}
		return HttpHelper.parserHttpResponseToString(response);
	}
}
