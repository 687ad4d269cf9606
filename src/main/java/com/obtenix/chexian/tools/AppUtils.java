/*
 * Static pass-throughs to Util_App for the version name and the device id.
 */
package com.obtenix.chexian.tools;

import android.content.Context;

import com.obtenix.chexian.util.Util_App;

/**
 * 应用信息: 交给 util.Util_App
 */
public class AppUtils {

	public static String getVersionName(Context context) {
		return Util_App.getVersionName(context);
	}

	public static String getDeviceId(Context context) {
		return Util_App.getDeviceId(context);
	}
}
