/*
 * Static helpers: boolean and string settings read from and written to the default
 * SharedPreferences, a debug log under the Utils tag, an activity-state check on two time strings,
 * and UTF-8 and URL string checks.
 */
package com.obtenix.chexian.tools;

import android.content.Context;
import android.preference.PreferenceManager;
import android.webkit.URLUtil;

import java.nio.charset.Charset;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 设置读写(默认 SharedPreferences)、日志和字符串工具
 */
public class Utils {
	private static final String TAG = "Utils";

	public static boolean getSettingByBoolean(Context context, String key, boolean defValue) {
		return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(key, defValue);
	}

	public static void setSettingByBoolean(Context context, String key, boolean value) {
		// commit writes synchronously, so the value is stored before the method returns, and
		// calling this on the main thread blocks until then.
		PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean(key, value).commit();
	}

	public static String getSettingByString(Context context, String key, String defValue) {
		return PreferenceManager.getDefaultSharedPreferences(context).getString(key, defValue);
	}

	public static void setSettingByString(Context context, String key, String value) {
		PreferenceManager.getDefaultSharedPreferences(context).edit().putString(key, value).commit();
	}

	public static void logd(String msg) {
		Log.d(TAG, msg);
	}

	/**
	 * 活动的运行状态: 1 进行中, 0 未开始, -1 已结束。
	 * 倒序排列(ComparatorActivity)时进行中在前, 已结束在后。读不出的时间不作限制。
	 */
	public static int DataCompare(String start, String end) {
		Date now = new Date();
		Date startDate = parseDate(start);
		Date endDate = parseDate(end);
		// Start is checked before end; for example, a start one hour ahead gives 0 even if the end
		// has already passed.
		if (startDate != null && now.before(startDate)) {
			return 0;
		}
		if (endDate != null && now.after(endDate)) {
			return -1;
		}
		return 1;
	}

	private static Date parseDate(String time) {
		if (time == null) {
			return null;
		}
		// The longest pattern is tried first because parse accepts trailing text; trying
		// yyyy-MM-dd first would match a full timestamp and drop its time.
		String t = time.trim().replace('T', ' ').replace('/', '-');
		String[] formats = {"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd"};
		for (String f : formats) {
			try {
				return new SimpleDateFormat(f).parse(t);
			} catch (ParseException e) {
			}
		}
		return null;
	}

	/** UTF-8 文本, null 得 null */
	public static String byteToString(byte[] data) {
		if (data == null) {
			return null;
		}
		return new String(data, Charset.forName("UTF-8"));
	}

	/** 是否 http:// 或 https:// 地址 */
	public static boolean isStringBeHttpUrl(String url) {
		return URLUtil.isHttpUrl(url) || URLUtil.isHttpsUrl(url);
	}
}
