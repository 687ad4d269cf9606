/*
 * Hosts the main tabbed screen: a TabHost with two tabs, each running an activity launched from an
 * Intent, plus a custom bottom bar of two clickable layouts and a camera button. onCreate builds
 * the tabs and their listeners in InitView, then creates the permission checker. On every resume,
 * onResume checks the camera, storage and phone-state permissions and opens Activity_Permissions
 * for a result if any is missing; result code 1 closes this screen. dispatchKeyEvent intercepts
 * back presses, and a second press within two seconds exits the whole application.
 */
package com.obtenix.chexian.activity;

import com.obtenix.chexian.BiHuApplication;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.TabActivity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.Toast;

import com.obtenix.chexian.R;
import com.obtenix.chexian.fragment.Fragment_Message_Center;
import com.obtenix.chexian.fragment.Fragment_Renewal_Record;
import com.obtenix.chexian.fragment.Fragment_Sweep_License;
import com.obtenix.chexian.util.PermissionsChecker;

import java.util.Timer;

/**
 * 主界面
 *
 */
@SuppressWarnings("ALL")
public class Activity_BiHuMain extends TabActivity implements
        TabHost.OnTabChangeListener {
    public static final int requestCode = 0x65;
    private RelativeLayout RL_Message;
    private RelativeLayout RL_Personal;
    private ImageView IV_Home;
    private ImageView IV_Personal;
    private TextView TV_Home;
    private TextView TV_Personal;
    private RadioGroup mainGroup;

    protected Resources mRes;
    public Timer timer;

    public SharedPreferences sp;
    SharedPreferences.Editor editor1;
    SharedPreferences LoginTimer;
    String currentAppVersionCode;
    private PermissionsChecker mPermissionsChecker; // 权限检测器
    /**
     * The same code is passed to Activity_Permissions and matched in onActivityResult, so the two
     * must stay equal.
     */
    private static final int REQUEST_CODE = 0; // 请求码
    // 所有需要系统权限数组
    static final String[] PERMISSIONS = new String[]{
            Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_PHONE_STATE
    };
    private static final int REQUEST_PERMISSION_CAMERA_CODE = 0x01;

    private void initCustomPushNotificationBuilder(Context context) {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_main_bihu);
        InitView();
        // onResume dereferences this checker; it runs after onCreate, so creating the checker here
        // is enough.
        mPermissionsChecker = new PermissionsChecker(this);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // 缺少权限时, 进入权限配置页面
        if (mPermissionsChecker.lacksPermissions(PERMISSIONS)) {
            startPermissionsActivity();
        }

    }
    private void startPermissionsActivity() {
        Activity_Permissions.startActivityForResult(this, REQUEST_CODE, PERMISSIONS);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 拒绝时, 关闭页面, 缺少主要权限, 无法运行

        if (requestCode == REQUEST_CODE && resultCode == 1) {
            finish();

        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
    /**
     * mExitTime starts at 0, so the first back press always shows the toast, because the current
     * time minus 0 is far above 2000.
     */
    private ImageButton camera_btn;    private long mExitTime;

    /**
     * 初始化控件
     */
    public void InitView() {
        this.camera_btn = (ImageButton) this.findViewById(R.id.btn_main_camera);
        this.RL_Message = (RelativeLayout) this
                .findViewById(R.id.radio_button0_layout);
        this.RL_Personal = (RelativeLayout) this
                .findViewById(R.id.radio_button3_layout);
        this.IV_Home = (ImageView) this.findViewById(R.id.icon0);
        this.IV_Personal = (ImageView) this.findViewById(R.id.icon3);
        this.TV_Home = (TextView) this.findViewById(R.id.title0);
        this.TV_Personal = (TextView) this.findViewById(R.id.title3);

        mRes = getResources();
        // TabActivity requires the id android.R.id.tabhost. The tab tags "RADIO_MAIN" and
        // "RADIO_USER" are also used by the click listeners in setLayoutListener, so a renamed tag
        // must be changed in both places.
        mTabHost = (TabHost) findViewById(android.R.id.tabhost);
        mTabHost.setOnTabChangedListener(this);
        mTabHost.addTab(mTabHost.newTabSpec("RADIO_MAIN")
                .setIndicator("radio_main")
                .setContent(new Intent(this, Fragment_Message_Center.class)));
        mTabHost.addTab(mTabHost.newTabSpec("RADIO_USER")
                .setIndicator("radio_user")
                .setContent(new Intent(this, Fragment_Renewal_Record.class)));

        // Only the tab is chosen here; the starting look of the bottom bar icons and texts comes
        // from the layout.
        this.mTabHost.setCurrentTabByTag("RADIO_MAIN");
        setLayoutListener();

    }

    private void init() {
    }

    private Fragment_Message_Center f_message_center;
    private Fragment_Renewal_Record f_personal_center;
    private AlertDialog submit_dialog;

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);

    }

    @Override
    public void onTabChanged(String tabId) {
        // The embedded activity is looked up by the same tag used for its tab, and it is told it
        // has gained window focus when its tab is shown.
        Activity activity = getLocalActivityManager().getActivity(tabId);
        if (activity != null) {
            activity.onWindowFocusChanged(true);
        }
        mTabHost.setCurrentTabByTag(tabId);
    }

    @Override
    public Resources getResources() {
        // The configuration is reset to defaults on every lookup, as in Activity_Base, because
        // this class extends TabActivity and does not inherit that override.
        Resources res = super.getResources();
        Configuration config = new Configuration();
        config.setToDefaults();
        res.updateConfiguration(config, res.getDisplayMetrics());
        return res;
    }


    public void setLayoutListener() {
        // Each handler switches the tab and then swaps both icons and both text colors, so the
        // chosen tab shows in login_red and the other in the normal color; the two handlers must
        // stay mirror images.
        this.RL_Message.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mTabHost.setCurrentTabByTag("RADIO_MAIN");
                IV_Home.setImageResource(R.mipmap.main_xiaoxi_selected);
                IV_Personal.setImageResource(R.mipmap.main_chaxun_normal);
                TV_Home.setTextColor(getResources().getColor(
                        R.color.login_red));
                TV_Personal.setTextColor(getResources().getColor(
                        R.color.subject_item_sell_text));

            }
        });
        this.RL_Personal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mTabHost.setCurrentTabByTag("RADIO_USER");
                IV_Home.setImageResource(R.mipmap.main_xiaoxi_normal);
                TV_Home.setTextColor(getResources().getColor(
                        R.color.subject_item_sell_text));
                IV_Personal.setImageResource(R.mipmap.main_chaxun_selected);
                TV_Personal.setTextColor(getResources().getColor(
                        R.color.login_red));

            }
        });
        this.camera_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The scan screen is started as an activity from the application context.
                Intent itent = new Intent(getApplicationContext(), Fragment_Sweep_License.class);
                startActivity(itent);

            }
        });


    }
    private TabHost mTabHost;


    public boolean selfPermissionGranted(String permission) {
        // For Android < Android M, self permissions are always granted.
        boolean result = true;

        // Runtime permissions exist only from API 23; on older versions the method keeps its
        // initial true.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED) {
                // 当targetSDKVersion >= 23时,具体判断某项permission是否允许的方法
                result = true;
            } else {
                result = false;
            }

        }

        return result;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // 请求被取消时结果数组为空
        if (requestCode == REQUEST_PERMISSION_CAMERA_CODE && grantResults.length > 0) {
            int grantResult = grantResults[0];
        }
    }


    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        /*
         * 监听返回按钮
         */
        boolean result = true;
        // Every back key event is handled here and returns true, so the superclass never sees it.
        // Only the first ACTION_DOWN with repeat count 0 is acted on. Example: a press at 10000 ms
        // with mExitTime 0 gives 10000 > 2000, so the toast shows and mExitTime becomes 10000; a
        // press at 11500 gives 1500, which exits. A press at 12500 instead gives 2500, which shows
        // the toast again and restarts the timer.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {

            if (event.getAction() == KeyEvent.ACTION_DOWN && event.getRepeatCount() == 0) {
                if ((System.currentTimeMillis() - mExitTime) > 2000) {
                    Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();

                    mExitTime = System.currentTimeMillis();
                } else {
                    BiHuApplication.getBaseApplication().exitDouApplication();
                }
            }
        } else {
            result = super.dispatchKeyEvent(event);
        }

        return result;

    }

    @Override
    public void finish() {
        super.finish();
    }

    public void onLocationChanged(Location location) {


    }

    public void onProviderDisabled(String provider) {


    }

    public void onProviderEnabled(String provider) {


    }

    public void onStatusChanged(String provider, int status, Bundle extras) {


    }


    Object look = new Object();

}
