/*
 * Starts the process-wide services when the app launches: the local message database, the XRequest
 * disk cache, the OkHttpUtils client, two ORMLite DAOs kept in static fields, an image cache,
 * Universal Image Loader and MobclickAgent analytics. onCreate stores the instance in the static
 * self, so getBaseApplication and getInstance return null until onCreate has run. Activities are
 * tracked in two places. activityList and the name-keyed destoryMap serve add, remove,
 * moveToFilrst and removeActivityByName. A separate list serves addActivity, removeActivity and
 * finishActivity. Once exitDouApplication sets toExit, the add, remove and move calls do nothing
 * and the process is ended.
 */
package com.obtenix.chexian;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.os.Environment;
import android.os.Vibrator;
import android.util.Log;

import com.obtenix.chexian.dao.dababase.MessagelDataBaseImpl;
import com.obtenix.chexian.db.OrmDbHelper;
import com.obtenix.chexian.domain.entity.LoveCarInfoDao;
import com.obtenix.chexian.domain.entity.UserInfoDao;
import com.obtenix.chexian.logic.ImageCache;
import com.j256.ormlite.dao.Dao;
import com.dalvetix.pickerview.dao.DBManager;
import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.cookie.store.PersistentCookieStore;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.umeng.analytics.MobclickAgent;
import com.xdroid.request.XRequest;

import java.io.File;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

/**
 * Application 主要用于存储全局变量
 */
public class BiHuApplication extends Application {
	private static final String TAG = "BiHuApplication";
	/**
	 * Static and keyed by name, so adding a second activity under the same name replaces the first
	 * one in the map while both stay in activityList.
	 */
	private static Map<String,Activity> destoryMap = new HashMap<>();
	/**
	 * isOpenLog reads these properties and answers false while they are null.
	 */
	private static Properties mProperties;
	public Vibrator mVibrator01;
	private boolean m_bKeyRight = true;
	static int id = -1;
	private List<Activity> activityList = null;
	/**
	 * Set by exitDouApplication. From then on add, moveToFilrst and remove return at once, so
	 * activities that finish during shutdown cannot change activityList while it is being walked.
	 */
	private boolean toExit = false;

	DBManager dbHelper = null;

	private String mData;
 public static BiHuApplication self;
	/** 爱车和登录用户表(ORMLite), 在 onCreate 中打开 */
	public static Dao<LoveCarInfoDao, String> MyLoveCarDao;
	public static Dao<UserInfoDao, String> UserInfoDao;
	private ImageCache mImageCache;
	@Override
	public void onCreate() {
		super.onCreate();
		activityList = new ArrayList<Activity>();
		try {
			// The message database is created first; any failure is only printed and startup goes
			// on.
			MessagelDataBaseImpl.getSingleLocalDataBaseImpl(getApplicationContext()).creatDtaBase();
		} catch (Exception e) {
			e.printStackTrace();
		}
		init();
		setApplication(this);
		try {
			// If getDao throws, the catch leaves any DAO field not yet assigned as null, and users
			// of the static fields see that null.
			OrmDbHelper ormHelper = new OrmDbHelper(this);
			MyLoveCarDao = ormHelper.getDao(LoveCarInfoDao.class);
			UserInfoDao = ormHelper.getDao(UserInfoDao.class);
		} catch (SQLException e) {
			e.printStackTrace();
		}
		mImageCache = new ImageCache();
		ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));


		MobclickAgent.startWithConfigure(
				new MobclickAgent.UMAnalyticsConfig(this, "UMENG_APP_KEY_PLACEHOLDER", "umeng", MobclickAgent.EScenarioType.E_UM_NORMAL));
	}
	public static void CreateData(String DB_NAME){

	}

	public static void setApplication(BiHuApplication application) {
		self = application;
	}

	public static BiHuApplication getBaseApplication() {
		return self;
	}

	public static BiHuApplication getInstance() {
		return self;
	}

	public ImageCache getImageCache() {
		return mImageCache;
	}
	/**
	 * Separate from activityList: only addActivity, removeActivity and finishActivity use this
	 * list.
	 */
	ArrayList<Activity> list = new ArrayList<Activity>();

	public void removeActivity(Activity a){
		list.remove(a);
	}

	public void addActivity(Activity a){
		list.add(a);
	}

	/**
	 * Finishes each non-null activity in list and then kills its own process by pid; it neither
	 * sets toExit nor touches activityList.
	 */
	public void finishActivity(){
		for (Activity activity:list) {
			if (null!=activity){
				activity.finish();
			}
		}
		//杀死该应用进程
		android.os.Process.killProcess(android.os.Process.myPid());
	}
	/** 加载配置 */
	private void loadConfigFile() {
		configXReqeustCache();
	}

	/** 配置XRequest磁盘缓存 */
	@SuppressLint("SdCardPath")
	private void configXReqeustCache() {
		File DISK_CACHE_DIR_PATH = new File(Environment.getExternalStorageDirectory().toString()+"/bihucache/diskcache");
		// 30 MiB, that is 1024 × 1024 × 30 = 31,457,280 bytes.
		int DISK_CACHE_MAX_SIZE = 1024 * 1024 * 30;
		XRequest.initXRequest(getApplicationContext(), DISK_CACHE_MAX_SIZE,
				DISK_CACHE_DIR_PATH);

	}

	/**
	 * 获取是否开启日志
	 */
	public static boolean isOpenLog() {
		// True only when the trimmed isOpenLog property is exactly "0". For example, " 0 " gives
		// true, while "1", an empty value or a missing key gives false.
		if (mProperties == null) {
			return false;
		}
		String isOpenLog = mProperties.getProperty("isOpenLog", "").trim();
		return "0".equals(isOpenLog) ? true : false;
	}

	public void add(String name, Activity activity) {
		if (toExit) {
			return;
		}
		// A null activity is ignored. The same activity can be appended more than once, because
		// the list is not checked first.
		if (activity != null) {
			Log.d(TAG, "add" + "--" + "name=" + name + "======" + activity
					+ "activityList.size()" + activityList.size());
			if (activityList != null) {
				activityList.add(activity);
			}
			if (destoryMap!= null) {
				destoryMap.put(name, activity);
			}
		}
	}

	public void add(Activity activity) {
		// The key is the fully qualified class name, and removeActivityByName must be given that
		// same name to match.
		add(activity.getClass().getName(), activity);
	}

	public void moveToFilrst(Activity activity) {
		if (toExit) {
			return;
		}
		if (activity != null) {
			Log.d(TAG, "moveToFilrst" + "--" + activity + "activityList.size()" + activityList.size());
			if (activityList != null) {
				// Removing and then re-adding puts the activity at the end of activityList; if it
				// was absent, it is simply appended.
				activityList.remove(activity);
				activityList.add(activity);
			}
		}
	}

	public void removeActivityByName(String className) {

		Log.d(TAG, "removeActivityByName" + "--" + className
				+ "activityList.size()" + activityList.size());
		// Finishes the matching activity but leaves its entry in destoryMap. Any exception, such
		// as one from a null className, is swallowed.
		try {
			Set<String> keySet = destoryMap.keySet();
			for (String key : keySet) {
				if (className.equals(key)) {
					destoryMap.get(key).finish();
				}
			}
		} catch (Exception e) {
		}
	}

	public void remove(Activity activity) {
		if (toExit) {
			return;
		}
		if (activity != null) {
			Log.d(TAG, "remove" + "--" + activity + "activityList.size()"
					+ activityList.size());
			if (activityList != null) {
				activityList.remove(activity);
			}
			if (destoryMap != null) {
				// Removes only the first map entry whose value equals this activity.
				destoryMap.values().remove(activity);
			}
		}
	}

	/* 退出 */
	public void exitDouApplication() {
		Log.d(TAG, "exitDouApplication");
		toExit = true;
		finishAllActivity();
	}

	/**
	 * 退出应用，结束所有Activity
	 */
	private void finishAllActivity() {
		Log.d(TAG,"finishAllActivity, count = " + (activityList != null ? activityList.size() : 0));
		// The finally block always runs: activityList is cleared and set to null, then
		// System.exit(0) ends the process even if finishing threw.
		toExit = true;
		try {
			if (activityList != null) {
				for (Activity act : activityList) {
					// Activities that are already finishing are skipped, so finish is not called
					// on them again.
					if (act == null || act.isFinishing()) {
						continue;
					}
					act.finish();
				}
			}
		} catch (Exception ex) {
		} finally {
			if (activityList != null) {
				activityList.clear();
				activityList = null;
			}

			System.exit(0);
		}
	}

	public void init(){
		loadConfigFile();
		OkHttpUtils.init(this);
		// 60000 ms gives 60-second connect, read and write timeouts. Cookies are kept across
		// restarts by PersistentCookieStore.
		OkHttpUtils.getInstance()//
				.debug("OkHttpUtils")//
				.setConnectTimeout(60000)               //全局的连接超时时间
				.setReadTimeOut(60000)                     //全局的读取超时时间
				.setWriteTimeOut(60000)                    //全局的写入超时时间
				.setCookieStore(new PersistentCookieStore());        //cookie持久化存储

	}


}
