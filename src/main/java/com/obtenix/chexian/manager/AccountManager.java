/*
 * Holds login and profile state for the whole process in one lazily created instance, reached
 * through Instace. Other code reads and writes the public fields directly rather than through
 * methods.
 */
package com.obtenix.chexian.manager;

import android.annotation.SuppressLint;
import android.content.Context;

import java.text.SimpleDateFormat;

public class AccountManager {
	private static Context mContext;
	private static AccountManager instance;
	public static final String TOKEN = "token";
	public static final String USERNAME = "userName";
	public static final String USERPASSWORD = "userPassword";
	public static final String IYUBAAMOUNT = "currUserAmount";
	public static final String ISVIP = "isVip";
	public static final String VALIDITY = "validity";

	public static final int LOGIN_STATUS_LOGIN = 1;
	public static final int LOGIN_STATUS_UNLOGIN = 0;

	/**
	 * Starts at LOGIN_STATUS_UNLOGIN, which is 0, until some caller sets it to LOGIN_STATUS_LOGIN,
	 * which is 1.
	 */
	public int loginStatus = LOGIN_STATUS_UNLOGIN;
	public int isvip;
	public String userName;
	public String userPwd;
	public String amount;
	public String token;
	public String validity;

	public String userurl = "http://203.0.113.10/cms/index.php?module=api&controller=members&action=";

	private String registError = "登录失败,请检查用户名和密码";

	public String userId;
	public String userImg;
	public String nickname;
	public String phone;
	public String email;
	public String vrfityToken;
	public String country;
	private boolean loginSuccess = false;
	public static String mac;
	@SuppressLint("SimpleDateFormat")
	private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
	private String x;
	private String y;

	private AccountManager() {
	}

	/**
	 * Synchronized so two threads cannot both see a null instance and create two objects; the
	 * static context is overwritten on every call, so it always holds the context of the most
	 * recent caller.
	 */
	public synchronized static AccountManager Instace(Context activity) {
		mContext = activity;
		if (null == instance) {
			instance = new AccountManager();
		}
		return instance;
	}

	public boolean checkUserLogin() {

		return false;
	}

}
