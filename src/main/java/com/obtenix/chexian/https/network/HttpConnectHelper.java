/*
 * Sends form-encoded POST requests to a fixed base URL joined with an interface path, using one
 * lazily built Apache HttpClient shared by all callers, and returns the response body stream only
 * on HTTP 200. Callers usually pass that stream to readToString, which reads it as UTF-8 lines
 * into one string and closes it; the static RUNNING flag can stop that loop early. Separate
 * helpers report connectivity: isNetWorkAvailable checks that the active network is connected,
 * checkNetworkType maps it to one of the TYPE_ codes, and isFastMobileNetwork sorts the telephony
 * network type into fast or slow.
 */
package com.obtenix.chexian.https.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.telephony.TelephonyManager;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.HttpVersion;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.params.ConnManagerParams;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpProtocolParams;

public class HttpConnectHelper implements UtilURLs {

	private static final String TAG = "HttpConnectHelper";

	/**
	 * Checked by readToString before each line is appended; setting it to false from another
	 * thread ends the read and returns what was collected so far.
	 */
	public static boolean RUNNING = true;

	/**
	 * Both timeouts are 30 seconds in milliseconds: SO_TIMEOUT bounds the wait for data on an open
	 * socket, CONNECTION_TIMEOUT bounds establishing the connection.
	 */
	private static final int SO_TIMEOUT = 30 * 1000;

	private static final int CONNECTION_TIMEOUT = 30 * 1000;

	private static final String ENCODING_UTF_8 = "UTF-8";

	/**
	 * Built once by getHttpClient under the class lock and then reused by every doConnection call.
	 */
	private static HttpClient customerHttpClient; // 关键是创建这个单例

	public static final String CMWAP = "cmwap";

	public static final String CMNET = "cmnet";

	public static final String UNIWAP = "uniwap";

	public static final String UNINET = "uninet";

	public static final String CTWAP = "ctwap";

	public static final String CTNET = "ctnet";

	public static final String NET_3G = "3gnet";

	public static final String WAP_3G = "3gwap";

	/**
	 * Of these codes, checkNetworkType can return only TYPE_NET_WORK_DISABLED, TYPE_2GOR3G,
	 * TYPE_WIFI or TYPE_OTHER.
	 */
	public static final int TYPE_NET_WORK_DISABLED = 0;

	public static final int TYPE_2GOR3G = 1;

	public static final int TYPE_WIFI = 4;

	public static final int TYPE_CT_WAP = 5;

	public static final int TYPE_CT_NET = 6;

	public static final int TYPE_CT_WAP_2G = 7;

	public static final int TYPE_CT_NET_2G = 8;

	public static final int TYPE_CM_WAP = 9;

	public static final int TYPE_CM_NET = 10;

	public static final int TYPE_CM_WAP_2G = 11;

	public static final int TYPE_CM_NET_2G = 12;

	public static final int TYPE_CU_WAP = 13;

	public static final int TYPE_CU_NET = 14;

	public static final int TYPE_CU_WAP_2G = 15;

	public static final int TYPE_CU_NET_2G = 16;

	public static final int TYPE_OTHER = 17;

	public static Uri PREFERRED_APN_URI = Uri.parse("content://telephony/carriers/preferapn");

	/**
	 * Returns true only when an active network exists and its state is CONNECTED; with no active
	 * network getActiveNetworkInfo gives null and the result is false.
	 */
	public static boolean isNetWorkAvailable(Context context) {
		ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = connectivityManager.getActiveNetworkInfo();
		return (info != null && info.getState() == NetworkInfo.State.CONNECTED);
	}

	/**
	 * doConnection tries each entry in order until one answers 200, so adding entries here turns
	 * them into fallback hosts; at present the array holds only the common URL.
	 */
	private static String[] getAvailableUrl() {
		String[] urlArray = new String[1];

		urlArray[0] = getCommonUrl();

		return urlArray;
	}

	/**
	 * Same request with no extra headers.
	 */
	public static InputStream doConnection(String interfaceUrl, List<NameValuePair> valuePairs) throws ClientProtocolException, IOException {
		return doConnection(interfaceUrl, valuePairs, null);
	}
	
	/**
	 * doConnection appends interfaceUrl to this string with no separator added, so the interface
	 * path must bring its own leading slash.
	 */
	public static String getCommonUrl(){
		String urlString = "http://api.demo-service.example";
		return urlString;
	}
	
	/**
	 * Returns null when interfaceUrl is null or no base URL answers 200; exceptions from building
	 * the body or executing the request propagate to the caller, which skips any remaining base
	 * URLs.
	 */
	public static InputStream doConnection(String interfaceUrl, List<NameValuePair> valuePairs, List<NameValuePair> headerParameters) throws IllegalStateException, ClientProtocolException, IOException {
		if (interfaceUrl == null) {
			return null;
		}
		String[] availableUrl = getAvailableUrl();
		if (availableUrl == null) {
			return null;
		}

		for (String commonUrl : availableUrl) {
			HttpPost httpPost = new HttpPost(commonUrl + interfaceUrl);
			if (headerParameters != null) {
				for (NameValuePair param : headerParameters) {
					httpPost.addHeader(param.getName(), param.getValue());
				}
			}
			if (valuePairs != null) {
				// The pairs become an application/x-www-form-urlencoded body in UTF-8; with null
				// valuePairs the POST is sent with no body.
				HttpEntity requestHttpEntity = new UrlEncodedFormEntity(valuePairs, ENCODING_UTF_8);
				httpPost.setEntity(requestHttpEntity);
			}

			HttpClient httpClient = getHttpClient();

			HttpResponse response = null;
			response = httpClient.execute(httpPost);
			Log.d(TAG, "httpResponse is return"); // 不会为空
			int statusCode = response.getStatusLine().getStatusCode();
			Log.d(TAG, "StatusCode = " + statusCode);
			// The stream is returned unread and still holds a pooled connection, so the caller
			// must read and close it (readToString does both) before that connection can be
			// reused.
			if (statusCode == HttpStatus.SC_OK) {
				return response.getEntity().getContent();
			}
			// A non-200 body is consumed so its connection goes back to the pool before the next
			// URL is tried or null is returned.
			HttpEntity responseEntity = response.getEntity();
			if (responseEntity != null) {
				responseEntity.consumeContent();
			}
		}
		return null;
	}

	/**
	 * Synchronized so that two threads calling it first at the same moment cannot each build a
	 * client; the registry maps http to port 80 and https to port 443 with the default socket
	 * factories.
	 */
	private synchronized static HttpClient getHttpClient() {

		if (null == customerHttpClient) {
			SchemeRegistry schReg = new SchemeRegistry();
			schReg.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
			schReg.register(new Scheme("https", SSLSocketFactory.getSocketFactory(), 443));
			// The thread-safe manager pools connections, so the single shared client can serve
			// requests from several threads at once.
			ClientConnectionManager conMgr = new ThreadSafeClientConnManager(setHttpParams(), schReg);
			customerHttpClient = new DefaultHttpClient(conMgr, setHttpParams());
		}

		return customerHttpClient;
	}

	/**
	 * Each call builds a new parameter set: HTTP/1.1, UTF-8 content charset, Expect: 100-continue
	 * enabled, and the 30-second connect and read timeouts.
	 */
	private static BasicHttpParams setHttpParams() {

		BasicHttpParams params = new BasicHttpParams();

		HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
		// 修改成一样的Charset
		HttpProtocolParams.setContentCharset(params, ENCODING_UTF_8);
		// 设置是否启用Expect: Continue
		HttpProtocolParams.setUseExpectContinue(params, true);
		HttpConnectionParams.setConnectionTimeout(params, CONNECTION_TIMEOUT);
		HttpConnectionParams.setSoTimeout(params, SO_TIMEOUT);
		// Waits at most one second for a free pooled connection before the manager gives up with a
		// timeout exception.
		ConnManagerParams.setTimeout(params, 1000);

		return params;
	}

	/**
	 * readLine strips line terminators, so lines are joined with nothing between them: a body of
	 * "a\nb" yields "ab". An empty stream, or one holding only empty lines, returns null rather
	 * than "".
	 */
	public static String readToString(InputStream inputStream) throws IOException {
		// 这没有做成try..catch..final，抛出给外层
		BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream, ENCODING_UTF_8));
		StringBuffer buffer = new StringBuffer();
		Log.d(TAG, "RUNNING is " + RUNNING);
		String tempString = null;
		// RUNNING is tested after readLine, so when the flag is false one more line is read and
		// then discarded.
		while (null != (tempString = bufferedReader.readLine()) && RUNNING) {
			Log.d(TAG, buffer.toString());
			buffer.append(tempString);
		}

		bufferedReader.close();
		inputStream.close();

		// inputStream如果关了，在readLine()或read方法时会抛出IOException

		return buffer.length() <= 0 ? null : buffer.toString();
	}

	/**
	 * 检查手机上网络类型
	 * 
	 * @param mContext
	 * @return 返回0：网络不可用。返回1：移动网络。返回4：wifi。返回17：其他网络或检查出错
	 */
	public static int checkNetworkType(Context mContext) {
		// Stays at TYPE_2GOR3G only when the active network exists, is available and is of mobile
		// type.
		int netType = TYPE_2GOR3G;
		try {
			final ConnectivityManager connectivityManager = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
			final NetworkInfo mobNetInfoActivity = connectivityManager.getActiveNetworkInfo();
			// Returns 0 when no active network exists or when the one reported is not available.
			if (mobNetInfoActivity == null || !mobNetInfoActivity.isAvailable()) {
				// NetworkInfo 对象为空 则代表没有网络
				netType = TYPE_NET_WORK_DISABLED;
			} else {
				// Wi-Fi maps to 4, mobile keeps 1, and any other transport type maps to 17.
				int nType = mobNetInfoActivity.getType();
				if (android.net.ConnectivityManager.TYPE_WIFI == nType)
					netType = TYPE_WIFI;
				else if (android.net.ConnectivityManager.TYPE_MOBILE != nType) {
					// 非移动网络
					netType = TYPE_OTHER;
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
			// Any failure while querying, such as a SecurityException when the network-state
			// permission is missing, is reported as TYPE_OTHER.
			netType = TYPE_OTHER;
		}
		return netType;
	}

	/**
	 * Fast means EVDO 0/A/B, HSDPA, HSPA, HSUPA, HSPA+, UMTS, eHRPD or LTE; 1xRTT, CDMA, EDGE,
	 * GPRS, iDEN, unknown and any unlisted type count as slow. The early returns and the break
	 * cases lead to the same result.
	 */
	private static boolean isFastMobileNetwork(Context context) {
		boolean isfast = false;
		TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		switch (telephonyManager.getNetworkType()) {
		case TelephonyManager.NETWORK_TYPE_1xRTT:
			return false;// ~ 50-100 kbps
		case TelephonyManager.NETWORK_TYPE_CDMA:
			return false;// ~ 14-64 kbps
		case TelephonyManager.NETWORK_TYPE_EDGE:
			return false;// ~ 50-100 kbps
		case TelephonyManager.NETWORK_TYPE_EVDO_0:
			return true;// ~ 400-1000 kbps
		case TelephonyManager.NETWORK_TYPE_EVDO_A:
			return true;// ~ 600-1400 kbps
		case TelephonyManager.NETWORK_TYPE_GPRS:
			return false;// ~ 100 kbps
		case TelephonyManager.NETWORK_TYPE_HSDPA:
			return true;// ~ 2-14 Mbps
		case TelephonyManager.NETWORK_TYPE_HSPA:
			return true;// ~ 700-1700 kbps
		case TelephonyManager.NETWORK_TYPE_HSUPA:
			return true;// ~ 1-23 Mbps
		case TelephonyManager.NETWORK_TYPE_UMTS:
			return true;// ~ 400-7000 kbps
		case TelephonyManager.NETWORK_TYPE_EHRPD:
			isfast = true;// ~ 1-2 Mbps
			break;
		case TelephonyManager.NETWORK_TYPE_EVDO_B:
			isfast = true;// ~ 5 Mbps
			break;
		case TelephonyManager.NETWORK_TYPE_HSPAP:
			isfast = true;// ~ 10-20 Mbps
			break;
		case TelephonyManager.NETWORK_TYPE_IDEN:
			isfast = false;// ~25 kbps
			break;
		case TelephonyManager.NETWORK_TYPE_LTE:
			isfast = true;// ~ 10+ Mbps
			break;
			// Unknown
		case TelephonyManager.NETWORK_TYPE_UNKNOWN:
			isfast = false;
			break;
		default:
			isfast = false;
			break;
		}
		return isfast;
	}
}
