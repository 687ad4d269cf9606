/*
 * Shows a personal center screen that switches between a signed-out panel and a signed-in panel
 * with three order-count badges, driven by the login flag stored in SharedPerUtils. Each onResume
 * rereads that flag through InitDate, and onActivityResult rereads it when the login screen
 * returns. When signed in, updateLoginLayout calls getOrderCount, whose network callback parses
 * the counts and posts them to orderhandler, which writes them into the badges. Order tiles send
 * signed-out users to UserLoginActivity for a result and otherwise open PersonalAllOrderActivity
 * on a tab index, while the service row offers a call dialog.
 */
package com.obtenix.chexian.activity.fragment;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obtenix.chexian.R;
import com.obtenix.chexian.activity.BaseActivity;
import com.obtenix.chexian.activity.PersonalAllOrderActivity;
import com.obtenix.chexian.activity.PersonalMyCarActivity;
import com.obtenix.chexian.activity.PersonalSettingActivity;
import com.obtenix.chexian.activity.UserLoginActivity;
import com.obtenix.chexian.domain.entity.UserOrderEntity;
import com.obtenix.chexian.jsonparser.JsonParser;
import com.obtenix.chexian.net.network.GalHttpRequest;
import com.obtenix.chexian.net.network.RootPojo;
import com.obtenix.chexian.tools.Log;
import com.obtenix.chexian.tools.PhoneUtils;
import com.obtenix.chexian.tools.SharedPerUtils;
import com.obtenix.chexian.view.BiHuDialogView;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

@SuppressLint("NewApi")
public class PersonalPageFragment extends BaseActivity implements View.OnClickListener{

    private LinearLayout nologin_Layout, userlogin_Layout;
    private Button login_Btn;

    private ImageView photo_IV;
    private TextView userName_TV;
    private LinearLayout noUse_Layout, waitPay_Layout, waitPing_Layout;
    private TextView noUse_count_tv, waitPay_count_tv, waitPing_count_tv;

    private RelativeLayout all_order_Layout;
    private RelativeLayout my_car_Layout;
    private RelativeLayout seetings_Layout;
    private RelativeLayout custom_service_RL;

    private ImageView back_iview;
    private TextView title_name_tview;
    /**
     * Holds the most recently built service dialog; each tap on the service row replaces it with a
     * new instance.
     */
    BiHuDialogView dialog;

    /**
     * Cached login flag, written only by InitDate and onActivityResult and read by onClick to
     * choose between the login screen and the order list.
     */
    private boolean isLogin = false;
	/**
	 * Used as the request code when starting UserLoginActivity, and matched against requestCode in
	 * onActivityResult.
	 */
	private static final int RESULT_TOLOGIN = 10;

	private int count_nouse = 0;
	private int count_waitpay = 0;
	private int count_waitping = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Only views are bound here; login-dependent content is filled in by InitDate from
        // onResume, which follows onCreate and also runs on every later return to this screen.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_personal_center_activity);
        InitView();
    }

    @Override
    public void InitView() {

		// These two panels are always toggled against each other by updateLoginLayout.
		nologin_Layout = (LinearLayout) findViewById(R.id.ll_pcenter_nologin);
		userlogin_Layout = (LinearLayout) findViewById(R.id.ll_pcenter_userlogin);
		login_Btn = (Button) findViewById(R.id.ib_pcenter_nologint);

		photo_IV = (ImageView) findViewById(R.id.img_pcenter_photo);
		userName_TV = (TextView) findViewById(R.id.tv_pcenter_name);

		noUse_Layout = (LinearLayout) findViewById(R.id.ll_pcenter_nouse);
		waitPay_Layout = (LinearLayout) findViewById(R.id.ll_pcenter_waitpay);
		waitPing_Layout = (LinearLayout) findViewById(R.id.ll_pcenter_waitping);

		// Count badges, hidden while signed out and filled in by orderhandler.
		noUse_count_tv = (TextView) findViewById(R.id.tv_pcenter_nouse_count);
		waitPay_count_tv = (TextView) findViewById(R.id.tv_pcenter_waitpay_count);
		waitPing_count_tv = (TextView) findViewById(R.id.tv_pcenter_waitping_count);
		
		all_order_Layout = (RelativeLayout) findViewById(R.id.ll_pcenter_all_ding);
		my_car_Layout = (RelativeLayout) findViewById(R.id.ll_pcenter_my_car);
		seetings_Layout = (RelativeLayout) findViewById(R.id.ll_pcenter_seetings);
        custom_service_RL = (RelativeLayout)findViewById(R.id.personal_settings_phone);
        // Every clickable row routes to this activity's onClick, which dispatches on the view id.
        custom_service_RL.setOnClickListener(this);

		login_Btn.setOnClickListener(this);
		noUse_Layout.setOnClickListener(this);
		waitPay_Layout.setOnClickListener(this);
		waitPing_Layout.setOnClickListener(this);
		all_order_Layout.setOnClickListener(this);
		my_car_Layout.setOnClickListener(this);
		seetings_Layout.setOnClickListener(this);

    }

    @Override
    public void InitDate() {

		// Read on every resume, so a change to the stored login state made while another screen
		// was in front shows up when this one returns.
		isLogin = SharedPerUtils.getInstanse(this).getUserLoginState();
		updateLoginLayout(isLogin);

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.ib_pcenter_nologint://未登陆按钮

                Intent toLogin = new Intent(this,UserLoginActivity.class);
                // The result code is never checked, because onActivityResult rereads the stored
                // login state instead.
                toLogin.putExtra("to_login","to_normal");
                startActivityForResult(toLogin,RESULT_TOLOGIN);

                break;
            case R.id.ll_pcenter_nouse:
				// Signed-out taps on an order tile go to login first; signed-in taps open the
				// order list on the tab given by currentIndex: 0 for all orders, and 1, 2 and 3
				// for the three badge tiles in the order they appear here.
				if (!isLogin) {
					Intent toLogin1 = new Intent(this, UserLoginActivity.class);
					toLogin1.putExtra("to_login", "to_normal");
					startActivityForResult(toLogin1, RESULT_TOLOGIN);
				} else {
					Intent nousetoMyOrder = new Intent(this, PersonalAllOrderActivity.class);
					nousetoMyOrder.putExtra("currentIndex", 1);
					startActivity(nousetoMyOrder);
				}

                break;
            case R.id.ll_pcenter_waitpay:
				if (!isLogin) {
					Intent toLogin3 = new Intent(this, UserLoginActivity.class);
					toLogin3.putExtra("to_login", "to_normal");
					startActivityForResult(toLogin3, RESULT_TOLOGIN);
				} else {
					Intent waitpaytoMyOrder = new Intent(this, PersonalAllOrderActivity.class);
					waitpaytoMyOrder.putExtra("currentIndex", 2);
					startActivity(waitpaytoMyOrder);
				}

                break;
            case R.id.ll_pcenter_waitping:
				if (!isLogin) {
					Intent toLogin2 = new Intent(this, UserLoginActivity.class);
					toLogin2.putExtra("to_login", "to_normal");
					startActivityForResult(toLogin2, RESULT_TOLOGIN);
				} else {
					Intent waitpingtoMyOrder = new Intent(this, PersonalAllOrderActivity.class);
					waitpingtoMyOrder.putExtra("currentIndex", 3);
					startActivity(waitpingtoMyOrder);
				}

                break;

            case R.id.ll_pcenter_all_ding:
				if (!isLogin) {
					Intent toLogin4 = new Intent(this, UserLoginActivity.class);
					toLogin4.putExtra("to_login", "to_normal");
					startActivityForResult(toLogin4, RESULT_TOLOGIN);
				} else {
					Intent alltoMyOrder = new Intent(this, PersonalAllOrderActivity.class);
					alltoMyOrder.putExtra("currentIndex", 0);
					startActivity(alltoMyOrder);
				}
                break;

            case R.id.ll_pcenter_my_car:
                // My car and settings open without a login check, unlike the order tiles.
                Intent toMyCar = new Intent(this,PersonalMyCarActivity.class);
				startActivity(toMyCar);
                break;
            case R.id.ll_pcenter_seetings:
                Intent toSeeting = new Intent(this,PersonalSettingActivity.class);
				startActivity(toSeeting);
                break;

            case R.id.personal_settings_phone:
                 // Builds a non-cancelable dialog whose positive button calls the same number
                 // shown in its description.
                 dialog= new BiHuDialogView.Builder(this)
                        .setCancelable(false)
                        .setTsingTitle("\u6fb9\u4f7d\u6ab8\u7039\u3221\u6e47")
                        .setTsingDescrition("\u7039\u3221\u6e47\u9422\u4f43\u763d:4000-000-000")
                        .setPositiveButton("\u7ead\ue1bc\u757e", new android.content.DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // ACTION_CALL starts the call directly instead of showing the
                                // dialer with the number filled in.
                                Intent intentPhone = new Intent(Intent.ACTION_CALL, Uri.parse("tel:4000-000-000"));
                                startActivity(intentPhone);
                                dialog.dismiss();
                            }
                        }).setNegativeButton("\u9359\u6828\u79f7", new DialogInterface.OnClickListener() {

                            // The negative button does no work of its own.
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        }).create();
                dialog.show();
                // Together with setCancelable(false), this keeps taps outside the dialog from
                // closing it.
                dialog.setCanceledOnTouchOutside(false);
                break;
            default:
                break;
        }
    }

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// The flag is refreshed for any request code, but the layout is only redrawn for
		// RESULT_TOLOGIN; onResume, which follows onActivityResult, redraws it again through
		// InitDate.
		isLogin = SharedPerUtils.getInstanse(this).getUserLoginState();
		Log.d("onActivityResult", "requestCode=" + requestCode + "resultCode" + resultCode);

		switch (requestCode) {
		case RESULT_TOLOGIN:
				updateLoginLayout(isLogin);

			break;

		default:
			break;
		}
	}

	/**
	 * misLogin picks the panel; when signed in, the badges become visible before the counts arrive
	 * and keep their old text until orderhandler overwrites it.
	 */
	public void updateLoginLayout(boolean misLogin) {
		if (misLogin) {//已经登陆

			nologin_Layout.setVisibility(View.GONE);
			userlogin_Layout.setVisibility(View.VISIBLE);
			// The stored phone number, passed through PhoneUtils.PhoneCuttingToString, takes the
			// place of a user name.
			userName_TV.setText(PhoneUtils.PhoneCuttingToString(SharedPerUtils.getInstanse(this).getUserPhoneNumber()));

            noUse_count_tv.setVisibility(View.VISIBLE);
            waitPay_count_tv.setVisibility(View.VISIBLE);
            waitPing_count_tv.setVisibility(View.VISIBLE);
            // Each signed-in redraw starts a new count request, so every resume while signed in
            // sends one.
            getOrderCount();

		} else { //未登陆

			nologin_Layout.setVisibility(View.VISIBLE);
			userlogin_Layout.setVisibility(View.GONE);

            // The signed-out branch hides the badges but leaves their text, and makes no request.
            noUse_count_tv.setVisibility(View.GONE);
            waitPay_count_tv.setVisibility(View.GONE);
            waitPing_count_tv.setVisibility(View.GONE);

		}

	}

    /**
     * Binds the title bar inside the given view, hides its back arrow and sets its title; the
     * no-argument InitTitleBar override below is empty.
     */
    public void InitTitleBar(View v) {
        back_iview = (ImageView) v.findViewById(R.id.title_back_iv);
        title_name_tview = (TextView) v.findViewById(R.id.title_name);
        back_iview.setVisibility(View.GONE);
        title_name_tview.setText("\u93b4\u6220\u6b91");
    }

    @Override
    public void InitTitleBar() {

    }

    @Override
    public void onResume() {
        super.onResume();

        InitDate();
        // The page name must match the one passed to onPageEnd so the analytics agent pairs the
        // two calls into one page visit.
        MobclickAgent.onPageStart("\u93b4\u6220\u6b91\u59af\u2033\u6f61\u6924\u7538\u6f70"); //统计页面
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();

        // Closes the page span opened in onResume.
        MobclickAgent.onPageEnd("\u93b4\u6220\u6b91\u59af\u2033\u6f61\u6924\u7538\u6f70");
        MobclickAgent.onPause(this);
    }

    public void getOrderCount() {

        String topUrl = "http://orders.example/api/Personal/GetOrdersCount";

        HashMap<String, String> map = new HashMap<String, String>();
        // The parameter map is empty, so the request sends no fields of its own.
        GalHttpRequest request = GalHttpRequest.requestWithURL(this, topUrl,
                map, true);
        request.startAsynRequestObject(UserOrderEntity.class,
                new GalHttpRequest.GalHttpLoadObjectCallBack(this) {

                    @Override
                    public void objectLoaded(Object obj) {

                        UserOrderEntity entity = (UserOrderEntity) obj;
                    }

                    @Override
                    public void cacheResponse(String jsonText) {
                        super.cacheResponse(jsonText);

                        // Counts are taken from the raw JSON text given to cacheResponse and
                        // parsed with JsonParser.getOrderCountInfo, not from the object passed to
                        // objectLoaded.
                        UserOrderEntity orderentity = JsonParser
                                .getOrderCountInfo(jsonText);

                        // A null parse posts nothing and the badges keep their values; otherwise
                        // the entity travels as msg.obj with what set to 1, the only code
                        // orderhandler acts on.
                        if (orderentity != null) {
                            Message msg = new Message();
                            msg.what = 1;
                            msg.obj = orderentity;
                            // Posting through the handler moves the view updates onto the thread
                            // that owns orderhandler, whatever thread this callback runs on.
                            orderhandler.sendMessage(msg);
                        }

                    }

                    @Override
                    public void onError(RootPojo errorObj, Throwable e) {
                        // Errors only reach the base callback, so the badges keep their previous
                        // values.
                        super.onError(errorObj, e);
                    }

                    @Override
                    public void onFailed() {
                        // A failed request likewise leaves the badges untouched.
                        super.onFailed();


                    }

                });


    }

    /**
     * Built with the no-argument constructor while the activity is being constructed, so its
     * messages run on the main thread's looper.
     */
    public Handler orderhandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {

                case 1:

                    // msg.obj is the entity posted by cacheResponse; its data section gives one
                    // value per badge, in the same order as the three tiles.
                    UserOrderEntity tmpEntity = (UserOrderEntity) msg.obj;
                    noUse_count_tv.setVisibility(View.VISIBLE);
                    waitPay_count_tv.setVisibility(View.VISIBLE);
                    waitPing_count_tv.setVisibility(View.VISIBLE);

                    noUse_count_tv.setText(tmpEntity.getData().getUnusecount());
                    waitPay_count_tv.setText(tmpEntity.getData().getWaitpaycount());
                    waitPing_count_tv.setText(tmpEntity.getData().getUncommentcount());

                    break;

                default:
                    break;

            }
        }
    };
}
