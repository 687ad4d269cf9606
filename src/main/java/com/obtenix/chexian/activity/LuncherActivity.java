/*
 * Shows a full-screen splash image and, 1.5 seconds later, decides which screen to open next. A
 * timer task runs the decision off the main thread. If the network is up, it starts a menu fetch.
 * It then reads the first-run flag and the car-chosen flag and posts one of three message codes to
 * mHandler, which starts the matching activity and finishes this one. The other helpers fill
 * static state that other classes read: MainService request fields and city list, stored account
 * settings, and the AMapLocalParam location fields.
 */
package com.obtenix.chexian.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.widget.ImageView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.obtenix.chexian.R;
import com.obtenix.chexian.domain.AMapLocalParam;
import com.obtenix.chexian.domain.Province;
import com.obtenix.chexian.domain.User;
import com.obtenix.chexian.logic.MainService;
import com.obtenix.chexian.tools.DataFactory;
import com.obtenix.chexian.tools.Log;
import com.obtenix.chexian.tools.NetInfo;
import com.obtenix.chexian.tools.SharedPerUtils;
import com.obtenix.chexian.tools.Utils;
import com.obtenix.chexian.xmlparser.BiHuServicePaser;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 开屏
 */
public class LuncherActivity extends Activity implements AMapLocationListener {

	/**
	 * Message codes that mHandler maps to target screens: main screen, welcome screen and car
	 * selection.
	 */
	public static final int MSG_TO_MAINACTIVITY = 100;
	public static final int MSG_TO_WELCOMEActivity = 200;
	public static final int MSG_TO_CARBAND = 300;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The splash is a single ImageView built in code. FIT_XY stretches the drawable to fill
		// the screen whatever its aspect ratio.
		ImageView mimg = new ImageView(getApplicationContext());
		mimg.setBackgroundResource(R.drawable.lunch_page);
		mimg.setScaleType(ImageView.ScaleType.FIT_XY);
		this.setContentView(mimg);
		initData();
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	/**
	 * 启动其他的工作
	 */
	private void initData() {
		// The timer is scheduled with a 1500 ms period, but the task cancels the timer at its end,
		// so run executes once and the timer thread then ends.
		final Timer timer = new Timer();
		// 1500毫秒后执行一次, 然后取消
		timer.schedule(new TimerTask() {
			public void run() {
				// The menu fetch runs on its own thread and navigation does not wait for it; with
				// no network the fetch is simply skipped.
				if (NetInfo.isNetworkAvailable(LuncherActivity.this)) {
					localMenuData();
				}
				// Defaults to true, so a device with no stored setting is treated as a first run
				// and sent to the welcome screen.
				boolean fristRun = Utils.getSettingByBoolean(getApplicationContext(), "fristRun", true); // 是第一次运行应用程序

				if (fristRun) {
					mHandler.sendEmptyMessage(MSG_TO_WELCOMEActivity);
				} else {
					// Checked only on later runs: a stored car choice leads to the main screen;
					// without one the user goes to car selection.
					SharedPerUtils mSharedPerUtils = SharedPerUtils.getInstanse(LuncherActivity.this);
					if (mSharedPerUtils.getIsChooseCarInfo()) {
						mHandler.sendEmptyMessage(MSG_TO_MAINACTIVITY);
					} else {
						mHandler.sendEmptyMessage(MSG_TO_CARBAND);
					}
				}
				timer.cancel();
			}

		}, 1500, 1500);

	}

	/**
	 * 清除数据库
	 * 
	 * @param context
	 */
	public static void cleanDatabases(Context context) {
		// Builds the databases directory path from the package name.
		deleteFilesByDirectory(new File("/data/data/" + context.getPackageName() + "/databases"));
	}

	private static void deleteFilesByDirectory(File directory) {
		// A missing path or a plain file does nothing.
		if (directory != null && directory.exists() && directory.isDirectory()) {
			// Only entries directly inside the directory are removed. File.delete returns false
			// for a non-empty subdirectory, and that result is ignored.
			for (File item : directory.listFiles()) {
				item.delete();
			}
		}
	}

	/**
	 * Created in a field initializer while the activity is constructed on the main thread, so
	 * handleMessage runs there even though the timer task posts from its own thread. Each case
	 * calls finish so Back does not return to the splash. Unknown codes are ignored.
	 */
	Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			Intent intent = null;
			switch (msg.what) {
			case MSG_TO_MAINACTIVITY:
				intent = new Intent(getApplicationContext(), BiHuMainActivity.class);
				startActivity(intent);
				finish();
				break;
			case MSG_TO_WELCOMEActivity:
				intent = new Intent(getApplicationContext(), WelcomeActivity.class);
				startActivity(intent);
				finish();
				break;
			case MSG_TO_CARBAND:
				intent = new Intent(getApplicationContext(), CarBandActivity.class);
				startActivity(intent);
				finish();
				break;
			default:
				break;

			}

		}
	};

	/**
	 * Fire-and-forget: DataFactory.GetListMenu's return value is dropped here, so any caching it
	 * does is the only effect.
	 */
	void localMenuData() {
		new Thread() {
			public void run() {
				DataFactory.GetListMenu(LuncherActivity.this);
			};
		}.start();
	}

	/**
	 * 
	 * 功能：url请求需要的参数
	 * 
	 */
	void setRequestParams() {
		TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
		String deviceId = "";
		String versionName = "";
		String modelName = "";
		String version = "";
		int appCount = 0;
		// Any exception ends the block silently, leaving MainService fields that were already set
		// before the failure.
		try {
			PackageInfo mPackageInfo = getApplicationContext().getPackageManager().getPackageInfo(getPackageName(), 0);
			versionName = mPackageInfo.versionName;
			deviceId = tm.getDeviceId();
			modelName = android.os.Build.MODEL;
			version = android.os.Build.VERSION.RELEASE;
			List<ApplicationInfo> listAppInfo = getApplicationContext().getPackageManager().getInstalledApplications(0);
			appCount = listAppInfo.size();
			MainService.deviceId = deviceId;
			MainService.deviceVersion = versionName;
			// Spaces in the model name become underscores, so the model stays one space-separated
			// token in the user agent. For example, model "Nexus 5" gives "app <release> Nexus_5
			// <appCount> , ,".
			modelName = modelName.replace(" ", "_");
			MainService.userAgent = "app " + version + " " + modelName + " " + appCount + " ," + " ," + "";
		} catch (Exception e) {
		}

	}

	/*
	 * 首次注册用户 或者 登陆
	 */
	private void regUser() {
		String token = Utils.getSettingByString(this.getApplicationContext(), "token", "");
		String uid = Utils.getSettingByString(this.getApplicationContext(), "userid", "");
		String accountName = Utils.getSettingByString(this.getApplicationContext(), "accountName", "");
		String accountPass = Utils.getSettingByString(this.getApplicationContext(), "accountPass", "");
		User mUser = null;
		// Registration is used only when all four stored values are empty; the server user is
		// keyed by the telephony device ID.
		if (TextUtils.isEmpty(token) && TextUtils.isEmpty(uid) && TextUtils.isEmpty(accountName) && TextUtils.isEmpty(accountPass)) {

			TelephonyManager tm = (TelephonyManager) this.getSystemService(Context.TELEPHONY_SERVICE);
			String deviceId = tm.getDeviceId();

			mUser = DataFactory.RegUser(this.getApplicationContext(), deviceId);
			// Each field is stored only when non-empty, so a partial response leaves the other
			// settings empty rather than writing blank values.
			if (null != mUser) {
				if (!TextUtils.isEmpty(mUser.getToken())) {
					Utils.setSettingByString(this.getApplicationContext(), "token", mUser.getToken());
				}
				if (!TextUtils.isEmpty(mUser.getId())) {
					Utils.setSettingByString(this.getApplicationContext(), "userid", mUser.getId());
				}

				if (!TextUtils.isEmpty(mUser.getAccountName())) {
					Utils.setSettingByString(this.getApplicationContext(), "accountName", mUser.getAccountName());
				}
				if (!TextUtils.isEmpty(mUser.getPassword())) {
					Utils.setSettingByString(this.getApplicationContext(), "accountPass", mUser.getPassword());
				}
			}
		} else if (!TextUtils.isEmpty(accountName)) {
			if (!TextUtils.isEmpty(accountPass)) {
				mUser = DataFactory.UserLogin(this.getApplicationContext(), accountName, accountPass);
				if (null != mUser) {
					Utils.setSettingByString(this.getApplicationContext(), "token", mUser.getToken());
					Utils.setSettingByString(this.getApplicationContext(), "userid", mUser.getId());
					Utils.setSettingByString(this.getApplicationContext(), "accountName", mUser.getAccountName());
					Utils.setSettingByString(this.getApplicationContext(), "accountPass", mUser.getPassword());
				}
			}
		}

	}

	/*
	 * 将城市集合 放在 MainService 中，便于调用
	 */
	private void setCityList() {
		try {
			// Clearing first keeps repeated calls from duplicating provinces in the shared list.
			MainService.citys.clear();
			BiHuServicePaser mParse = new BiHuServicePaser();
			List<Province> cities = mParse.ParserXmlProvince(getApplicationContext());
			if (null != cities) {
				MainService.citys.addAll(cities);
				try {
					// Takes the pcode of the first four parsed provinces in order. If there are
					// fewer than four, or a code is not numeric, the inner catch keeps the list
					// but leaves the remaining constants unchanged, while earlier assignments
					// stay.
					MainService.CITY_BJ = Integer.valueOf(cities.get(0).getPcode());
					MainService.CITY_SH = Integer.valueOf(cities.get(1).getPcode());
					MainService.CITY_GZ = Integer.valueOf(cities.get(2).getPcode());
					MainService.CITY_SZ = Integer.valueOf(cities.get(3).getPcode());
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onLocationChanged(AMapLocation location) {
		// An error code of 0 is the success case; any other code, or a null location, goes to the
		// error log below.
		if (location != null && location.getAMapException().getErrorCode() == 0) {
			// 定位成功回调信息，设置相关消息
			AMapLocalParam.mLocationLat = (float) location.getLatitude();// 获取纬度
			AMapLocalParam.mLocationlng = (float) location.getLongitude();// 获取经度
			AMapLocalParam.mLocationAccurancy = String.valueOf(location.getAccuracy());// 获取精度信息
			AMapLocalParam.mLocationMethod = location.getProvider();// 定位方式（gps,wifi）
			// Converts the fix's epoch-millisecond time to a local-time string such as "2000-01-31
			// 08:05:09".
			SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			Date date = new Date(location.getTime());
			AMapLocalParam.mLocationTime = df.format(date);// 定位时间
			AMapLocalParam.mLocationDes = location.getAddress();// 地址
			AMapLocalParam.mLocationCountry = location.getCountry();// 国家信息
			// A missing province is stored as the literal text "null", so readers of
			// mLocationProvince never get a null reference.
			if (location.getProvince() == null) {
				AMapLocalParam.mLocationProvince = "null";
			} else {
				AMapLocalParam.mLocationProvince = location.getProvince();// 省信息
			}

			AMapLocalParam.mLocationCity = location.getCity();// 城市信息
			AMapLocalParam.mLocationCounty = location.getDistrict();// 城区信息
			AMapLocalParam.mLocationRoad = location.getRoad();// 街道信息
			AMapLocalParam.mLocationPOI = location.getPoiName();// 获取当前定位点的POI
			AMapLocalParam.mLocationCityCode = location.getCityCode();
			AMapLocalParam.mLocationAreaCode = location.getAdCode();
			Utils.logd("AMapLocalParam:" + AMapLocalParam.ToString());
		} else {
			// 定位失败，记录错误码
			Log.e("AmapErr", "Location ERR:" + (location == null ? "null" : location.getAMapException().getErrorCode()));
		}
	}

	@Override
	public void onLocationChanged(Location location) {

	}

	@Override
	public void onProviderDisabled(String provider) {

	}

	@Override
	public void onProviderEnabled(String provider) {

	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {

	}

}
