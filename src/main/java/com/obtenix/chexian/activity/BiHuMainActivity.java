/*
 * Builds the app's main screen as a four-tab host where each tab runs its own activity, selected
 * from a custom bottom bar whose clicks switch the tab and restyle its icons and titles. onCreate
 * inflates the layout, wires the tabs and bar, registers an in-app broadcast receiver (undone in
 * onDestroy) and registers the device with Tencent XG push. Back presses are intercepted so that
 * two presses within two seconds clear the image caches and exit the application. Location results
 * from AMap are copied into static fields of AMapLocalParam, where other code can read them.
 */
package com.obtenix.chexian.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.TabActivity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.location.Location;
import android.media.RingtoneManager;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.LocationManagerProxy;
import com.obtenix.chexian.BiHuApplication;
import com.obtenix.chexian.R;
import com.obtenix.chexian.activity.fragment.HomePageFragment;
import com.obtenix.chexian.activity.fragment.NearPageFragment;
import com.obtenix.chexian.activity.fragment.PersonalPageFragment;
import com.obtenix.chexian.activity.fragment.TopicPageFragment;
import com.obtenix.chexian.domain.AMapLocalParam;
import com.obtenix.chexian.logic.MainService;
import com.obtenix.chexian.qqxg.common.NotificationService;
import com.obtenix.chexian.tools.Log;
import com.obtenix.chexian.tools.SharedPerUtils;
import com.obtenix.chexian.tools.Utils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.tencent.android.tpush.XGCustomPushNotificationBuilder;
import com.tencent.android.tpush.XGIOperateCallback;
import com.tencent.android.tpush.XGPushManager;
import com.umeng.update.UmengUpdateAgent;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Timer;

/**
 * 主界面Activity
 */
public class BiHuMainActivity extends TabActivity implements TabHost.OnTabChangeListener, AMapLocationListener {

    /**
     * Created in InitView and shared by onTabChanged and all four bar click listeners, which
     * address tabs only by their string tags.
     */
    private TabHost                mTabHost;
    /**
     * Clickable cells of the bottom bar; setLayoutListener binds each one to exactly one tab tag.
     */
    private RelativeLayout RL_Home, RL_Near, RL_Topic, RL_Personal;
    // 主页“index”
    private HomePageFragment F_Home_Page;
    // 小窝“life”
    private NearPageFragment F_Near_Page;
    // 话题"simulator"
    private TopicPageFragment F_Topic_Page;
    // 个人“settings”
    private PersonalPageFragment F_Personal_Page;
    public SharedPreferences sp;

    /**
     * Each icon swaps between its *_selected01 and *_normal01 drawable depending on which bar cell
     * was clicked last.
     */
    private ImageView              IV_Home, IV_Near, IV_Topic, IV_Personal;
    /**
     * A title is coloured login_red when its tab is selected and subject_item_sell_text otherwise.
     */
    private TextView               TV_Home, TV_Near, TV_Topic, TV_Personal;

    protected Resources            mRes;
    private RadioGroup             mainGroup;

    private double                 latitude       = 0.0;
    private double                 longitude      = 0.0;
    private LocationManagerProxy   mLocationManagerProxy;
    SharedPreferences.Editor editor1;
    public Timer timer;
    /**
     * Time in milliseconds of the last back press that showed the exit hint; starting at 0 makes
     * the first press always show the hint, because the current time minus 0 is far above 2000.
     */
    private long mExitTime = 0;
    Object look = new Object();
    private AlertDialog submit_dialog;

    SharedPreferences LoginTimer;
    String currentAppVersionCode;

    // 推送
    private MsgReceiver updateListViewReceiver;
    private NotificationService notificationService;
    public static final int requestCode = 101;

    @SuppressWarnings("deprecation")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be inflated before InitView, because every findViewById there would
        // otherwise return null and the listener setup would fail.
        setContentView(R.layout.layou_main_bihutab);
        InitView();
        // 注册本应用内部的广播接收器，监听是否有新数据到来
        updateListViewReceiver = new MsgReceiver();
        // Only broadcasts carrying this exact action string reach MsgReceiver; the registration
        // lasts until onDestroy unregisters it.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.qq.xgdemo.activity.UPDATE_LISTVIEW");
        registerReceiver(updateListViewReceiver, intentFilter);

        // 信鸽推送注册
        XGPushManager.registerPush(getApplicationContext(),
                new XGIOperateCallback() {
                    @Override
                    public void onSuccess(Object data, int flag) {
                        Log.w("TPush", "+++ register push sucess. token:"
                                + data);
                    }

                    @Override
                    public void onFail(Object data, int errCode, String msg) {
                        Log.w("TPush",
                                "+++ register push fail. token:" + data
                                        + ", errCode:" + errCode + ",msg:"
                                        + msg);
                    }
                });
        // Obtained once per onCreate through the singleton accessor.
        notificationService = NotificationService.getInstance(this);
    }

    // 注册本应用内部的广播接收器，监听是否有新数据到来
    public class MsgReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
        }
    }

    // 自定义通知布局
	 private void initCustomPushNotificationBuilder(Context context) {
	     // 1.获取自定义Builder
	     XGCustomPushNotificationBuilder build = new
	     XGCustomPushNotificationBuilder();
	     // 2.设置通知的提示音,设置后再setDefaults(int)接口，将采用设置的值
	     build.setSound(RingtoneManager.getActualDefaultRingtoneUri(getApplicationContext(),
	    		 RingtoneManager.TYPE_ALARM))
	          // 震动 震动需要参数:VIBRATE权限设置,设置后再setDefaults(int)接口，将采用设置的值
	          .setDefaults(Notification.DEFAULT_VIBRATE)
	          // setFlags(),int flags :设置通知栏样式
	          .setFlags(Notification.FLAG_NO_CLEAR);
	     // 3.设置自定义通知的布局
	     build.setLayoutId(R.layout.notification);
	     // 4.设置自定义通知布局上的正文的控件ID
	     build.setLayoutTextId(R.id.content);
	     // 5.设置自定义通知布局上的标题的控件ID
	     build.setLayoutTitleId(R.id.title);
	     // The custom layout's icon view shows bihu_icon, and setIcon uses the same drawable as
	     // the notification's own icon.
	     build.setLayoutIconId(R.id.icon);
	     build.setLayoutIconDrawableId(R.drawable.bihu_icon);
	     build.setIcon(R.drawable.bihu_icon);
	     // 6.设置自定义通知布局上的通知时间的控件ID
	     build.setLayoutTimeId(R.id.time);
	 }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs every time this screen returns to the foreground, so the value stored through
        // setpaygoods is reset to "homepage" whenever the main screen is shown again.
        SharedPerUtils.getInstanse(this).setpaygoods("homepage");
    }

    @Override
    protected void onDestroy() {
        // Unregistering balances the registerReceiver call in onCreate; Android throws
        // IllegalArgumentException for a receiver that is not registered.
        unregisterReceiver(updateListViewReceiver);
        super.onDestroy();
    }
    // 初始化底部导航和Tab页
    public void InitView() {

        // These lookups depend on setContentView having run first; the four cells, icons and
        // titles share the index suffixes 0 to 3 in home, near, topic, personal order.
        RL_Home = (RelativeLayout) findViewById(R.id.radio_button0_layout);
        RL_Near = (RelativeLayout) findViewById(R.id.radio_button1_layout);
        RL_Topic = (RelativeLayout) findViewById(R.id.radio_button2_layout);
        RL_Personal = (RelativeLayout) findViewById(R.id.radio_button3_layout);

        IV_Home = (ImageView) findViewById(R.id.icon0);
        IV_Near = (ImageView) findViewById(R.id.icon1);
        IV_Topic = (ImageView) findViewById(R.id.icon2);
        IV_Personal = (ImageView) findViewById(R.id.icon3);

        TV_Home = (TextView) findViewById(R.id.title0);
        TV_Near = (TextView) findViewById(R.id.title1);
        TV_Topic = (TextView) findViewById(R.id.title2);
        TV_Personal = (TextView) findViewById(R.id.title3);

        mRes = getResources();
        // TabActivity requires the TabHost to carry android.R.id.tabhost; the change listener is
        // attached before any tab is added.
        mTabHost = (TabHost) findViewById(android.R.id.tabhost);
        mTabHost.setOnTabChangedListener(this);
        // 添加Tab页
        // 首页
        mTabHost.addTab(mTabHost.newTabSpec("RADIO_MAIN").setIndicator("radio_main")
                .setContent(new Intent(this, HomePageFragment.class)));

        // 小窝
        mTabHost.addTab(mTabHost.newTabSpec("RADIO_SHOP").setIndicator("radio_shop")
                .setContent(new Intent(this, NearPageFragment.class)));
        // 话题
        mTabHost.addTab(mTabHost.newTabSpec("RADIO_HOT").setIndicator("radio_hot")
                .setContent(new Intent(this, TopicPageFragment.class)));
        // 个人
        mTabHost.addTab(mTabHost.newTabSpec("RADIO_USER").setIndicator("radio_user")
                .setContent(new Intent(this, PersonalPageFragment.class)));

        // Selects the home tab programmatically; icons and title colours change only in the click
        // listeners, not here.
        mTabHost.setCurrentTabByTag("RADIO_MAIN");

        // Must run after the bar views were looked up above, since the listeners are attached to
        // those fields.
        setLayoutListener();
        // Starts Umeng's update check for the installed app.
        UmengUpdateAgent.update(this);
    }

    /**
     * Asks AMap for network-based ("lbs") positions with GPS off, at most every 60 000 ms or after
     * 15 m of movement, delivered to onLocationChanged(AMapLocation).
     */
    private void init() {
        mLocationManagerProxy=LocationManagerProxy.getInstance(this);
        mLocationManagerProxy.setGpsEnable(false);
        mLocationManagerProxy.requestLocationData("lbs", 60 * 1000, 15, this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so later getIntent calls see the newest one rather than the
        // launch intent.
        setIntent(intent);

    }

    /**
     * @see android.widget.TabHost.OnTabChangeListener#onTabChanged(java.lang.String)
     */
    @Override
    public void onTabChanged(String tabId) {

        // The local activity manager keys embedded activities by tab tag; it returns null for a
        // tab whose activity has not been started yet, so only an existing one is told it gained
        // focus.
        Activity activity = getLocalActivityManager().getActivity(tabId);
        if (activity != null) {
            activity.onWindowFocusChanged(true);
        }

        // TabHost ignores a request for the tab that is already current, so calling this from
        // inside the change callback does not recurse.
        mTabHost.setCurrentTabByTag(tabId);
    }

    /**
     * 返回恢复为默认配置的资源，使界面不受系统配置（如字体大小）影响
     */
    @Override
    public Resources getResources() {
        // Every call resets the shared Resources to a default Configuration, so values such as the
        // user's font scale do not affect this screen; the click listeners call it repeatedly,
        // re-applying the reset each time.
        Resources res = super.getResources();
        Configuration config = new Configuration();
        config.setToDefaults();
        res.updateConfiguration(config, res.getDisplayMetrics());
        return res;
    }

    /**
     * Each of the four listeners switches to its own tag, then sets its own icon to the selected
     * drawable and its title to login_red while resetting the other three.
     */
    public void setLayoutListener(){

        // For example, a click on the home cell selects RADIO_MAIN, shows home_selected01 and
        // colours TV_Home login_red, while shop, hot and user revert to their normal drawables and
        // grey titles.
        RL_Home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mTabHost.setCurrentTabByTag("RADIO_MAIN");
                IV_Home.setImageResource(R.drawable.home_selected01);
                IV_Near.setImageResource(R.drawable.shop_normal01);
                IV_Topic.setImageResource(R.drawable.hot_normal01);
                IV_Personal.setImageResource(R.drawable.user_normal01);

                TV_Home.setTextColor(getResources().getColor(R.color.login_red));
                TV_Near.setTextColor(getResources().getColor(R.color.subject_item_sell_text));
                TV_Topic.setTextColor(getResources().getColor(R.color.subject_item_sell_text));
                TV_Personal.setTextColor(getResources().getColor(R.color.subject_item_sell_text));

            }
        });

        RL_Near.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mTabHost.setCurrentTabByTag("RADIO_SHOP");
                IV_Home.setImageResource(R.drawable.home_normal01);
                IV_Near.setImageResource(R.drawable.shop_selected01);
                IV_Topic.setImageResource(R.drawable.hot_normal01);
                IV_Personal.setImageResource(R.drawable.user_normal01);

                TV_Home.setTextColor(getResources().getColor(R.color.subject_item_sell_text));
                TV_Near.setTextColor(getResources().getColor(R.color.login_red));
                TV_Topic.setTextColor(getResources().getColor(R.color.subject_item_sell_text));
                TV_Personal.setTextColor(getResources().getColor(R.color.subject_item_sell_text));
            }
        });

        RL_Topic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mTabHost.setCurrentTabByTag("RADIO_HOT");
                IV_Home.setImageResource(R.drawable.home_normal01);
                IV_Near.setImageResource(R.drawable.shop_normal01);
                IV_Topic.setImageResource(R.drawable.hot_selected01);
                IV_Personal.setImageResource(R.drawable.user_normal01);

                TV_Home.setTextColor(getResources().getColor(R.color.subject_item_sell_text));
                TV_Near.setTextColor(getResources().getColor(R.color.subject_item_sell_text));
                TV_Topic.setTextColor(getResources().getColor(R.color.login_red));
                TV_Personal.setTextColor(getResources().getColor(R.color.subject_item_sell_text));
            }
        });

        RL_Personal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mTabHost.setCurrentTabByTag("RADIO_USER");
                IV_Home.setImageResource(R.drawable.home_normal01);
                IV_Near.setImageResource(R.drawable.shop_normal01);
                IV_Topic.setImageResource(R.drawable.hot_normal01);
                IV_Personal.setImageResource(R.drawable.user_selected01);

                TV_Home.setTextColor(getResources().getColor(R.color.subject_item_sell_text));
                TV_Near.setTextColor(getResources().getColor(R.color.subject_item_sell_text));
                TV_Topic.setTextColor(getResources().getColor(R.color.subject_item_sell_text));
                TV_Personal.setTextColor(getResources().getColor(R.color.login_red));
            }
        });
    }
    /**
     * 定义ImageLoader
     */
    ImageLoader imageLoader = ImageLoader.getInstance();

    // 两秒内连按两次返回键退出程序
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Every back key event is consumed (returns true), both down and up, so the default back
        // handling never runs.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            // Only the first down event counts; auto-repeats while the key is held are ignored, as
            // are up events.
            if (event.getAction() == KeyEvent.ACTION_DOWN && event.getRepeatCount() == 0) {
                // Example: mExitTime 10000 and a press at 11500 gives 1500, not above 2000, so the
                // app exits; a press at 12500 gives 2500, which shows the hint again and sets
                // mExitTime to 12500.
                if ((System.currentTimeMillis() - mExitTime) > 2000) {
                    Toast.makeText(BiHuMainActivity.this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
                    mExitTime = System.currentTimeMillis();
                } else {
                    // Memory and disk image caches are cleared before the application-wide exit
                    // and this activity's finish.
                    imageLoader.clearMemoryCache();
                    imageLoader.clearDiskCache();
                    BiHuApplication.getInstance().exitDouApplication();
                    finish();
                }
            }
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public void finish() {
        super.finish();
        try {
            // Removes this activity from the shared MainService.allActivity collection after
            // finishing; any exception raised by the removal is discarded.
            MainService.allActivity.remove(this);
        } catch (Exception e) {

        }
    }

    /**
     * AMapLocationListener extends android.location.LocationListener, so these platform callbacks
     * have to be implemented; they take no action here.
     */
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


    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        // A fix counts as valid only when it is non-null and its AMapException error code is 0;
        // the null check comes first so the error code is never read from a null location. Any
        // other result is only logged with its error code.
        if (amapLocation != null && amapLocation.getAMapException().getErrorCode() == 0) {

            // Coordinates are narrowed from double to float when stored.
            AMapLocalParam.mLocationLat=(float) amapLocation.getLatitude();
            AMapLocalParam.mLocationlng=(float) amapLocation.getLongitude();
            AMapLocalParam.mLocationAccurancy=String.valueOf(amapLocation.getAccuracy());
            AMapLocalParam.mLocationMethod=amapLocation.getProvider();


            // The fix's timestamp in milliseconds is formatted as local date and time before being
            // stored as text.
            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");// 设置日期格式
            Date date = new Date(amapLocation.getTime());
            AMapLocalParam.mLocationTime=df.format(date);
            //定位信息
            AMapLocalParam.mLocationDes=amapLocation.getAddress();
            AMapLocalParam.mLocationCountry=amapLocation.getCountry();
            // A missing province is stored as the literal text "null" rather than a null
            // reference.
            if(amapLocation.getProvince()==null){
                AMapLocalParam.mLocationProvince="null";
            }else{
                AMapLocalParam.mLocationProvince=amapLocation.getProvince();
            }

            AMapLocalParam.mLocationCity=amapLocation.getCity();
            AMapLocalParam.mLocationCounty=amapLocation.getDistrict();
            AMapLocalParam.mLocationRoad=amapLocation.getRoad();
            AMapLocalParam.mLocationPOI=amapLocation.getPoiName();
            AMapLocalParam.mLocationCityCode=amapLocation.getCityCode();
            AMapLocalParam.mLocationAreaCode=amapLocation.getAdCode();

            // Logs the complete set of stored location values in one line after every successful
            // fix.
            Utils.logd("AMapLocalParam:"+ AMapLocalParam.ToString());


        } else {
            //定位失败
            Log.e("AmapErr","Location ERR:" + (amapLocation == null ? "null"
                    : String.valueOf(amapLocation.getAMapException().getErrorCode())));
        }
    }

}
