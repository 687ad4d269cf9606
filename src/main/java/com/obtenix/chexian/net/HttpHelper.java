/*
 * Builds Apache HttpClient requests (GET, form POST, plain string POST and XML POST), sends them
 * with Timestamp and Basic Authorization headers, and reads response bodies. The builders return
 * null when Utils.isStringBeHttpUrl rejects the URL or the body is empty. Both send methods return
 * null for a null request, and the parsers return null for a null response, so a failure anywhere
 * reaches the caller as null. Each send creates a new client with 50-second timeouts, and routes
 * through the WAP proxy on port 80 when NetInfo reports a WAP network.
 */
package com.obtenix.chexian.net;

import android.content.Context;
import android.text.TextUtils;

import com.obtenix.chexian.tools.BASE64Encoder;
import com.obtenix.chexian.tools.Log;
import com.obtenix.chexian.tools.MD5;
import com.obtenix.chexian.tools.NetInfo;
import com.obtenix.chexian.tools.Utils;

import java.io.UnsupportedEncodingException;
import java.nio.charset.UnsupportedCharsetException;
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

	/** Tag. */
	private static final String tag = HttpHelper.class.getSimpleName();

	/**
	 * 中止请求并没有返回数据
	 * 
	 * @param request
	 * @return
	 */
	public static final boolean abortRequest(HttpRequestBase request) {
		// Returns true whenever a request object was given, whether or not it was still running.
		if (request != null) {
			request.abort();
			return true;
		} else {
			return false;
		}
	}

	/**
	 * 解析请求返回的数据
	 * 
	 * @param resp
	 * @return
	 */
	public static String parserHttpResponseToString(HttpResponse resp) {
		byte[] data = parserHttpResponseToByte(resp);
		return Utils.byteToString(data);
	}

	/**
	 * 解析请求返回的数据.
	 * 
	 * @param resp
	 * @return
	 */
	public static byte[] parserHttpResponseToByte(final HttpResponse resp) {
		byte[] data = null;
		// Gives null for a null response, a missing entity, or a read error that was only printed;
		// an empty body gives an empty array instead.
		if (resp != null) {
			HttpEntity entity = resp.getEntity();
			if (entity != null) {
				try {
					data = EntityUtils.toByteArray(entity);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		return data;
	}

	/**
	 * 组装GET请求对象.
	 * 
	 * @param httpUrl
	 * @return
	 */
	public static HttpGet get(final String httpUrl) {
		HttpGet get = null;
		// Returns null rather than throwing when the URL check fails, so callers must test the
		// result.
		if (Utils.isStringBeHttpUrl(httpUrl)) {
			get = new HttpGet(httpUrl);
		}
		return get;
	}

	/**
	 * 组装Post请求对象
	 * 
	 * @param httpUrl
	 *            请求地址
	 * @param params
	 *            请求参数
	 * @return Post请求对象
	 */
	public static HttpPost post(final String httpUrl,
			final List<NameValuePair> params) {
		HttpPost post = null;
		// The params list must not be null, because isEmpty is called on it; an empty list yields
		// null.
		if (Utils.isStringBeHttpUrl(httpUrl) && !params.isEmpty()) {
			post = new HttpPost(httpUrl);
			try {
				UrlEncodedFormEntity se = new UrlEncodedFormEntity(params,
						"UTF-8");
				post.setEntity(se);
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}
		return post;
	}

	/**
	 * 组装Post请求对象
	 * 
	 * @param httpUrl
	 * @param postData
	 * @return
	 */
	public static HttpPost post(final String httpUrl, final String postData) {
		HttpPost post = null;
		// TextUtils.isEmpty treats null and "" alike, so both yield a null request.
		if (Utils.isStringBeHttpUrl(httpUrl) && !TextUtils.isEmpty(postData)) {
			post = new HttpPost(httpUrl);
			try {
				StringEntity se = new StringEntity(postData, "UTF-8");
				post.setEntity(se);
			} catch (UnsupportedCharsetException e) {
				e.printStackTrace();
			}
		}
		return post;
	}

	public static HttpPost postXml(final String httpUrl, final String postData) {
		HttpPost post = null;
		if (Utils.isStringBeHttpUrl(httpUrl) && !TextUtils.isEmpty(postData)) {
			post = new HttpPost(httpUrl);
			try {
				StringEntity se = new StringEntity(postData, "UTF-8");
				// Marks the body as UTF-8 XML; the plain string post above leaves the StringEntity
				// default content type.
				se.setContentType("text/xml; charset=utf-8");
				post.setEntity(se);
			} catch (UnsupportedCharsetException e) {
				e.printStackTrace();
			}
		}
		return post;
	}

	/**
	 * 发送Http请求
	 * 
	 * @param request
	 *            请求对象
	 * @return Response对象
	 */
	public static HttpResponse processHttpRequest(final Context context,
			final HttpRequestBase request) {
		HttpResponse res = null;
		if (null != request) {
			try {
				// A fresh client on every call means no connections are reused between requests.
				HttpClient client = new DefaultHttpClient();
				if (NetInfo.isWap(context)) {
					HttpHost host = new HttpHost(NetInfo.getWapProxy(context),
							80);
					client.getParams().setParameter(
							ConnRoutePNames.DEFAULT_PROXY, host);
				}
				// Both timeouts are 50000 ms, that is 50 seconds, one for connecting and one for
				// waiting on data.
				HttpConnectionParams.setConnectionTimeout(client.getParams(),
						50000);
				HttpConnectionParams.setSoTimeout(client.getParams(), 50000);
				//第一个参数 接入机构代号
				String tmpUserName="demo_user";
				//第二个参数 接入机构编码
				String md5Key="YOUR_SECRET_KEY";
				
				//第三个参数 客户端当前时间戳
				long timestamp=System.currentTimeMillis() / 1000;
				//接入机构编码+当前时间 的MD5结果
				String md5Password=MD5.getMD5ofStr(md5Key+timestamp);
				request.addHeader("Timestamp", timestamp+"");
			
				// getBytes uses the platform default charset before Base64 encoding of
				// "name:digest".
				byte[] bytes = (tmpUserName+":"+md5Password).getBytes(); 
				BASE64Encoder encoder = new BASE64Encoder();
				
				request.addHeader("Authorization", "Basic " + encoder.encode(bytes));
				Log.d("Timestamp", ""+timestamp);
				// Any exception, including a timeout, is printed and leaves res null; a
				// non-success HTTP status still returns a response.
				res = client.execute(request);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return res;
	}
	
	/**
	 * 发送Http请求
	 * 
	 * @param request
	 *            请求对象
	 * @return Response对象
	 */
	public static HttpResponse processMD5HttpRequest(final Context context,
			final HttpRequestBase request,String userID,String token) {
		HttpResponse res = null;
		if (null != request) {
			try {
				HttpClient client = new DefaultHttpClient();
				if (NetInfo.isWap(context)) {
					HttpHost host = new HttpHost(NetInfo.getWapProxy(context),
							80);
					client.getParams().setParameter(
							ConnRoutePNames.DEFAULT_PROXY, host);
				}
				HttpConnectionParams.setConnectionTimeout(client.getParams(),
						50000);
				HttpConnectionParams.setSoTimeout(client.getParams(), 50000);
				//第一个参数 用户ID
				String tmpUserName=userID;
				//第二个参数 接入机构编码
				String md5Key="YOUR_SECRET_KEY";
				
				String md5Token=token;
				//第三个参数 客户端当前时间戳
				long timestamp=System.currentTimeMillis() / 1000;
				//token+接入机构编码+当前时间 的MD5结果
				String md5Password=MD5.getMD5ofStr(md5Token+md5Key+timestamp);
				request.addHeader("Timestamp", timestamp+"");
				byte[] bytes = (tmpUserName+":"+md5Password).getBytes(); 
				BASE64Encoder encoder = new BASE64Encoder();
				request.addHeader("Authorization", "Basic " + encoder.encode(bytes));
				// This extra header is only added by this method, not by processHttpRequest.
				request.addHeader("Author", "xAuthor");
				Log.d("Timestamp", ""+timestamp);
				res = client.execute(request);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return res;
	}

}
