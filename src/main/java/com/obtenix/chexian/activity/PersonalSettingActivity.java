/*
 * Settings screen with two on/off switches backed by stored preferences, the app version label,
 * links to help, feedback, about and update check, and a logout button. onCreate finds the views,
 * then InitDate loads the preferences into each switch's view tag and builds the logout
 * confirmation dialog, then the title bar is set up. onClick dispatches by view id: the switches
 * keep their state in the view tag that settingImageState flips, and the logout dialog clears the
 * stored session values and the local user row before closing. onResume refreshes the button from
 * the stored login state, and with onPause it reports page start and end to analytics.
 */
package com.obtenix.chexian.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obtenix.chexian.BiHuApplication;
import com.obtenix.chexian.R;
import com.obtenix.chexian.domain.entity.UserInfoDao;
import com.obtenix.chexian.tools.AppUtils;
import com.obtenix.chexian.tools.BiHuToast;
import com.obtenix.chexian.tools.Log;
import com.obtenix.chexian.tools.SharedPerUtils;
import com.obtenix.chexian.view.BiHuDialogView;
import com.umeng.analytics.MobclickAgent;
import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateResponse;

import java.sql.SQLException;

public class PersonalSettingActivity extends BaseActivity implements
		View.OnClickListener {

	/**
	 * Last notice value read from or saved to preferences, 0 or 1 as the tags hold it.
	 */
	private int isMessageOpen = 0;
	private int isWifiOpen = 0;

	// RelativeLayout items
	private ImageView messageIV, wifiIV;
	private RelativeLayout clean_cache_RL, question_RL, suggestion_RL,
			check_update_RL, about_us_RL, custom_service_RL;

	private TextView versionCode_TV;
	private TextView cacheSize;
	private boolean isLogin = false;
	private Button login_btn;
	private TextView title_name_tview;
	private ImageView back_iview;
	// dialog
	BiHuDialogView dialog;
	BiHuDialogView suredialog ;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.layout_personal_setting_activity);
		// InitView must run first, because InitDate writes tags and text into the views it finds
		// and builds the suredialog that onClick later shows.
		InitView();
		InitDate();
		InitTitleBar();
	}

	@Override
	public void InitView() {
		messageIV = (ImageView) findViewById(R.id.iv_message);
		wifiIV = (ImageView) findViewById(R.id.iv_wifidown_proving);

		clean_cache_RL = (RelativeLayout) findViewById(R.id.personal_settings_clean_cache);
		cacheSize = (TextView) findViewById(R.id.iv_setting_clean_cache_proving);

		question_RL = (RelativeLayout) findViewById(R.id.personal_settings_question);
		suggestion_RL = (RelativeLayout) findViewById(R.id.personal_settings_messageback);
		check_update_RL = (RelativeLayout) findViewById(R.id.personal_settings_checkupdate);
		versionCode_TV = (TextView) findViewById(R.id.iv_setting_checkupdate_version);
		about_us_RL = (RelativeLayout) findViewById(R.id.personal_settings_about);
		login_btn = (Button) findViewById(R.id.setting_submit_login_btn);

		versionCode_TV.setText("当前版本" + AppUtils.getVersionName(this));

		messageIV.setOnClickListener(this);
		wifiIV.setOnClickListener(this);

		clean_cache_RL.setOnClickListener(this);
		question_RL.setOnClickListener(this);
		suggestion_RL.setOnClickListener(this);
		check_update_RL.setOnClickListener(this);
		about_us_RL.setOnClickListener(this);
		login_btn.setOnClickListener(this);
	}

	@Override
	public void InitDate() {
		isMessageOpen = SharedPerUtils.createInstanse(this)
				.getNoticeCheckState();
		isWifiOpen = SharedPerUtils.createInstanse(this).getWifiFouction();
		// The tags seed settingImageState, which casts getTag to Integer, so a switch handled
		// before its tag is set would fail on unboxing null.
		messageIV.setTag(isMessageOpen);
		wifiIV.setTag(isWifiOpen);
		// 设置管理
		settingImageState(messageIV);
		settingImageState(wifiIV);

		// When logged in the button is shown as logout; when logged out it is hidden, so the login
		// text set here is not visible.
		isLogin = SharedPerUtils.getInstanse(this).getUserLoginState();
		if (isLogin) {
			login_btn.setVisibility(View.VISIBLE);
			login_btn.setText("退出帐号");
		} else {
			login_btn.setVisibility(View.GONE);
			login_btn.setText("登录");
		}
		initDialog();
	}

	/**
	 * Flips the tag between 0 and 1 and shows the image for the new value: tag 0 becomes 1 with
	 * setting_of_press, and any other value becomes 0 with setting_of_nomarl. InitDate calls it
	 * once, so a stored 0 ends up as tag 1 with the pressed image.
	 */
	public void settingImageState(View view) {
		// 设置管理
		int state = (Integer) view.getTag();
		if (state == 0) {
			view.setTag(1);
			((ImageView) view).setImageResource(R.drawable.setting_of_press);
		} else {
			view.setTag(0);
			((ImageView) view).setImageResource(R.drawable.setting_of_nomarl);
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.setting_submit_login_btn:
			// Re-reads the stored state rather than trusting the field, since another screen may
			// have changed it since onResume.
			isLogin = SharedPerUtils.getInstanse(this).getUserLoginState();
			if (isLogin) {
				suredialog.show();
			} else {
				Intent intent = new Intent(this, UserLoginActivity.class);
				startActivity(intent);
			}
			break;
		case R.id.iv_message:
			// Saves the tag before flipping it. Trace: stored 0, so InitDate leaves tag 1 and the
			// pressed image; a click saves 1, then flips to tag 0 and the normal image. A stored 1
			// therefore pairs with the normal image, and a stored 0 with the pressed one.
			isMessageOpen = (Integer) view.getTag();
			SharedPerUtils.createInstanse(PersonalSettingActivity.this)
					.saveNoticeCheckState(isMessageOpen);
			settingImageState(view);
			break;
		case R.id.iv_wifidown_proving:
			isWifiOpen = (Integer) view.getTag();
			// wifi传输
			SharedPerUtils.createInstanse(this).savaWifiFouction(isWifiOpen);
			settingImageState(view);
			break;
		case R.id.personal_settings_question:
			// 常见问题
			Intent toquestion = new Intent(PersonalSettingActivity.this,
					XiyiWebDetailsActivity.class);
			// The web screen gets the page address under order_url and the header text under
			// title.
			toquestion.putExtra("order_url",
					"http://m.carinsure.example/common/appproblem");
			toquestion.putExtra("title", "常见问题");
			startActivity(toquestion);
			break;
		case R.id.personal_settings_messageback:
			// 意见反馈

			Intent tofeed = new Intent(PersonalSettingActivity.this,
					Setting_feedback_Activity.class);
			startActivity(tofeed);

			break;
		case R.id.personal_settings_checkupdate:

			// Allows checking on any network, resets the agent to its defaults and forces a check.
			// The listener is registered after that, and it reacts only to status 1 (no update)
			// with a centered toast.
			UmengUpdateAgent.setUpdateOnlyWifi(false);
			UmengUpdateAgent.setDefault();
			UmengUpdateAgent.forceUpdate(this);
			UmengUpdateAgent.setUpdateListener(new UmengUpdateListener() {
				@Override
				public void onUpdateReturned(int updateStatus,
						UpdateResponse updateInfo) {

					Log.d("umeng", updateStatus + "");

					switch (updateStatus) {
					case 1: // has no update
						BiHuToast.showCenter(PersonalSettingActivity.this,
								"没有新版本");

						break;
					default:
						break;
					}
				}
			});

			break;

		case R.id.personal_settings_about:
			// 关于我们
			Intent toabout = new Intent(PersonalSettingActivity.this,
					XiyiWebDetailsActivity.class);
			toabout.putExtra("order_url",
					"http://m.carinsure.example/common/about");
			toabout.putExtra("title", "关于安途");
			startActivity(toabout);
			break;
		// A new dialog that can't be cancelled is built on each tap. Its confirm button starts
		// ACTION_CALL to the service number, which Android allows only with the CALL_PHONE
		// permission, and its cancel handler does nothing itself.
		case R.id.personal_settings_phone:
			// 自定义dialog
			dialog = new BiHuDialogView.Builder(this)
					.setCancelable(false)
					.setTsingTitle("安途客服")
					.setTsingDescrition("客服电话:400-000-0000")
					.setPositiveButton("确定",
							new android.content.DialogInterface.OnClickListener() {
								public void onClick(
										DialogInterface dialog,
										int which) {
									Intent intentPhone = new Intent(
											Intent.ACTION_CALL, Uri
													.parse("tel:400-000-0000"));
									startActivity(intentPhone);
									dialog.dismiss();
								}
							})
					.setNegativeButton("取消",
							new android.content.DialogInterface.OnClickListener() {
								public void onClick(
										DialogInterface dialog,
										int which) {
								}
							}).create();
			dialog.show();
			// Touches outside are disabled after show as well, so only the buttons can close it.
			dialog.setCanceledOnTouchOutside(false);

			break;
		default:
			break;
		}
	}

	/**
	 * Built once from InitDate and shown again on each logout tap. Because it can't be cancelled,
	 * only its buttons close it.
	 */
	public void initDialog() {

		suredialog = new BiHuDialogView.Builder(this)
		.setCancelable(false)
		.setTsingDescrition(

		"确认要退出吗？")
				.setPositiveButton(
						"退出",
						new android.content.DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								suredialog.dismiss();
								// Clears the login flag, session key, phone and user id in
								// preferences before the database step, so the stored state is
								// logged out even if the database work fails.
								SharedPerUtils.getInstanse(
										PersonalSettingActivity.this)
										.setUserLoginState(false);
								SharedPerUtils.getInstanse(
										PersonalSettingActivity.this)
										.setSessionKey("");
								SharedPerUtils.getInstanse(
										PersonalSettingActivity.this)
										.setUserPhoneNumber("");
								SharedPerUtils.getInstanse(
										PersonalSettingActivity.this)
										.setCurrentUserId("");

								try {
									// Only the first row of the user table is touched: updateId
									// sets its id to an empty string, and phone, token and device
									// id are blanked. If the table is empty, a row with all four
									// fields empty is created instead.
									UserInfoDao user = BiHuApplication.UserInfoDao
											.queryBuilder().queryForFirst();

									if (user != null) {
										BiHuApplication.UserInfoDao.updateId(user, "");
										user.setPhone("");
										user.setToken("");
										user.setDeviceId("");
										BiHuApplication.UserInfoDao
												.update(user);
									} else {

										UserInfoDao tmpuser = new UserInfoDao();
										tmpuser.setUserid("");
										tmpuser.setPhone("");
										tmpuser.setToken("");
										tmpuser.setDeviceId("");
										BiHuApplication.UserInfoDao
												.create(tmpuser);

									}
								} catch (SQLException e) {
									// A database error is only printed, and finish still runs, so
									// the screen closes as logged out.
									e.printStackTrace();
								}

								finish();

							}
						})
				.setNegativeButton(
						"取消",
						new android.content.DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {

							}
						}).create();

		// Matches setCancelable(false): only the two buttons close the confirmation.
		suredialog.setCanceledOnTouchOutside(false);
	}

	@Override
	public void InitTitleBar() {
		back_iview = (ImageView) findViewById(R.id.title_back_iv);
		title_name_tview = (TextView) findViewById(R.id.title_name);
		back_iview.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		title_name_tview.setText("设置");// 名字
	}

	@Override
	protected void onResume() {
		super.onResume();

		// Repeats the InitDate check so the button reflects a login or logout done in another
		// activity, such as after returning from UserLoginActivity.
		isLogin = SharedPerUtils.getInstanse(this).getUserLoginState();
		if (isLogin) {
			login_btn.setVisibility(View.VISIBLE);
			login_btn.setText("退出账号");
		} else {
			login_btn.setVisibility(View.GONE);
			login_btn.setText("登录");
		}

		// The page name must match the one passed to onPageEnd in onPause so analytics can pair
		// the start and end.
		MobclickAgent.onPageStart("设置页");
		MobclickAgent.onResume(this);

	}

	@Override
	protected void onPause() {
		super.onPause();

		MobclickAgent.onPageEnd("设置页");
		MobclickAgent.onPause(this);
	}

}
