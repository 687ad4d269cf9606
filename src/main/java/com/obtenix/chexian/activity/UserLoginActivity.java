/*
 * Runs the phone-number login screen. The user types a mobile number, requests an SMS code, and
 * submits the number with that code to get a user id and token. Text watchers gate the two
 * buttons, and a one-second Runnable on timehandler counts recLen down before another code can be
 * requested. An SMS receiver copies the code from an incoming message into the code field, and
 * network callbacks post Messages to mHandler (what 1 to 3) so toasts and the "code sent" hint
 * change on the UI thread. A successful login stores the session in SharedPerUtils and a
 * UserInfoDao row, then finishes, first opening AtherWebDetailsActivity when launched with
 * "to_tequan".
 */
package com.obtenix.chexian.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.SmsMessage;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.obtenix.chexian.BiHuApplication;
import com.obtenix.chexian.R;
import com.obtenix.chexian.config.ErrorState;
import com.obtenix.chexian.domain.entity.UserEnity;
import com.obtenix.chexian.domain.entity.UserInfoDao;
import com.obtenix.chexian.net.network.GalHttpRequest;
import com.obtenix.chexian.net.network.RootPojo;
import com.obtenix.chexian.tools.AppUtils;
import com.obtenix.chexian.tools.BiHuToast;
import com.obtenix.chexian.tools.Log;
import com.obtenix.chexian.tools.NetInfo;
import com.obtenix.chexian.tools.PhoneUtils;
import com.obtenix.chexian.tools.SharedPerUtils;
import com.obtenix.chexian.widget.BihuProgressDialog;
import com.umeng.analytics.MobclickAgent;

import java.io.IOException;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.CookieStore;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.protocol.ClientContext;
import org.apache.http.impl.client.BasicCookieStore;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.cookie.BasicClientCookie;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.HttpContext;

/*************************************************************
 * 登录页面
 *************************************************************/
public class UserLoginActivity extends BaseActivity {
    private EditText phoneEditText, verifyEditText;
    private TextView title_name_tview, send_vif_textView;
    private ImageView back_iview;
    private Button getVerifyBtn, submitBtn;
    /**
     * number holds the phone text read at click time. device is sent as Midentity and saved after
     * login. Url and TopicName are set only when the launch intent asks for "to_tequan", and are
     * forwarded after login.
     */
    private String number, device, Url, TopicName;
    BihuProgressDialog bihudialog;
    /**
     * Matches exactly six digits with no digit right before or after. In "码482913，请" it finds
     * "482913", while a run such as "1234567" yields no match from that run.
     */
    private String patternCoder = "(?<!\\d)\\d{6}(?!\\d)";
    private String tmp;
    private static HashMap<String, String> CookieContiner = new HashMap<String, String>();

    /**
     * Shows the shared progress dialog with the given text. It is hidden again by hideOrderWaiter
     * from the login callbacks and from the connectivity receiver.
     */
    public void setOrderWaiter(String i) {
        bihudialog.showDialog("", i, true);
    }

    public void hideOrderWaiter() {
        bihudialog.dismisssDialog();
    }

    private String toWhere = "";
    private TextView xieyitextview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.layout_user_login_activity);
        // Null when the extra is absent. The constant-first equals below is null-safe, so a plain
        // launch simply finishes after login.
        toWhere = this.getIntent().getStringExtra("to_login");
        if ("to_tequan".equals(toWhere)) {
            Url = this.getIntent().getStringExtra("order_url");
            TopicName = this.getIntent().getStringExtra("topic_name");
        }
        // InitView must run first: it creates bihudialog and finds the views that InitDate styles
        // and wires. The connectivity receiver is registered last, so hideOrderWaiter has a dialog
        // to act on when the first broadcast arrives.
        InitView();
        InitDate();
        InitTitleBar();
        registerReceiver();
    }

    @Override
    public void InitView() {
        bihudialog = new BihuProgressDialog(this);
        phoneEditText = (EditText) findViewById(R.id.phone_number_et);
        verifyEditText = (EditText) findViewById(R.id.verification_num);
        getVerifyBtn = (Button) findViewById(R.id.get_verification);
        submitBtn = (Button) findViewById(R.id.submint_btn);
        /** 用户协议 **/
        xieyitextview = (TextView) findViewById(R.id.xieyi);
        xieyitextview.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                Intent itent = new Intent(UserLoginActivity.this, XiyiWebDetailsActivity.class);
                // Opens the user agreement in XiyiWebDetailsActivity with a fixed page address and
                // the title "用户协议" (user agreement).
                itent.putExtra("order_url", "http://m.autocover.example/Common/protocol");
                itent.putExtra("title", "用户协议");
                startActivity(itent);
            }
        });
        getVerifyBtn.setTextColor(getResources().getColor(R.color.login_shen_gray));
        submitBtn.setTextColor(getResources().getColor(R.color.login_shen_gray));
        send_vif_textView = (TextView) findViewById(R.id.send_vif_text);
        // The SMS receiver stores the code in strContent and then signals here. Writing it into
        // verifyEditText fires the code TextWatcher, which enables submit, since a match always
        // has six digits.
        smshandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                verifyEditText.setText(strContent);
            }
        };
        filter2 = new IntentFilter();
        filter2.addAction("android.provider.Telephony.SMS_RECEIVED");
        // Asks to receive the SMS_RECEIVED broadcast ahead of lower-priority receivers of the same
        // ordered broadcast.
        filter2.setPriority(Integer.MAX_VALUE);
        smsReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // The "pdus" extra holds one byte array per message part. Each part is decoded and
                // tested on its own, so only a part whose body itself ends with the expected
                // suffix is scanned.
                Object[] objs = (Object[]) intent.getExtras().get("pdus");
                for (Object obj : objs) {
                    byte[] pdu = (byte[]) obj;
                    SmsMessage sms = SmsMessage.createFromPdu(pdu);
                    // 短信的内容
                    String message = sms.getMessageBody();
                    Log.d("logo", "message     " + message);
                    String from = sms.getOriginatingAddress();
                    Log.d("logo", "from     " + from);
                    // Only bodies ending in "请及时登录" that have a non-empty sender are searched.
                    // Every other SMS is logged and ignored.
                    if (message.endsWith("请及时登录") && (!TextUtils.isEmpty(from))) {
                        String code = patternCode(message);
                        if (!TextUtils.isEmpty(code)) {
                            strContent = code;
                            smshandler.sendEmptyMessage(1);
                        }
                    }
                }
            }
        };
        registerReceiver(smsReceiver, filter2);
    }

    private Handler smshandler;
    private String strContent;
    private IntentFilter filter2;
    private BroadcastReceiver smsReceiver;

    /**
     * Returns the first six-digit match, or null for an empty body or no match. For "验证码
     * 482913，请及时登录" it returns "482913". The pattern is compiled again on each call.
     */
    private String patternCode(String patternContent) {
        if (TextUtils.isEmpty(patternContent)) {
            return null;
        }
        Pattern p = Pattern.compile(patternCoder);
        Matcher matcher = p.matcher(patternContent);
        if (matcher.find()) {
            return matcher.group();
        }
        return null;
    }

    @Override
    protected void onResume() {
        super.onResume();
        /** 友盟页面统计 **/
        MobclickAgent.onPageStart("登录页面"); // 页面统计
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        /** 友盟页面统计 **/
        MobclickAgent.onPageEnd("登录页面");
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the countdown so the runnable does not keep posting and touching the buttons after
        // the activity is gone. It then unregisters both receivers.
        timehandler.removeCallbacks(runnable);
        unregisterReceiver();
    }

    @Override
    public void InitDate() {
        // Both buttons start gray and disabled. Only the text watchers in setClick enable them.
        getVerifyBtn.setBackgroundColor(getResources().getColor(R.color.login_gray));
        getVerifyBtn.setTextColor(getResources().getColor(R.color.subject_background));
        getVerifyBtn.setEnabled(false);
        getVerifyBtn.setClickable(false);
        submitBtn.setBackgroundColor(getResources().getColor(R.color.login_gray));
        submitBtn.setTextColor(getResources().getColor(R.color.subject_background));
        submitBtn.setEnabled(false);
        submitBtn.setClickable(false);
        setClick();
    }

    private void setClick() {
        phoneEditText.addTextChangedListener(new TextWatcher() {

            @Override
            public void afterTextChanged(Editable s) {
                Log.d("editstring", "afterTextChanged" + s.toString());
                // Eleven or more characters enable the code button. It turns green and clickable
                // only when no countdown runs: recLen is 60 before the first request and 0 or less
                // after one ends. Between 1 and 59 the runnable keeps it unclickable.
                if (s.length() >= 11) {
                    getVerifyBtn.setEnabled(true);
                    if (recLen >= 60 || recLen <= 0) {
                        getVerifyBtn.setBackgroundColor(getResources().getColor(R.color.login_green));
                        getVerifyBtn.setClickable(true);
                        verifyEditText.requestFocus();
                    }
                } else {
                    getVerifyBtn.setBackgroundColor(getResources().getColor(R.color.login_gray));
                    getVerifyBtn.setEnabled(false);
                    getVerifyBtn.setClickable(false);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                Log.d("editstring", "beforeTextChanged:" + s + "-" + start + "-" + count + "-" + after);
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                Log.d("editstring", "onTextChanged:" + s.length() + "--" + start + "-" + before + "-" + count);
            }
        });
        verifyEditText.addTextChangedListener(new TextWatcher() {

            @Override
            public void afterTextChanged(Editable s) {
                Log.d("editstring", "afterTextChanged" + s.toString());
                // Any edit to the code field hides the "code sent" hint shown after a successful
                // request.
                send_vif_textView.setVisibility(View.GONE);
                // Six or more characters turn submit red and clickable. Deleting below six
                // disables it again.
                if (s.length() >= 6) {
                    submitBtn.setEnabled(true);
                    submitBtn.setClickable(true);
                    submitBtn.setBackgroundColor(getResources().getColor(R.color.login_red));
                } else {
                    submitBtn.setEnabled(false);
                    submitBtn.setClickable(false);
                    submitBtn.setBackgroundColor(getResources().getColor(R.color.login_gray));
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                Log.d("editstring", "beforeTextChanged:" + s + "-" + start + "-" + count + "-" + after);
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                Log.d("editstring", "onTextChanged:" + s.length() + "--" + start + "-" + before + "-" + count);
            }
        });

        getVerifyBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Behavior depends on the button's current label. "重新发送" (resend) is set by the
                // runnable when the countdown ends, and "获取验证码" (get code) is the first-request
                // label. Any other label, such as the countdown text, makes the click do nothing.
                number = phoneEditText.getText().toString();
                if ("".equals(number)) {
                    Toast.makeText(UserLoginActivity.this, "手机号码不能为空", Toast.LENGTH_LONG).show();
                } else if (getVerifyBtn.getText().toString().equals("重新发送")) {
                    // A resend needs a valid number and an ended countdown. recLen is reset to 60
                    // so the first tick shows 59. The first-request branch below relies on recLen
                    // still holding its initial 60.
                    if (PhoneUtils.isjudgmentPhoneNumber(UserLoginActivity.this, number) && recLen <= 0) {
                        // 获取验证码成功后，在60秒内按钮不能被点击
                        recLen = 60;
                        if (NetInfo.isNetworkAvailable(UserLoginActivity.this)) {
                            // The first tick runs after 100 ms and later ticks every 1000 ms,
                            // while the code request is sent at once.
                            timehandler.postDelayed(runnable, 100);
                            // 友盟统计
                            MobclickAgent.onEvent(UserLoginActivity.this, "bihu_sendCode");
                            getPhoneVerification(UserLoginActivity.this, number);
                        } else {
                            BiHuToast.showNoWiftToast(UserLoginActivity.this);
                        }
                    }
                } else if (getVerifyBtn.getText().toString().equals("获取验证码")) {
                    if (PhoneUtils.isjudgmentPhoneNumber(UserLoginActivity.this, number)) {
                        if (NetInfo.isNetworkAvailable(UserLoginActivity.this)) {
                            timehandler.postDelayed(runnable, 100);
                            // 友盟统计
                            MobclickAgent.onEvent(UserLoginActivity.this, "bihu_sendCode");
                            getPhoneVerification(UserLoginActivity.this, number);
                        } else {
                            BiHuToast.showNoWiftToast(UserLoginActivity.this);
                        }
                    }
                }

            }
        });
        submitBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Checks run in order: empty phone, then empty code, then the PhoneUtils format
                // checks on both. Failing a format check just ends the click.
                number = phoneEditText.getText().toString();
                if ("".equals(phoneEditText.getText().toString())) {
                    Toast.makeText(UserLoginActivity.this, "手机号码不能为空", Toast.LENGTH_LONG).show();
                } else if ("".equals(verifyEditText.getText().toString())) {
                    Toast.makeText(UserLoginActivity.this, "验证码不能为空", Toast.LENGTH_LONG).show();
                } else if (PhoneUtils.isjudgmentPhoneNumber(UserLoginActivity.this, number)
                        && PhoneUtils.isjudgmentVifNumber(UserLoginActivity.this, verifyEditText.getText().toString())) {
                    // Picks the device id in this order: one saved by an earlier login, then
                    // AppUtils.getDeviceId, then a random UUID string. The chosen value is saved
                    // on success, so later logins send the same id.
                    if (!SharedPerUtils.getInstanse(UserLoginActivity.this).getUserDeviceId().equals("")) {
                        device = SharedPerUtils.getInstanse(UserLoginActivity.this).getUserDeviceId();
                    } else {
                        device = AppUtils.getDeviceId(UserLoginActivity.this);
                        if (device == null || device.equals("")) {
                            device = UUID.randomUUID() + "";
                        }
                    }
                    if (NetInfo.isNetworkAvailable(UserLoginActivity.this)) {
                        send_vif_textView.setVisibility(View.GONE);
                        setOrderWaiter("登录中...");
                        // 友盟统计
                        MobclickAgent.onEvent(UserLoginActivity.this, "bihu_login");
                        postUserLogin(UserLoginActivity.this, phoneEditText.getText().toString(), device,
                                verifyEditText.getText().toString());
                    } else {
                        BiHuToast.showNoNetwork(UserLoginActivity.this);
                    }
                }
            }
        });
    }

    // 获取验证码
    private void getPhoneVerification(Context context, String phone) {
        // The number is appended as the mobile query parameter. The result is read from the raw
        // text in cacheResponse, not from objectLoaded, and posted as what 2.
        String topUrl = "https://uc.autocover.example/api/Account/GetVerifyCode?mobile=" + phone;
        GalHttpRequest request = GalHttpRequest.requestWithURL(UserLoginActivity.this, topUrl, false, null);
        request.startAsynRequestObject(Integer.class, new GalHttpRequest.GalHttpLoadObjectCallBack(UserLoginActivity.this) {
            @Override
            public void objectLoaded(Object object) {
            }

            @Override
            public void cacheResponse(String rawJSONText) {
                super.cacheResponse(rawJSONText);
                if ((rawJSONText != null) && (!rawJSONText.equals(""))) {
                    Message cmsg = new Message();
                    cmsg.what = 2;
                    cmsg.obj = rawJSONText;
                    mHandler.sendMessage(cmsg);
                }

            }

            @Override
            public void onError(RootPojo object, Throwable e) {
                super.onError(object, e);
                Log.d("error", "errorObj获取验证码出错");
                // Only an error with an empty errCode posts a toast: the timeout text when errMsg
                // matches SOKETOUTTIME, otherwise a generic retry text. Errors with a non-empty
                // errCode post nothing.
                if ((object != null) && object.getErrCode().equals("")) {
                    if (object.getErrMsg().equals(ErrorState.SOKETOUTTIME)) {
                        Message cmsg = new Message();
                        cmsg.what = 3;
                        cmsg.obj = "网络连接超时，请检查网络";
                        mHandler.sendMessage(cmsg);
                    } else {
                        Message cmsg = new Message();
                        cmsg.what = 3;
                        cmsg.obj = "获取数据失败，请稍后重试";
                        mHandler.sendMessage(cmsg);
                    }
                }

            }

            @Override
            public void onFailed() {
                super.onFailed();
                Log.d("error", "onFailed获取验证码出错");
                hideOrderWaiter();

            }

        });
    }

    // 登录验证
    private void postUserLogin(Context context, final String phone, String midentity, String code) {
        // Posts the form fields Mobile, Midentity, Code, Source fixed at "3", and Version from the
        // app version name. The reply is parsed into UserEnity.
        Log.d("result", "phone=" + phone + "midentity" + midentity);
        String topUrl = "https://uc.autocover.example/api/Account/PostAndroidLogin";
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("Mobile", phone);
        map.put("Midentity", midentity);
        map.put("Code", code);
        map.put("Source", String.valueOf(3));
        map.put("Version", String.valueOf(AppUtils.getVersionName(this.getApplicationContext())));
        GalHttpRequest request = GalHttpRequest.requestWithURL(UserLoginActivity.this, topUrl, map, false);
        request.startAsynRequestObject(UserEnity.class, new GalHttpRequest.GalHttpLoadObjectCallBack(UserLoginActivity.this) {
            @Override
            public void objectLoaded(Object object) {
                if (object != null) {
                    UserEnity enity = (UserEnity) object;
                    // errCode "0" is success, "401" shows "没有权限" (no permission), and any other
                    // code shows "验证码错误" (wrong code). A null object leaves the screen unchanged.
                    if (enity.getErrCode().equals("0")) {
                        // Saves the user id, the token as session key, the logged-in flag, the
                        // phone and the device id for use by other screens.
                        SharedPerUtils.getInstanse(UserLoginActivity.this).setCurrentUserId(enity.getUserResponse().getUserId());
                        SharedPerUtils.getInstanse(UserLoginActivity.this).setSessionKey(enity.getUserResponse().getToken());
                        SharedPerUtils.getInstanse(UserLoginActivity.this).setUserLoginState(true);
                        SharedPerUtils.getInstanse(UserLoginActivity.this).setUserPhoneNumber(phone);
                        SharedPerUtils.getInstanse(UserLoginActivity.this).setUserDeviceId(device);

                        UserInfoDao userinfo = new UserInfoDao();
                        userinfo.setToken(enity.getUserResponse().getToken());
                        userinfo.setUserid(enity.getUserResponse().getUserId());
                        userinfo.setPhone(phone);
                        userinfo.setDeviceId(device);
                        // Keeps a single stored user. If a row exists, its id is changed to the
                        // new user id and the new fields are written over it; otherwise a row is
                        // created. A SQLException is only printed, and login still proceeds.
                        try {
                            UserInfoDao cuser = BiHuApplication.UserInfoDao.queryBuilder().queryForFirst();
                            if (cuser != null) {
                                BiHuApplication.UserInfoDao.updateId(cuser, userinfo.getUserid());
                                BiHuApplication.UserInfoDao.update(userinfo);
                            } else {
                                BiHuApplication.UserInfoDao.create(userinfo);
                            }
                        } catch (SQLException e) {
                            e.printStackTrace();
                        }
                        hideOrderWaiter();
                        Toast.makeText(UserLoginActivity.this, "登录成功", Toast.LENGTH_LONG).show();
                        // Stops the countdown before leaving the screen.
                        timehandler.removeCallbacks(runnable);
                        // A "to_tequan" launch forwards Url and TopicName, with the same flag, to
                        // AtherWebDetailsActivity before closing. Otherwise the screen just closes
                        // back to its caller.
                        if ("to_tequan".equals(toWhere)) {
                            Intent intent = new Intent(UserLoginActivity.this, AtherWebDetailsActivity.class);
                            intent.putExtra("order_url", Url);
                            intent.putExtra("topic_name", TopicName);
                            intent.putExtra("to_tequan", "to_tequan");
                            startActivity(intent);

                            UserLoginActivity.this.finish();
                        } else {
                            UserLoginActivity.this.finish();
                        }
                    } else if (enity.getErrCode().equals("401")) {
                        Toast.makeText(UserLoginActivity.this, "没有权限", Toast.LENGTH_LONG).show();
                        hideOrderWaiter();
                    } else {
                        Toast.makeText(UserLoginActivity.this, "验证码错误", Toast.LENGTH_LONG).show();
                        hideOrderWaiter();
                    }
                }
            }

            @Override
            public void cacheResponse(String rawJSONText) {
                super.cacheResponse(rawJSONText);

            }

            @Override
            public void onError(RootPojo object, Throwable e) {
                super.onError(object, e);
                Log.d("error", "errorObj");
                hideOrderWaiter();
                // errCode "400" and "401" both post what 1 with the wrong-code text. An empty
                // errCode with the timeout message posts what 3 with no obj, and mHandler then
                // substitutes its default timeout text.
                if ((object != null)) {
                    if (object.getErrCode().equals("400")) {
                        Message cmsg = new Message();
                        cmsg.what = 1;
                        cmsg.obj = "验证码错误";
                        mHandler.sendMessage(cmsg);
                    }
                    if (object.getErrCode().equals("401")) {
                        Message cmsg = new Message();
                        cmsg.what = 1;
                        cmsg.obj = "验证码错误";
                        mHandler.sendMessage(cmsg);
                    }
                    if (object.getErrCode().equals("") && object.getErrMsg().equals(ErrorState.SOKETOUTTIME)) {
                        Message cmsg = new Message();
                        cmsg.what = 3;
                        mHandler.sendMessage(cmsg);
                    }
                }
            }

            @Override
            public void onFailed() {
                super.onFailed();
                hideOrderWaiter();
                Log.d("error", "onFailed");

            }

        });
    }

    /**
     * On a background thread, sends a GET to Url using a cookie store that holds one cookie whose
     * value is the current user id, and logs the status code. It then opens
     * AtherWebDetailsActivity and finishes. An exception is only printed and skips that
     * navigation.
     */
    public void getWebCookie() {
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    HttpClient httpClient = new DefaultHttpClient();
                    // 创建CookieStore实例
                    CookieStore cookieStore = new BasicCookieStore();
                    BasicClientCookie cookie = new BasicClientCookie("http://wap.autocover.example/", SharedPerUtils.getInstanse(UserLoginActivity.this)
                            .getCurrentUserId());
                    cookie.setDomain("192.168.1.19");
                    cookieStore.addCookie(cookie);

                    HttpContext localContext = new BasicHttpContext();
                    // 将CookieStore设置到HttpContext中
                    localContext.setAttribute(ClientContext.COOKIE_STORE, cookieStore);
                    HttpGet httpGet = new HttpGet(Url);

                    // 请求网站
                    HttpResponse response;

                    response = httpClient.execute(httpGet, localContext);
                    int code = response.getStatusLine().getStatusCode();
                    Log.d("code", code + "");
                    Intent intent = new Intent(UserLoginActivity.this, AtherWebDetailsActivity.class);
                    intent.putExtra("order_url", Url);
                    intent.putExtra("topic_name", TopicName);
                    intent.putExtra("to_tequan", "to_tequan");
                    startActivity(intent);
                    UserLoginActivity.this.finish();

                } catch (ClientProtocolException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }

            }
        }) {
        };
        thread.start();

    }

    /**
     * Seconds left before another code may be requested. It is shared by the runnable, the phone
     * TextWatcher and the code button. 60 also serves as the idle value before any request.
     */
    private int recLen = 60;

    // 倒计时
    public Handler timehandler = new Handler();
    /**
     * Each tick takes one off recLen. Above zero, it shows "N秒后重发" (resend in N seconds) in gray,
     * stays unclickable and reposts in one second. At zero it switches to the green, clickable
     * "重新发送". From 60, the first tick shows 59 and the button frees up about 59 seconds later.
     */
    Runnable runnable = new Runnable() {

        @Override
        public void run() {
            recLen--;
            System.out.println("recLen=" + recLen);
            if (recLen <= 0) {
                getVerifyBtn.setText("重新发送");
                getVerifyBtn.setClickable(true);
                getVerifyBtn.setBackgroundColor(getResources().getColor(R.color.login_green));
                getVerifyBtn.setTextColor(getResources().getColor(R.color.subject_background));
                timehandler.removeCallbacks(runnable);
            } else {
                getVerifyBtn.setText(recLen + "秒后重发");
                getVerifyBtn.setBackgroundColor(getResources().getColor(R.color.login_gray));
                getVerifyBtn.setTextColor(getResources().getColor(R.color.color_black));
                getVerifyBtn.setClickable(false);
                timehandler.postDelayed(this, 1000);
            }
        }
    };

    /**
     * Created on the main thread, so request callbacks reach the views through it. 1 shows the obj
     * text centered. 2 handles the raw code-request reply. 3 shows the obj text, or a default
     * timeout text when obj is null.
     */
    public Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    send_vif_textView.setVisibility(View.GONE);
                    Toast toast = Toast.makeText(UserLoginActivity.this, msg.obj.toString(), Toast.LENGTH_LONG);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                    break;
                case 2:
                    // A reply body of exactly "1" shows the "code sent" hint. Anything else, such
                    // as "0", hides it and shows "获取验证码失败" (failed to get code).
                    if(msg.obj.toString().equals("1")){
                        send_vif_textView.setVisibility(View.VISIBLE);
                    }else{
                        send_vif_textView.setVisibility(View.GONE);
                        Toast toast2 = Toast.makeText(UserLoginActivity.this, "获取验证码失败", Toast.LENGTH_LONG);
                        toast2.setGravity(Gravity.CENTER, 0, 0);
                        toast2.show();
                    }
                    break;
                case 3:
                    send_vif_textView.setVisibility(View.GONE);
                    Toast toast3 = Toast.makeText(UserLoginActivity.this, msg.obj != null ? msg.obj.toString() : "网络连接超时，请检查网络", Toast.LENGTH_LONG);
                    toast3.setGravity(Gravity.CENTER, 0, 0);
                    toast3.show();
                    break;
            }
        }
    };

    @Override
    public void InitTitleBar() {
        back_iview = (ImageView) findViewById(R.id.title_back_iv);
        title_name_tview = (TextView) findViewById(R.id.title_name);
        back_iview.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                UserLoginActivity.this.finish();
            }
        });
        // Sets the title bar text to "登  录" (log in).
        title_name_tview.setText("登  录");
    }

    /* isShowToast 为了防止网络连接时多次提示网络无链接问题 */
    ConnectionChangeReceiver myReceiver;
    /**
     * Set once the offline toast has been shown and cleared by the next connected broadcast.
     */
    boolean isShowToast = false;

    private void registerReceiver() {
        IntentFilter mFilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        myReceiver = new ConnectionChangeReceiver();
        registerReceiver(myReceiver, mFilter);
    }

    /**
     * Both receivers are registered during onCreate and released together here.
     */
    private void unregisterReceiver() {
        unregisterReceiver(myReceiver);
        unregisterReceiver(smsReceiver);
    }

    /**
     * As an inner class, it reads and writes the activity's isShowToast and hides the activity's
     * progress dialog.
     */
    public class ConnectionChangeReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {

            // Only mobile and Wi-Fi are checked, and a missing NetworkInfo counts as not
            // connected. For the sequence offline, offline, online, offline, the toast shows on
            // the first and fourth broadcasts only, and each of those also hides the progress
            // dialog.
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo mobNetInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            NetworkInfo wifiNetInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            if ((mobNetInfo == null || !mobNetInfo.isConnected()) && (wifiNetInfo == null || !wifiNetInfo.isConnected())) {
                if (isShowToast) {
                    isShowToast = true;
                } else {
                    hideOrderWaiter();
                    BiHuToast.showNoWiftToast(UserLoginActivity.this);
                    isShowToast = true;
                }
            } else {
                isShowToast = false;
            }
        }
    }
}
