/*
 * Wraps one private SharedPreferences file, user_stu_info, as the app's store for the session key,
 * login data, device id, cookie, menu text, chosen car, navigation flags, screen size and
 * settings. The constructor sets the static sharedPreferences handle, and every accessor goes
 * through that handle. Each setter opens an editor, writes its key (two or three keys for the
 * login methods) and calls commit. Each getter returns a fixed default when its key is absent, so
 * callers never receive null for an unset key.
 */
package com.obtenix.chexian.tools;

import android.content.Context;
import android.content.SharedPreferences;

import com.obtenix.chexian.BiHuApplication;

/**
 * 存储当前对象的缓存数据
 * 
 * @File SharedPerUtils.java
 */
public class SharedPerUtils {

	/**
	 * This handle is static and reassigned by every constructor call, so creating another instance
	 * repoints every existing instance at the file opened through the newest context.
	 */
	private static SharedPreferences sharedPreferences = null;
	public static final String USER_NUMBER = "number";
	public static final String ISLOGIN = "isLogin";
	/**
	 * Singleton slot, filled lazily by createInstanse or getInstanse; whichever runs first decides
	 * which context opens the file.
	 */
	private static SharedPerUtils instance = null;
	private Context mContext;
	private static final String SETTING_MESSAGENOTIFY = "setting_messagenotify";
	private static final String SETTING_ASSISFUCTION = "setting_assisfuction";
	private static final String MESS_STATE_URL = "mess_state_url";
	private static final String MESS_USERJID_URL = "mess_userjid_url";
	

	//用户当前登陆id
	private static final String CURRENT_USER_ID = "current_user_id";
	
	/******************* SessionKey **********************/
	private static final String SESSIONKEY = "sessionKey";

	/******************* 用户信息 **********************/
	private static final String USER_INFO = "user_stu_info";
	private static final String USER_CODE = "user_code";// 业务代码
	private static final String USER_APPLYID = "user_applyID";// 业务网点代码
	private static final String USER_USERID = "user_id";// 交易代码

	/** 是否是首次安装 **/
	private static final String ISFIRST_INSTALL = "user_first_install";
	private static final String ISFIRST_ENTER_BASEINFO = "isfirst_enter_baseinfo";

	/*************** 是否需要显示欢迎页面 *****************/
	private static final String ISSHOW_WELCOME = "user_welcome";

	private static final String USER_NAME = "user_name";
	private static final String USER_PWD = "user_pwd";

	/************* 屏幕像素 ***************/
	private static final String SCREEN_INFO = "screen_info";
	private static final String SCREEN_WIDTH = "screen_width";

	/********** 设备号 *****************/
	public static final String USER_UUID = "UUID";
	// 本地安存储的cookie
	public static final String LOCAL_COOKIE = "local_cookie";
	// 菜单列表信息
	public static final String MEMU_INFO = "memu_info";

	// //辅助跳转信息判断是,选车页面还是支付页面，若是支付页面，也要判断是否是首页支付，若不是则为保单页面支付
	public static final String ISCHOOSECAR = "isChooseCar";// 是否已经选车
	public static final String FROMINTO_CHOOSECAR = "choosecar";// 跳转选车页面
	public static final String FROMINTO_PAYGOODS = "paygoods";// 跳转支付
	public static final String CAR_TYPE = "car_type";// 选择车型
	public static final String CAR_IMAGPATH = "car_img_url";// 选择车型图片路径
	public static final String CAR_LINE = "car_line";// 选择车型排量信息
	public static final String CAR_BAND = "car_band";// 选择车型品牌

	public void setLocalCookie(String grade) {
		// commit writes synchronously on the calling thread, and its success flag is discarded
		// here and in every other setter.
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putString(LOCAL_COOKIE, grade);
		editor.commit();
	}

	public String getLocalCookie() {
		// Returns an empty string until a cookie has been stored.
		String screen = sharedPreferences.getString(LOCAL_COOKIE, "");
		return screen;
	}

	public void setMemuInfo(String grade) {
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putString(MEMU_INFO, grade);
		editor.commit();
	}

	public String getMemuInfo() {
		String screen = sharedPreferences.getString(MEMU_INFO, "");
		return screen;
	}

	// //辅助跳转信息判断是,选车页面还是支付页面，若是支付页面，也要判断是否是首页支付，若不是则为保单页面支付
	// //存储 是不是选车或者再次跳入选车页面
	public void setfromchoosecar(String fromtype) {
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putString(FROMINTO_CHOOSECAR, fromtype);
		editor.commit();
	}

	/**
	 * Defaults to "homecar" when never set, unlike most string keys here, which default to an
	 * empty string.
	 */
	public String getfromchoosecar() {
		String screen = sharedPreferences.getString(FROMINTO_CHOOSECAR,
				"homecar");
		return screen;
	}

	public void setpaygoods(String fromtype) {
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putString(FROMINTO_PAYGOODS, fromtype);
		editor.commit();
	}

	/**
	 * Defaults to "homepage" when never set, so an absent value still reads as a concrete choice.
	 */
	public String getpaygoods() {
		String screen = sharedPreferences.getString(FROMINTO_PAYGOODS,
				"homepage");
		return screen;
	}

	// 获取设备UUID
	public String getUserDeviceId() {
		// Empty string until setUserDeviceId stores a value; the device id is not generated here.
		String UUID = sharedPreferences.getString(USER_UUID, "");
		return UUID;
	}

	public void setUserDeviceId(String UUID) {
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putString(USER_UUID, UUID);
		editor.commit();
	}

	// 是否已经选车
	public void setIsChooseCarInfo(boolean isOpen) {
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putBoolean(ISCHOOSECAR, isOpen);
		editor.commit();
	}

	public boolean getIsChooseCarInfo() {
		// Defaults to false, so no car counts as chosen until setIsChooseCarInfo(true) is called.
		boolean screen = sharedPreferences.getBoolean(ISCHOOSECAR, false);
		return screen;
	}

	// 选择车型信息
	public String getCAR_TYPEInfo() {
		String screen = sharedPreferences.getString(CAR_TYPE, "");
		return screen;
	}

	public void setCAR_TYPEInfo(String cartype) {
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putString(CAR_TYPE, cartype);
		editor.commit();
	}

	// 选择车型图片信息
	public String getCAR_IMAGPATHInfo() {
		String screen = sharedPreferences.getString(CAR_IMAGPATH, "");
		return screen;
	}

	public void setCAR_IMAGPATHInfo(String carimg) {
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putString(CAR_IMAGPATH, carimg);
		editor.commit();
	}

	// 选择车型排量信息
	public String getCAR_LINEInfo() {
		String screen = sharedPreferences.getString(CAR_LINE, "");
		return screen;
	}

	public void setCAR_LINEInfo(String carline) {
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putString(CAR_LINE, carline);
		editor.commit();
	}

	// 选择车型品牌
	public String getCAR_BANDInfo() {
		String screen = sharedPreferences.getString(CAR_BAND, "");
		return screen;
	}

	public void setCAR_BANDInfo(String carband) {
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putString(CAR_BAND, carband);
		editor.commit();
	}

	/**
	 * Opens the file in MODE_PRIVATE and overwrites the shared static handle used by all
	 * instances.
	 */
	public SharedPerUtils(Context context) {
		this.mContext = context;
		sharedPreferences = context.getSharedPreferences(USER_INFO,
				Context.MODE_PRIVATE);
	}

	/**
	 * Wraps the argument's application context rather than the argument itself, and is not
	 * synchronized, unlike getInstanse.
	 */
	public static SharedPerUtils createInstanse(Context context) {
		if (null == instance) {
			instance = new SharedPerUtils(context.getApplicationContext());
		}
		return instance;
	}

	/**
	 * The argument is ignored; the context comes from BiHuApplication.getInstance(), and
	 * synchronized makes the null check and creation one step for callers of this method.
	 */
	public static synchronized SharedPerUtils getInstanse(Context mContext) {
		if (null == instance) {
			instance = new SharedPerUtils(BiHuApplication.getInstance()
					.getApplicationContext());
		}
		return instance;
	}

	/**
	 * 设置 sessionKey
	 * 
	 * @param sessionKey
	 *            sessionKey
	 */
	public void setSessionKey(String sessionKey) {
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putString(SESSIONKEY, sessionKey);
		editor.commit();
	}

	/**
	 * 获取 sessionKey
	 * 
	 * @return sessionKey
	 */
	public String getSessionKey() {
		// Returns an empty string when no session key has been stored.
		String sessionKey = sharedPreferences.getString(SESSIONKEY, "");
		return sessionKey;
	}

	// 判断是否第一次进入更新信息
	public void setIsFirstEnterBaseInfo(boolean isFirst) {

		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putBoolean(ISFIRST_ENTER_BASEINFO, isFirst);
		editor.commit();

	}

	public boolean getIsFirstEnterBaseInfo() {
		// Defaults to true, so the first-entry flag stays set until something writes false.
		boolean isFirst = sharedPreferences.getBoolean(ISFIRST_ENTER_BASEINFO,
				true);
		return isFirst;
	}

	// 判断是否第一次启动应用
	public void setIsFirstInstallInfo(boolean isFirst) {

		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putBoolean(ISFIRST_INSTALL, isFirst);
		editor.commit();

	}

	public boolean getIsFirstIstallInfo() {
		// Defaults to true, so a fresh install reads as the first launch until
		// setIsFirstInstallInfo(false) is called.
		boolean isFirst = sharedPreferences.getBoolean(ISFIRST_INSTALL, true);
		return isFirst;
	}

	// 屏幕分辨率信息
	public void setScreenInfo(int grade) {
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putInt(SCREEN_INFO, grade);
		editor.commit();
	}

	public int getScreenInfo() {
		// The default is the product 1280 * 720 = 921600, a pixel count rather than a width.
		int screen = sharedPreferences.getInt(SCREEN_INFO, 1280 * 720);
		return screen;
	}

	// 屏幕宽度信息
	public void setScreenInfoWidth(int grade) {
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putInt(SCREEN_WIDTH, grade);
		editor.commit();
	}

	public int getScreenInfoWidth() {
		// The default is 720 pixels when no width has been stored.
		int screen = sharedPreferences.getInt(SCREEN_WIDTH, 720);
		return screen;
	}

	public void storageLoginInfo(String login_name, String login_pwd) {
		// Both values go into one commit, so the name and password are written together.
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putString(USER_NAME, login_name);
		editor.putString(USER_PWD, login_pwd);
		editor.commit();
	}

	/**
	 * This getter and getLoginPwd each return an empty string until storageLoginInfo has run.
	 */
	public String getLoginName() {
		return sharedPreferences.getString(USER_NAME, "");
	}

	public String getLoginPwd() {
		return sharedPreferences.getString(USER_PWD, "");
	}

	/******************** 保存核心登陆信息 *********************/
	public void storageLoginBackInfo(String user_code, String user_applyID,
			String user_id) {
		// All three values are written under user_code, user_applyID and user_id in a single
		// commit.
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putString(USER_CODE, user_code);
		editor.putString(USER_APPLYID, user_applyID);
		editor.putString(USER_USERID, user_id);
		editor.commit();
	}

	public boolean getShowWelcome() {
		// Defaults to true; the boxed Boolean is unboxed on return.
		Boolean isshow = sharedPreferences.getBoolean(ISSHOW_WELCOME, true);
		return isshow;
	}

	public void setshowWelcome(boolean isShow) {
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putBoolean(ISSHOW_WELCOME, isShow);
		editor.commit();
	}

	/*******************
	 * 
	 * 获取Shared Preferences 存储的Number
	 * 
	 * 
	 * @return 手机号码
	 */
	public String getUserPhoneNumber() {
		// The editor here carries no changes, so the commit writes nothing new. The result comes
		// from getString alone and defaults to the text 手机号 rather than an empty string.
		SharedPreferences.Editor editor = sharedPreferences.edit();
		String number = sharedPreferences.getString(USER_NUMBER, "手机号");
		editor.commit();

		return number;
	}

	/*******************
	 * 
	 * 设置Shared Preferences存储的Number
	 * 
	 * 
	 * @param number 手机号码
	 */
	public void setUserPhoneNumber(String number) {
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putString(USER_NUMBER, number);
		editor.commit();
	}

	/**
	 * 获取Shared Preferences 存储的用户是否登录的状态（boolean）
	 * 
	 * @return <code>false</code> 表示未登录 <code>true</code> 表示已登录
	 */
	public boolean getUserLoginState() {
		SharedPreferences.Editor editor = sharedPreferences.edit();
		// Defaults to false when never set; as in getUserPhoneNumber, the editor commit carries no
		// changes.
		Boolean islogin = sharedPreferences.getBoolean(ISLOGIN, false);
		editor.commit();
		return islogin;
	}

	/**
	 * 设置Shared Preferences 存储的用户是否登录的状态
	 * 
	 * @param isLogin <code>false</code> 表示未登录 <code>true</code> 表示已登录
	 */
	public void setUserLoginState(boolean isLogin) {
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putBoolean(ISLOGIN, isLogin);
		editor.commit();
	}

	/**
	 * 保存消息通知状态
	 * 
	 * @param ck_state_main
	 */
	public void saveNoticeCheckState(int ck_state_main) {
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putInt(SETTING_MESSAGENOTIFY, ck_state_main);
		editor.commit();
	}

	/**
	 * 获得开启关闭的状态
	 * 
	 * @return 消息开启关闭的状态
	 */
	public int getNoticeCheckState() {
		// An int flag defaulting to 0 when never saved; saveNoticeCheckState accepts any int
		// value.
		return sharedPreferences.getInt(SETTING_MESSAGENOTIFY, 0);
	}

	public void savaWifiFouction(int isopen) {
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putInt(SETTING_ASSISFUCTION, isopen);
		editor.commit();

	}

	public int getWifiFouction() {
		// Defaults to 0 when savaWifiFouction has never been called.
		return sharedPreferences.getInt(SETTING_ASSISFUCTION, 0);

	}
	
	public int getMessState() {
		// Stored under mess_state_url as an int and defaults to 0 when absent.
		int messState = sharedPreferences.getInt(MESS_STATE_URL, 0);
		return messState;
	}

	public void setMessState(int messState) {
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putInt(MESS_STATE_URL, messState);
		editor.commit();
	}
	
	
	//获取当前用户ID 
	public String getCurrentUserId() {
		// Returns an empty string when no user id has been stored.
		String currentUserId = sharedPreferences.getString(CURRENT_USER_ID, "");
		return currentUserId;
	}

	public void setCurrentUserId(String currentUserId) {
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putString(CURRENT_USER_ID, currentUserId);
		editor.commit();
	}
	
	
}
