/*
 * Builds Apache HttpClient requests, runs them and reads their response bodies. get, post and
 * postXml check the URL with Utils.isStringBeHttpUrl and return null on bad input.
 * processHttpRequest or processMD5HttpRequest then executes the request on a fresh
 * DefaultHttpClient, with a WAP proxy when NetInfo reports one and 50-second timeouts.
 * parserHttpResponseToByte or parserHttpResponseToString reads the body. Exceptions are printed
 * and turned into null results instead of being thrown, and no state is shared between calls.
 */
package com.obtenix.chexian.https;

import android.content.Context;
import android.text.TextUtils;

import com.obtenix.chexian.util.NetInfo;
import com.obtenix.chexian.util.Utils;

import java.io.UnsupportedEncodingException;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.conn.params.ConnRoutePNames;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.util.EntityUtils;

public class HttpHelper {

	private static final String tag = HttpHelper.class.getSimpleName();

	/**
	 * abort request(allthough not network request)
	 * 
	 * @param request
	 * @return
	 */
	public static final boolean abortRequest(HttpRequestBase request) {
		// A null request returns false. Any non-null request is aborted and returns true, whether
		// or not it was ever executed.
		boolean isAborted = false;
		if (request != null) {
			request.abort();
			isAborted = true;
		}
		return isAborted;
	}

	public static String parserHttpResponseToString(HttpResponse resp) {
		// The bytes are null when resp is null, has no entity, or reading fails; the string
		// conversion is left to Utils.byteToString.
		byte[] responseData = parserHttpResponseToByte(resp);
		String responseDataStr = Utils.byteToString(responseData);
		return responseDataStr;
	}

	public static byte[] parserHttpResponseToByte(HttpResponse resp) {
		byte[] responseData = null;
		if (resp != null) {
			HttpEntity entity = resp.getEntity();
			if (entity != null) {
				try {
					// Reading consumes the entity's content stream, so each response should be
					// read through this method once.
					responseData = EntityUtils.toByteArray(entity);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		return responseData;
	}

	/**
	 * get
	 * 
	 * @param httpUrl
	 * @return
	 */
	public static HttpGet get(String httpUrl) {
		// A null returned here passes through processHttpRequest as a null response, so callers
		// only need one null check at the end.
		if (!Utils.isStringBeHttpUrl(httpUrl)) {
			return null;
		} else {
			return new HttpGet(httpUrl);
		}
	}

	/**
	 * post
	 * 
	 * @param httpUrl
	 * @param params
	 * @return
	 */
	public static HttpPost post(String httpUrl, List<NameValuePair> params) {
		// A null or empty parameter list is rejected, so a form post without any field is never
		// built.
		if ((!Utils.isStringBeHttpUrl(httpUrl)) || (params == null) || (params.isEmpty())) {
			return null;
		}

		HttpPost httpPost = new HttpPost(httpUrl);
		try {
			// The body is form-encoded in UTF-8, e.g. a pair name="a b" is sent as name=a+b. If
			// the encoding fails, the request is still returned, but without a body.
			UrlEncodedFormEntity entity = new UrlEncodedFormEntity(params, "UTF-8");
			httpPost.setEntity(entity);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return httpPost;
	}

	/**
	 * post
	 * 
	 * @param httpUrl
	 * @param postData
	 * @return
	 */
	public static HttpPost post(String httpUrl, String postData) {
		if ((!Utils.isStringBeHttpUrl(httpUrl)) || (TextUtils.isEmpty(postData))) {
			return null;
		}

		HttpPost httpPost = new HttpPost(httpUrl);
		try {
			StringEntity entity = new StringEntity(postData, "UTF-8");
			httpPost.setEntity(entity);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return httpPost;
	}

	/**
	 * postXML
	 * 
	 * @param httpUrl
	 * @param postData
	 * @return
	 */
	public static HttpPost postXml(String httpUrl, String postData) {
		if ((!Utils.isStringBeHttpUrl(httpUrl)) || (TextUtils.isEmpty(postData))) {
			return null;
		}

		HttpPost httpPost = new HttpPost(httpUrl);
		try {
			StringEntity entity = new StringEntity(postData, "UTF-8");
			// Overrides the entity's default content type so the server treats the UTF-8 body as
			// XML.
			entity.setContentType("text/xml; charset=utf-8");
			httpPost.setEntity(entity);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return httpPost;
	}

	/**
	 * process HTTP,return response
	 * 
	 * @param context
	 * @param request
	 * @return
	 */
	public static HttpResponse processHttpRequest(Context context, HttpRequestBase request) {
		// Stays null when the request is null or when any exception, including a timeout, is
		// thrown while executing.
		HttpResponse response = null;

		if (request != null) {
			try {
				@SuppressWarnings("resource")
				HttpClient client = new DefaultHttpClient();
				String wapProxy = null;
				if (NetInfo.isWap(context)) {
					wapProxy = NetInfo.getWapProxy(context);
					// The proxy host comes from NetInfo and the port is fixed at 80.
					HttpHost proxy = new HttpHost(wapProxy, 80);
					client.getParams().setParameter(ConnRoutePNames.DEFAULT_PROXY, proxy);
				}
				// 50000 ms means up to 50 seconds to connect, and up to 50 seconds of waiting for
				// data on the socket.
				HttpConnectionParams.setConnectionTimeout(client.getParams(), 50000);
				HttpConnectionParams.setSoTimeout(client.getParams(), 50000);

				long timeStamp = System.currentTimeMillis() / 1000;
				// Blocks until the response headers arrive, so call this from a background thread
				// on Android.
				response = client.execute(request);

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return response;
	}

	/**
	 * process HTTP for a user,return response
	 * 
	 * @param context 上下文
	 * @param request 请求
	 * @param userID 用户ID
	 * @param token 用户账号token
	 * @return
	 */
	public static HttpResponse processMD5HttpRequest(Context context, HttpRequestBase request, String userID,
			String token) {
		// Follows the same steps as processHttpRequest: a null request or any exception gives a
		// null response.
		HttpResponse response = null;

		if (request != null) {
			try {
				@SuppressWarnings("resource")
				HttpClient client = new DefaultHttpClient();

				String wapProxy = null;
				if (NetInfo.isWap(context)) {
					wapProxy = NetInfo.getWapProxy(context);
					HttpHost proxy = new HttpHost(wapProxy, 80);
					client.getParams().setParameter(ConnRoutePNames.DEFAULT_PROXY, proxy);
				}

				HttpConnectionParams.setConnectionTimeout(client.getParams(), 50000);
				HttpConnectionParams.setSoTimeout(client.getParams(), 50000);

				long timestamp = System.currentTimeMillis() / 1000;
				response = client.execute(request);

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return response;
	}

}
