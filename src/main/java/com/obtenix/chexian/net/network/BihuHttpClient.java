package com.obtenix.chexian.net.network;

import android.content.Context;

import com.obtenix.chexian.tools.NetInfo;

import java.io.IOException;
import java.net.URI;

import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.conn.params.ConnRoutePNames;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;

/**
 * 网络请求客户端: a DefaultHttpClient with the app's timeouts and, on a WAP network, the WAP proxy.
 * When the Java system property chexian.server is set (e.g. http://127.0.0.1:8080), requests go
 * to that server, keeping their path and query.
 */
public class BihuHttpClient {
	private static final int TIMEOUT = 30 * 1000;

	public static HttpClient getNewInstance(Context context) {
		HttpClient client = new DefaultHttpClient();
		if (NetInfo.isWap(context)) {
			HttpHost host = new HttpHost(NetInfo.getWapProxy(context), 80);
			client.getParams().setParameter(ConnRoutePNames.DEFAULT_PROXY, host);
		}
		HttpConnectionParams.setConnectionTimeout(client.getParams(), TIMEOUT);
		HttpConnectionParams.setSoTimeout(client.getParams(), TIMEOUT);
		return client;
	}

	/** Throws on any transport error. */
	public static HttpResponse execute(Context context, HttpUriRequest request) throws IOException {
		toServer(request);
		return getNewInstance(context).execute(request);
	}

	/** Points the request at chexian.server when it is set; otherwise leaves it alone. */
	public static void toServer(HttpUriRequest request) {
		if (request instanceof HttpRequestBase) {
			((HttpRequestBase) request).setURI(URI.create(toServer(request.getURI().toString())));
		}
	}

	/** The url on chexian.server, keeping its path and query, when that is set; else the url itself. */
	public static String toServer(String url) {
		String server = System.getProperty("chexian.server");
		if (server == null || server.length() == 0) {
			return url;
		}
		URI uri = URI.create(url);
		return server.replaceAll("/+$", "") + uri.getRawPath()
				+ (uri.getRawQuery() == null ? "" : "?" + uri.getRawQuery());
	}
}
