/*
 * Static network checks: availability and WAP detection come from NetworkUtils, and the WAP proxy
 * host is read from the preferred APN row.
 */
package com.obtenix.chexian.tools;

import android.content.Context;
import android.database.Cursor;

/**
 * 网络状态: 判断交给 NetworkUtils。
 */
public class NetInfo {

	/** 网络是否可用 */
	public static boolean isNetworkAvailable(Context context) {
		return NetworkUtils.getNetIsVali(context);
	}

	/** 当前是否 WAP 接入(电信、移动、联通) */
	public static boolean isWap(Context context) {
		int type = NetworkUtils.checkNetworkType(context);
		// Only these two NetworkUtils types count as WAP; every other type gives false.
		return type == NetworkUtils.TYPE_NET_WORK_CT_WAP
				|| type == NetworkUtils.TYPE_NET_WORK_CM_CU_WAP;
	}

	/** 当前 APN 的代理地址, 读不到时为 null */
	public static String getWapProxy(Context context) {
		String proxy = null;
		Cursor cursor = null;
		try {
			cursor = context.getContentResolver().query(
					NetworkUtils.PREFERRED_APN_URI, null, null, null, null);
			if (null != cursor && cursor.moveToFirst()) {
				// Only the first row is read; if there is no row, the proxy stays null.
				proxy = cursor.getString(cursor.getColumnIndex("proxy"));
			}
		} finally {
			// Closed in finally, so the cursor is released even if reading it throws.
			if (null != cursor) {
				cursor.close();
			}
		}
		return proxy;
	}
}
