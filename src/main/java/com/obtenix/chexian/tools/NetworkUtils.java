/*
 * Sorts the device's active connection into one of five integer codes (disabled, Wi-Fi, carrier
 * WAP, mobile/unicom WAP, other), separately checks availability, and downloads a URL's body as a
 * UTF-8 string. checkNetworkType tests in a fixed order. A missing or unavailable network gives
 * the disabled code, and Wi-Fi is checked next. For a mobile link, the preferred APN row's user
 * column is checked for the ctwap prefix first, then the network's extra info is compared against
 * the other WAP names. Anything left over, including any thrown exception, gives the other code.
 * The methods share only constants.
 */
package com.obtenix.chexian.tools;

import android.content.Context;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.text.TextUtils;

import com.obtenix.chexian.net.network.BihuHttpClient;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

import org.apache.http.util.ByteArrayBuffer;
import org.apache.http.util.EncodingUtils;

/**
 * 连接网络类
 * 
 * @File NetworkUtils.java
 * 
 */
public class NetworkUtils {
	private static final String TAG = NetworkUtils.class.getSimpleName();
	// 用于判断WAP网络的URI
	public static Uri PREFERRED_APN_URI = Uri
			.parse("content://telephony/carriers/preferapn");
	/**
	 * The three names here, plus WAP_3G, are compared exactly against the lowercased extra info of
	 * a mobile network; CTWAP is instead matched as a prefix of the APN user column.
	 */
	public static final String UNIWAP = "uniwap"; // 联通3G Wap代理
	public static final String CMWAP = "cmwap"; // 移动 Wap代理
	public static final String CTWAP = "ctwap"; // 电信 Wap代理
	public static final String WAP_3G = "3gwap"; // 3G Wap代理

	/**
	 * APN/NET/WAP网络
	 */
	public static final int TYPE_NET_WORK_DISABLED = 0xFFFFF0; // 断网
	/**
	 * These five distinct values are the only results checkNetworkType can return; they are
	 * separate from ConnectivityManager's own type numbers.
	 */
	public static final int TYPE_NET_WORK_WIFI = 0xFFFFF1; // wifi网络
	public static final int TYPE_NET_WORK_CT_WAP = 0xFFFFF2; // 电信wap网络
	public static final int TYPE_NET_WORK_CM_CU_WAP = 0xFFFFF3; // 移动和联通wap网络
	public static final int TYPE_NET_WORK_OTHER = 0xFFFFF4; // 其它网络

	/**
	 * @Title: checkNetworkType
	 * @param context
	 * @return int
	 * @Description: 判断手机当前连接网络的模式类型
	 */
	public static int checkNetworkType(Context context) {
		try {
			final ConnectivityManager connectivity = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			final NetworkInfo info = connectivity.getActiveNetworkInfo();
			// An active network that reports itself unavailable is treated like no network and
			// yields the disabled code.
			if (null != info && info.isAvailable()) {
				final int type = info.getType();
				// 判断网络类型是WiFi连接
				if (type == ConnectivityManager.TYPE_WIFI) {
					Log.i(TAG, "当前网络类型为wifi");
					return TYPE_NET_WORK_WIFI;
				} else if (type == ConnectivityManager.TYPE_MOBILE) {
					// 判断当前网络类型是电信Wap还是其它WAP
					Cursor cursor = null;
					try {
						// If the provider query or a column read throws, the finally still closes
						// the cursor and the outer catch returns the other code.
						cursor = context.getContentResolver().query(
								PREFERRED_APN_URI, null, null, null, null);
						if (null != cursor && cursor.moveToFirst()) {
							final String user = cursor.getString(cursor
									.getColumnIndex("user"));
							// Only a non-empty user starting with ctwap returns here; any other
							// row falls through, past the finally, to the extra-info check.
							if (!TextUtils.isEmpty(user)) {
								Log.i(TAG, "" + cursor.getString(cursor
										.getColumnIndex("proxy")));
								// 电信wap网络
								if (user.startsWith(CTWAP)) {
									Log.i(TAG, "当前网络类型为电信WAP");
									return TYPE_NET_WORK_CT_WAP;
								}
							}
						}
					} finally {
						// Runs on every exit from the query block, including the early ctwap
						// return.
						if (null != cursor) {
							cursor.close();
						}
					}
					String netMode = info.getExtraInfo();
					// 移动或联通wap网络
					if (netMode != null) {
						// Lowercasing lets values like CMWAP or CmWap match, but the comparison is
						// exact, so any longer value such as cmwap2 falls to the other code.
						netMode = netMode.toLowerCase();
						if (netMode.equals(CMWAP) || netMode.equals(WAP_3G)
								|| netMode.equals(UNIWAP)) {
							Log.i(TAG, "当前网络类型为移动或联通wap");
							return TYPE_NET_WORK_CM_CU_WAP;
						}
					}
				}
				// 其它网络
				return TYPE_NET_WORK_OTHER;
			} else {
				Log.i(TAG, "\ufffd\ufffd\u01f0\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd");
				return TYPE_NET_WORK_DISABLED;
			}
		} catch (Exception e) {
			// Covers failures such as a null ConnectivityManager, so errors report the other code
			// rather than the disabled code.
			e.printStackTrace();
			// 未知网络
			return TYPE_NET_WORK_OTHER;
		}

	}

	/**
	 * 判断网络是否可用.
	 * 
	 * @param ci
	 *            the ci
	 * @return true, if successful
	 */
	public static boolean getNetIsVali(Context ci) {
		// Starts false, so a null context or a null active network both report unavailable; this
		// method catches no exceptions.
		boolean ret = false;
		if (ci != null) {
			ConnectivityManager mConnectivityManager = (ConnectivityManager) ci
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo mNetworkInfo = mConnectivityManager
					.getActiveNetworkInfo();
			if (mNetworkInfo != null) {
				ret = mNetworkInfo.isAvailable();
			}
		}
		return ret;

	}

	// 获取网站字符串 (from chexian.server when that is set)
	public static String getHtmlString(String URL) {
		// The whole response is read one byte at a time into a buffer that starts at 500 bytes and
		// grows. It is then decoded as UTF-8, and if any step throws, the literal "cuole" is
		// returned instead.
		InputStream instr = null;
		try {
			// 建立网络链接
			URL url = new URL(BihuHttpClient.toServer(URL));
			// 打开网络链接
			URLConnection ucon = url.openConnection();
			// 获得网络链接的字节流
			instr = ucon.getInputStream();
			BufferedInputStream bis = new BufferedInputStream(instr);
			ByteArrayBuffer baf = new ByteArrayBuffer(500);
			// 遍历返回的字节流
			int current = 0;
			while ((current = bis.read()) != -1) {
				baf.append((byte) current);
			}
			/* 将字节流转换成指定字符串 */
			return EncodingUtils.getString(baf.toByteArray(), "UTF-8");
		} catch (Exception e) {
			return "cuole";
		} finally {
			// Closing the underlying stream here covers both success and failure; the buffered
			// wrapper is not closed separately, and a close error is ignored.
			if (instr != null) {
				try {
					instr.close();
				} catch (IOException e) {
				}
			}
		}
	}
}
