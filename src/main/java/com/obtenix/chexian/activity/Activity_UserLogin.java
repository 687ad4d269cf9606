/*
 * Runs the sign-in screen: it checks runtime permissions on every resume, enables the login button
 * only while both fields hold text, and posts the credentials with an MD5 signature. LoginCallBack
 * decodes the reply into Model_User_Login and maps its business status to a toast, or for status 1
 * hands the model to handler. The handler initialises the user and writes the login state, ids,
 * token and serialised user into SharedPerUtil. It then opens Activity_BiHuMain and finishes. The
 * screen also offers a forgot-password dialog that places a phone call, a link to phone
 * registration, and a double-press back exit.
 */
package com.obtenix.chexian.activity;

import com.obtenix.chexian.BiHuApplication;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.obtenix.chexian.R;
import com.obtenix.chexian.callback.DialogCallback;
import com.obtenix.chexian.data.jsonparser.EditCountInterface;
import com.obtenix.chexian.https.MD5;
import com.obtenix.chexian.model.model_renewal.model_login.Model_User_Login;
import com.obtenix.chexian.user.User;
import com.obtenix.chexian.user.User_Manager;
import com.obtenix.chexian.util.MaxLengthWatcher;
import com.obtenix.chexian.tools.NetworkUtils;
import com.obtenix.chexian.util.PermissionsChecker;
import com.obtenix.chexian.util.SharedPerUtil;
import com.obtenix.chexian.util.UtilString;
import com.obtenix.chexian.util.UtilURLs;
import com.obtenix.chexian.util.Util_App;
import com.obtenix.chexian.view.BiHuDialogView;
import com.obtenix.chexian.view.View_Register_InputBox;
import com.google.gson.Gson;
import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.request.PostRequest;
import com.umeng.analytics.MobclickAgent;

import java.io.IOException;
import java.util.HashMap;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class Activity_UserLogin extends Activity_Base {

	/**
	 * Checked on each resume; if any of these is missing, Activity_Permissions is started with
	 * REQUEST_CODE.
	 */
	static final String[] PERMISSIONS = new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE,
			Manifest.permission.READ_PHONE_STATE
	};
	private static final int REQUEST_CODE = 0; // 请求码
	/**
	 * Character counts reported by the two MaxLengthWatcher callbacks; the login button is enabled
	 * only while both are above zero.
	 */
	private int accountCount = 0;
	private int pwdCount = 0;

	private TextView title_name = null;
	private ImageView title_left_image = null;
	private TextView forgtTextview = null;
	private TextView registerTextVeiw = null;
	private Button loginBtn = null;
	private View_Register_InputBox accountInputBox = null;
	private View_Register_InputBox passwordInputBox = null;
	BiHuDialogView dialog = null;
	/**
	 * Time of the last back press that showed the exit hint; it starts at 0, so the first press
	 * shows the hint.
	 */
	private long mExitTime;

	//---------------------权限相关---------------------//
	private static final int REQUEST_PERMISSION_CAMERA_CODE = 1;
	private static final int REQUEST_PERMISSION_CALL_CODE = 2;
	private PermissionsChecker mPermissionsChecker; // 权限检测器
//------------------------------------------------//


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_userlogin);
		mPermissionsChecker = new PermissionsChecker(this);
		InitView();
		initKeDialog();
		InitTitleBar();
		InitDate();


		setListener();

	}

	@Override
	protected void onResume() {
		super.onResume();

		// Runs on each resume, so the permission screen comes back whenever any of PERMISSIONS is
		// still missing.
		if(mPermissionsChecker.lacksPermissions(PERMISSIONS)){
			startPermissionsActivity();
		}
	}

	private void startPermissionsActivity() {
		Activity_Permissions.startActivityForResult(this,REQUEST_CODE,PERMISSIONS);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A result code of 1 from the permission screen closes the login screen as well; any other
		// result leaves it open.
		if(requestCode == REQUEST_CODE && resultCode == 1){
			finish();
		}
	}

	/**
	 * Below API 23 permissions are granted at install time, so this returns true; from API 23 on
	 * it returns the runtime check.
	 */
	public boolean selfPermissionGranted(String permission) {
		boolean result = true;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			if (checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED) {
				result = true;
			} else {
				result = false;
			}
		}
		return result;
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		if (requestCode == REQUEST_PERMISSION_CAMERA_CODE) {
			int grantResult = grantResults[0]; //获取第一个权限的结果, 也是唯一一个权限的结果
		}
	}

	@Override
	public void InitView() {
		title_name = (TextView) findViewById(R.id.title_name);
		title_left_image = (ImageView) findViewById(R.id.title_back_iv);
		forgtTextview = (TextView) findViewById(R.id.text_forget);
		registerTextVeiw = (TextView) findViewById(R.id.text_register);
		loginBtn = (Button) findViewById(R.id.login_btn);
		// Starts disabled and half transparent; the watchers below switch it as the text changes.
		loginBtn.setAlpha(0.5f);
		loginBtn.setEnabled(false);

		accountInputBox = (View_Register_InputBox) findViewById(R.id.account_input_view);
		passwordInputBox = (View_Register_InputBox) findViewById(R.id.password_input_view);
		// Both watchers apply the same rule: the button becomes opaque and enabled only when
		// accountCount and pwdCount are both positive. For example, account 5 with password 0
		// keeps it disabled.
		accountInputBox.inputEdit.addTextChangedListener(new MaxLengthWatcher(100,
				accountInputBox.inputEdit, new EditCountInterface() {

			@Override
			public void callBackEditCount(int count) {
				accountCount = count;
				if (accountCount > 0 && pwdCount > 0) {
					loginBtn.setAlpha(1);
					loginBtn.setEnabled(true);
				} else {
					loginBtn.setAlpha(0.5f);
					loginBtn.setEnabled(false);
				}
			}
		}));

		passwordInputBox.inputEdit.addTextChangedListener(new MaxLengthWatcher(100,
				passwordInputBox.inputEdit, new EditCountInterface() {

			@Override
			public void callBackEditCount(int count) {
				pwdCount = count;
				if (accountCount > 0 && pwdCount > 0) {
					loginBtn.setAlpha(1);
					loginBtn.setEnabled(true);
				} else {
					loginBtn.setAlpha(0.5f);
					loginBtn.setEnabled(false);
				}
			}
		}));

	}

	@Override
	public void InitDate() {

	}

	@Override
	public void InitTitleBar() {
		title_left_image.setVisibility(View.GONE);
		title_name.setText("");
	}

	/**
	 * Created with the activity, so handleMessage runs on that thread. Code 4097 carries a
	 * Model_User_Login from LoginCallBack, and 4098 shows a login-failure toast.
	 */
	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			System.out.println(System.currentTimeMillis());
			switch (msg.what) {

				case 4097:
					if (msg.obj != null) {
						try {
							Model_User_Login root = (Model_User_Login) msg.obj;
							if (root != null) {
								// Runs before the lines below that read their values back through
								// User.getInstance().user_login.
								User_Manager.initUser(root);
								// Saves the account and password as typed, followed by the login
								// flag, agent ids, agent name, the whole model as JSON, the
								// distribute flag and the token.
								SharedPerUtil.getInstanse(Activity_UserLogin.this).storageLoginInfo(accountInputBox.getEditText().toString(), passwordInputBox.getEditText().toString());
								SharedPerUtil.getInstanse(Activity_UserLogin.this).setUserLoginState(true);
								// An isDaiLi of 1 stores true; any other value stores false.
								SharedPerUtil.getInstanse(Activity_UserLogin.this).setISDaili(User.getInstance().user_login.getisDaiLi() == 1 ? true : false);
								SharedPerUtil.getInstanse(Activity_UserLogin.this).setAgentId(User.getInstance().user_login.getagentId());
								SharedPerUtil.getInstanse(Activity_UserLogin.this).setTopAgentId(User.getInstance().user_login.gettopAgentId()+"");
								SharedPerUtil.getInstanse(Activity_UserLogin.this).setAgentName(User.getInstance().user_login.getagentName()+"");
								SharedPerUtil.getInstanse(Activity_UserLogin.this).setUserInfo(new Gson().toJson(root));
								SharedPerUtil.getInstanse(Activity_UserLogin.this).setUSER_IsDistribute(User.getInstance().user_login.getisDistribute());
								SharedPerUtil.getInstanse(Activity_UserLogin.this).setUSER_TOKEN(User.getInstance().user_login.gettoken()); //保存token到本地
								Intent intent = new Intent(Activity_UserLogin.this, Activity_BiHuMain.class);
								// Passes the model's toString() text under the renewal_info key.
								intent.putExtra("renewal_info", msg.obj.toString());
								startActivity(intent);
								Log.d("XRequest", "登录成功:onRequestFinish=" + root.toString());

								finish();
							}
						} catch (Exception e) {
							// Any exception while storing or starting the next screen shows the
							// parse-failure toast and leaves the user on this screen.
							Toast.makeText(Activity_UserLogin.this, "解析续保信息数据失败", Toast.LENGTH_LONG).show();
						}
					}
					break;

				case 4098:
					Toast.makeText(Activity_UserLogin.this, "登录失败", Toast.LENGTH_LONG).show();
					break;

				default:
					break;

			}
		}

	};

	public void setListener() {

		forgtTextview.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Shows the dialog built by initKeDialog; onCreate calls that before setListener,
				// so dialog is already set when this listener is added.
				dialog.show();
			}
		});

		registerTextVeiw.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent itent = new Intent(getApplicationContext(),
						Activity_Register_Phone.class);
				startActivity(itent);

			}
		});

		loginBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				//检查网络
				if (NetworkUtils.getNetIsVali(Activity_UserLogin.this)) {
					// Empty fields are rejected here before any request is sent, even though the
					// disabled button already blocks this case.
					if (accountInputBox.getEditText().toString().isEmpty() || passwordInputBox.getEditText().toString().isEmpty()) {
						Toast.makeText(Activity_UserLogin.this, "账号或密码不能为空", Toast.LENGTH_LONG).show();
					} else {
						//登录事件统计
						MobclickAgent.onEvent(Activity_UserLogin.this, "BHLogin");

						//发送登录
						sendLogin(accountInputBox.getEditText().toString(), passwordInputBox.getEditText().toString());
					}


				} else {
					Toast.makeText(Activity_UserLogin.this, "网络请求失败,请检查网络", Toast.LENGTH_LONG).show();
				}

			}
		});
	}


	/**
	 * 发送登录请求
	 */
	public void sendLogin(String account, String passwd) {
		// hmSecCode exists only to build the signature: SecCode is the MD5 of the string
		// UtilString.sortStringArray makes from Name, Pwd, CustKey and KeyCode. KeyCode is signed
		// but not sent, while Name, Pwd, CustKey (the MD5 of the device id) and SecCode are
		// posted.
		String path = UtilURLs.User_Login;
		HashMap<String, String> hmSecCode = new HashMap<>();
		hmSecCode.put("Name", account);
		hmSecCode.put("Pwd", passwd);
		hmSecCode.put("CustKey", MD5.encryption(Util_App.getDeviceId(this)));
		hmSecCode.put("KeyCode", "YOUR_KEY_CODE");
		OkHttpUtils.getInstance();
		PostRequest request = OkHttpUtils.post(UtilURLs.User_Login).tag(this);
		request.params("Name", account)
				.params("Pwd", passwd)
				.params("CustKey", MD5.encryption(Util_App.getDeviceId(this)))
				.params("SecCode", MD5.encryption(UtilString.sortStringArray(hmSecCode)))
				.execute(new LoginCallBack(this, Model_User_Login.class) {
				});
	}

	/**
	 * Decodes the body with Gson; a read failure is printed and yields null, which onResponse
	 * reports as a login failure.
	 */
	public class LoginCallBack extends DialogCallback<Model_User_Login> {

		public LoginCallBack(Activity activity, Class<Model_User_Login> clazz) {
			super(activity, clazz);
		}

		@Override
		public Model_User_Login parseNetworkResponse(Response response) {

			ResponseBody body = response.body();
			Model_User_Login model_user_login = null;
			try {
				model_user_login = new Gson().fromJson(body.string(), Model_User_Login.class);
			} catch (IOException e) {
				e.printStackTrace();
			}
			return model_user_login;
		}

		@Override
		public void onResponse(boolean isFromCache, Model_User_Login model_user_login, Request request, @Nullable Response response) {
			final Model_User_Login tmpmodel_user_login = model_user_login;
			if (tmpmodel_user_login == null) {
				Toast.makeText(Activity_UserLogin.this, "登录失败", Toast.LENGTH_LONG).show();
			} else {
				Log.d("login", "" + tmpmodel_user_login.getId());
				// Java matches case labels regardless of their order, so the leading default
				// catches only unlisted statuses, and those show nothing. Only status 1 continues
				// to the handler, with the model as msg.obj.
				switch (tmpmodel_user_login.getBusinessStatus()) {
					default:
						break;
					case 0:
						Toast.makeText(Activity_UserLogin.this, tmpmodel_user_login.getStatusMessage(), Toast.LENGTH_LONG).show();
						break;
					case -10004:
						Toast.makeText(Activity_UserLogin.this, "校验失败", Toast.LENGTH_LONG).show();
						break;
					case -10003:
						Toast.makeText(Activity_UserLogin.this, "服务发生异常", Toast.LENGTH_LONG).show();
						break;
					case -10000:
						Toast.makeText(Activity_UserLogin.this, "输入参数错误,请检查您输入的参数是否有空 或者长度不符合要求等", Toast.LENGTH_LONG).show();
						break;
					case 1:
						Message msg = new Message();
						msg.what = 4097;
						msg.obj = tmpmodel_user_login;
						handler.sendMessage(msg);

						break;
				}

			}
		}

	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// Every back key event is consumed, but only the first down press acts. If more than 2000
		// ms have passed since the last hint, it shows the hint and records the time; otherwise it
		// exits through BiHuApplication. Example: presses at 10000 and 11500 ms exit, while
		// presses at 10000 and 12500 ms show the hint twice.
		boolean ret = true;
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
			// Keys other than back get the default handling.
			ret = super.dispatchKeyEvent(event);
		}
		return ret;
	}

	public void initKeDialog() {
		// Built once in onCreate and reused on each forgot-password tap.
		dialog = new BiHuDialogView.Builder(this)
				.setCancelable(false)
				.setTsingDescrition("客服电话:4000-000-000")
				.setPositiveButton("确定",
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
												int which) {
								Intent intentPhone = new Intent(Intent.ACTION_CALL, Uri.parse("tel:4000-000-000"));
								// The call is placed only when CALL_PHONE is already granted.
								// Otherwise the permission is requested under
								// REQUEST_PERMISSION_CALL_CODE and the dialog stays open, so the
								// call needs another tap after granting.
								if (ActivityCompat.checkSelfPermission(Activity_UserLogin.this, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
									Activity_UserLogin.this.startActivity(intentPhone);
									dialog.dismiss();
								} else {
									ActivityCompat.requestPermissions(Activity_UserLogin.this, new String[]{Manifest.permission.CALL_PHONE}, REQUEST_PERMISSION_CALL_CODE);
								}
							}
						}).setNegativeButton("取消",
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
												int which) {
							}
						}).create();
		// Touching outside the dialog does not close it.
		dialog.setCanceledOnTouchOutside(false);
	}



}
