/*
 * Static helpers that validate a phone number or verification code (showing a long Toast that
 * explains a rejection), mask a phone number's middle digits, pick a storage root, and read the
 * screen's pixel size. Each method is independent and keeps no state.
 */
package com.obtenix.chexian.tools;

import android.app.Activity;
import android.content.Context;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.widget.Toast;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 手机
 * 
 * @File PhoneUtils.java
 */
public class PhoneUtils {

	/**
	 * 判断手机号是否合法
	 * 
	 * @param context
	 *            上下文
	 * @param phoneNumber
	 *            手机号码
	 * @return 手机号是否合法
	 */
	public static boolean isjudgmentPhoneNumber(Context context,
			String phoneNumber) {
		// The pattern allows an optional leading 0, then 13, 14, 15, 17 or 18, then nine digits.
		// 13812345678 passes; 013812345678 matches the pattern but is then rejected by the length
		// check below with the format-error toast.
		String regExp = "^0?(13|15|18|14|17)[0-9]{9}$";
		Pattern p = Pattern.compile(regExp);
		Matcher m = p.matcher(phoneNumber);
		boolean b = m.matches();
		// The checks run in order, and only the first failing one shows a toast.
		boolean issure = true;
		if (phoneNumber.equals("") || phoneNumber == null) {
			Toast.makeText(context, "手机号不能为空", Toast.LENGTH_LONG).show();
			issure = false;
		} else if (b == false) {
			Toast.makeText(context, "手机号格式错误", Toast.LENGTH_LONG).show();
			issure = false;
		} else if (phoneNumber.length() > 11) {
			Toast.makeText(context, "手机号格式错误", Toast.LENGTH_LONG).show();
			issure = false;
		}
		return issure;
	}

	/**
	 * 判断验证码是否合法
	 * 
	 * @param context
	 *            上下文
	 * @param phoneNumber
	 *            验证码
	 * @return 验证码是否合法
	 */
	public static boolean isjudgmentVifNumber(Context context,
			String phoneNumber) {
		// [0-9]* also matches an empty string, so emptiness is caught only by the first branch. A
		// code of seven or more digits, such as 1234567, fails the last branch and returns false
		// without any toast.
		String regExp = "[0-9]*";
		Pattern p = Pattern.compile(regExp);
		Matcher m = p.matcher(phoneNumber);
		boolean b = m.matches();
		boolean issure = true;
		if (phoneNumber.equals("") || phoneNumber == null) {
			Toast.makeText(context, "验证码不能为空", Toast.LENGTH_LONG).show();
			issure = false;
		} else if (b == false) {
			Toast.makeText(context, "验证码格式错误" + b, Toast.LENGTH_LONG).show();
			issure = false;
		} else if (phoneNumber.length() > 6) {
			issure = false;
		}
		return issure;
	}

	/**
	 * 手机号中间四位数处理成*
	 * 
	 * @param phoneNumber
	 * @return
	 */
	public static String PhoneCuttingToString(String phoneNumber) {
		String phone = "";
		Log.d("phoneNumber", phoneNumber + "=qian");
		// Inputs shorter than 11 characters give an empty string, and characters past index 10 are
		// dropped. 13812345678 becomes 138****5678, and 013812345678 becomes 013****4567.
		if (phoneNumber != null && phoneNumber.length() >= 11) {
			phone = phoneNumber.substring(0, 3) + "****"
					+ phoneNumber.substring(7, 11);
		}
		Log.d("phoneNumber", phone);
		return phone;
	}

	/** 获取SD卡路径，SD卡不存在时返回下载缓存目录 */
	public static String getSDPath() {

		boolean sdCardExist = Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED); // 判断sd卡是否存在
		if (sdCardExist) {
			return Environment.getExternalStorageDirectory().toString();
		} else {
			return Environment.getDownloadCacheDirectory().toString();
		}
	}

	/**
	 * 获取屏幕宽度
	 */
	public static int getScreenWidth(Activity context) {
		DisplayMetrics outMetrics = new DisplayMetrics();
		// Values are in pixels from the activity's default display; getScreenHeight repeats the
		// same lookup and reads heightPixels instead.
		context.getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
		int width = outMetrics.widthPixels;
		return width;
	}

	/**
	 * 获取屏幕高度
	 */
	public static int getScreenHeight(Activity context) {
		DisplayMetrics outMetrics = new DisplayMetrics();
		context.getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
		int heigh = outMetrics.heightPixels;
		return heigh;

	}

}
