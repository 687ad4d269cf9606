/*
 * Static d, e, i, v and w methods, each forwarding the tag and the message text to the matching
 * android.util.Log call, for example d to android.util.Log.d.
 */
package com.obtenix.chexian.tools;

/**
 * 日志封装: 交给 android.util.Log。android.util.Log 遇到 null 文本会抛异常, 所以先转成 "null"。
 */
public class Log {

	public static void d(String tag, String msg) {
		android.util.Log.d(tag, String.valueOf(msg));
	}

	public static void e(String tag, String msg) {
		android.util.Log.e(tag, String.valueOf(msg));
	}

	public static void i(String tag, String msg) {
		android.util.Log.i(tag, String.valueOf(msg));
	}

	public static void v(String tag, String msg) {
		android.util.Log.v(tag, String.valueOf(msg));
	}

	public static void w(String tag, String msg) {
		android.util.Log.w(tag, String.valueOf(msg));
	}
}
