/*
 * Drives the first registration screen. Four input boxes (phone number, SMS code, nickname and
 * invitation code) report character counts into one shared gate, which enables the next button
 * only when all four counts qualify. Requesting a code posts the phone number with an MD5 SecCode
 * signature and starts a 60-second countdown on the code box's right button; server failures and
 * onStop end that countdown early so a resend is allowed at once. Pressing next runs two requests
 * in series: the phone and code are checked first, and only a status of 1 leads to the
 * invitation-code check, whose own status of 1 opens the account-setting screen with the four
 * entered values. The countdown state lives in recLen, timehandler and runnable, shared by the
 * click listener, the callbacks and onStop.
 */
package com.obtenix.chexian.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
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
import com.obtenix.chexian.model.model_renewal.Model_Register_SentSms;
import com.obtenix.chexian.util.Marked_Mords;
import com.obtenix.chexian.util.MaxLengthWatcher;
import com.obtenix.chexian.tools.NetworkUtils;
import com.obtenix.chexian.util.PhoneUtils;
import com.obtenix.chexian.util.UtilString;
import com.obtenix.chexian.util.UtilURLs;
import com.obtenix.chexian.util.Util_App;
import com.obtenix.chexian.view.View_Register_InputBox;
import com.google.gson.Gson;
import com.lzy.okhttputils.OkHttpUtils;

import java.io.IOException;
import java.util.HashMap;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

// 注册第一步
public class Activity_Register_Phone extends Activity_Base {

    private TextView title_name = null;             // 标题
    private ImageView title_left_image = null;      // 标题的返回
    /**
     * Set by the code button's listener just before sendSms runs; sendSms posts this field rather
     * than the box's live text, so that assignment must come first.
     */
    private String phone_numer = "";                // 输入框的手机号
    private String veritaion = "";                  // 输入框验证码
    private String result_veritaion = "";           // 输入框验证码
    /**
     * Each count holds the last value its box's watcher passed to callBackEditCount; every watcher
     * reads all four together to decide whether next_btn is enabled.
     */
    private int phoneCount = 0;                     // 手机号位数
    private int verifiactionCount = 0;              // 验证码位数
    private int nameCount = 0;                      // 昵称位数
    private int intentionCount = 0;                 // 邀请码位数
    private Button next_btn = null;                 // 下一步按钮
    private View_Register_InputBox phoneInputBox = null;        // 手机号输入框
    private View_Register_InputBox verificationInputBox = null; // 验证码输入框
    private View_Register_InputBox user_name_InputBox = null;   // 昵称输入框
    private View_Register_InputBox user_intention_InputBox = null;   // 邀请码输入框
    private String personal_name = "";              // 昵称

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_register_phone);

        // InitView must run first, since InitDate and EventListeners use the views it looks up;
        // calling them earlier would hit null fields.
        InitView();
        InitDate();
        EventListeners();
    }

    @Override
    public void InitView() {
        title_name = (TextView) findViewById(R.id.title_name);
        title_left_image = (ImageView) findViewById(R.id.title_back_iv);
        next_btn = (Button) findViewById(R.id.regist_phone_next_btn);
        // The button starts disabled; only the shared count gate in the watchers below turns it
        // on.
        next_btn.setEnabled(false);
        phoneInputBox = (View_Register_InputBox) findViewById(R.id.view_input_phone);
        verificationInputBox = (View_Register_InputBox) findViewById(R.id.view_input_verification);

        // 输入框手机号检测
        phoneInputBox.inputEdit.addTextChangedListener(new MaxLengthWatcher(11, phoneInputBox.inputEdit,
                new EditCountInterface() {
                    @Override
                    public void callBackEditCount(int count) {
                        phoneCount = count;
                        Log.d("inputEdit", "phoneCount=" + phoneCount);
                        // The same gate is repeated in all four watchers so that editing any box
                        // rechecks every count: the phone needs exactly 11, the code at least 4,
                        // the nickname at least 2 (nameCount > 1) and the invitation at least 4.
                        // For example, phone 11, code 4, nickname 1 and invitation 6 keep the
                        // button at half alpha and disabled until a second nickname character
                        // arrives.
                        if (phoneCount == 11 && (verifiactionCount >= 4) && nameCount > 1 && intentionCount >= 4) {
                            next_btn.setAlpha(1);
                            next_btn.setEnabled(true);
                        } else {
                            next_btn.setAlpha(0.5f);
                            next_btn.setEnabled(false);
                        }
                    }
                }));
        // 输入框验证码检测
        verificationInputBox.inputEdit.addTextChangedListener(new MaxLengthWatcher(6, verificationInputBox.inputEdit,
                new EditCountInterface() {
                    @Override
                    public void callBackEditCount(int count) {
                        verifiactionCount = count;
                        Log.d("inputEdit", "verifiactionCount=" + verifiactionCount);
                        // Same four-way gate as the phone watcher; a code count of 4, 5 or 6
                        // passes this test.
                        if (phoneCount == 11 && (verifiactionCount >= 4) && nameCount > 1 && intentionCount >= 4) {
                            next_btn.setAlpha(1);
                            next_btn.setEnabled(true);
                        } else {
                            next_btn.setAlpha(0.5f);
                            next_btn.setEnabled(false);
                        }
                    }
                }));
        // 输入框昵称
        user_name_InputBox = (View_Register_InputBox) findViewById(R.id.view_input_name);
        // 输入框昵称检测
        user_name_InputBox.inputEdit.addTextChangedListener(new MaxLengthWatcher(100, user_name_InputBox.inputEdit,
                new EditCountInterface() {
                    @Override
                    public void callBackEditCount(int count) {
                        nameCount = count;
                        Log.d("inputEdit", "nameCount=" + nameCount);
                        // Same gate; a single nickname character fails because the test is
                        // nameCount > 1, not >= 1.
                        if (phoneCount == 11 && (verifiactionCount >= 4) && nameCount > 1 && intentionCount >= 4) {
                            next_btn.setAlpha(1);
                            next_btn.setEnabled(true);
                        } else {
                            next_btn.setAlpha(0.5f);
                            next_btn.setEnabled(false);
                        }
                    }
                }));
        // 输入框邀请码
        user_intention_InputBox = (View_Register_InputBox) findViewById(R.id.choosetype_personal_invitation_input);
        // 输入框邀请码检测
        user_intention_InputBox.inputEdit.addTextChangedListener(new MaxLengthWatcher(8, user_intention_InputBox.inputEdit,
                new EditCountInterface() {
                    @Override
                    public void callBackEditCount(int count) {
                        intentionCount = count;
                        Log.d("inputEdit", "intentionCount=" + intentionCount);
                        // Same gate; the invitation count must reach 4 before the button can light
                        // up.
                        if (phoneCount == 11 && (verifiactionCount >= 4) && nameCount > 1 && intentionCount >= 4) {
                            next_btn.setAlpha(1);
                            next_btn.setEnabled(true);
                        } else {
                            next_btn.setAlpha(0.5f);
                            next_btn.setEnabled(false);
                        }
                    }
                }));
        // The title bar is set up after the lookups above because it uses title_left_image and
        // title_name.
        InitTitleBar();
    }

    @Override
    public void InitDate() {
        // Gives the button the same dimmed look the watchers give a disabled button, since no
        // watcher has fired yet when the screen opens.
        next_btn.setAlpha(0.5f);
        // btnOnClickListener compares the button against this exact text to choose the first-send
        // path, so any change to the wording must be matched there.
        verificationInputBox.setRightBtnText("获取验证码");
    }

    @Override
    public void InitTitleBar() {
        title_left_image.setVisibility(View.VISIBLE);
        title_name.setText("注册");
    }

    /**
     * Wires the next button, the back arrow and the code button; the views must already exist from
     * InitView.
     */
    public void EventListeners() {
        next_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The checks run in a fixed order (nickname, invitation code, then phone and code
                // together), and the first empty one shows its message and ends the click.
                if (user_name_InputBox.getEditText().toString().isEmpty()) {
                    Toast.makeText(Activity_Register_Phone.this, Marked_Mords.MARKEY_NAME_FORMAT_No, Toast.LENGTH_LONG).show();
                } else {
                    if (user_intention_InputBox.getEditText().toString().isEmpty()) {
                        Toast.makeText(Activity_Register_Phone.this, Marked_Mords.MARKEY_INTENTION_FORMAT_No, Toast.LENGTH_LONG).show();
                    } else {
                        if (verificationInputBox.getEditText().toString().isEmpty() ||
                                phoneInputBox.getEditText().toString().isEmpty()) {
                            Toast.makeText(Activity_Register_Phone.this, "手机号或验证码为空", Toast.LENGTH_LONG).show();
                        } else {
                            // Only a phone accepted by PhoneUtils.isjudgmentPhoneNumber starts the
                            // server check; otherwise this branch sends nothing.
                            if (PhoneUtils.isjudgmentPhoneNumber(Activity_Register_Phone.this, phoneInputBox.getEditText().toString()))
                                IsCheckCode(
                                        phoneInputBox.getEditText().toString(),
                                        verificationInputBox.getEditText().toString());
                        }
                    }
                }
            }
        });

        title_left_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // The code box's right button gets btnOnClickListener, which starts the SMS flow and the
        // countdown.
        verificationInputBox.setBtnListner(btnOnClickListener);
    }

    // 获取验证码事件监听
    public View.OnClickListener btnOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Copies the phone box into the shared field that sendSms later posts.
            phone_numer = phoneInputBox.getEditText().toString();
            if (!phone_numer.isEmpty()) {
                // The button text decides the path. '重新发送' resends once the countdown is over, and
                // '获取验证码' sends the first code. Any other text, such as the '59秒后重发' countdown
                // text, matches neither branch, so the click is ignored.
                if (PhoneUtils.isjudgmentPhoneNumber(Activity_Register_Phone.this, phone_numer)) {

                    // 如果按钮是重新发送, 剩余时间小于等于0才能发送短信验证码
                    if (verificationInputBox.rightBtn.getText().toString().equals("重新发送")) {

                        // A resend is allowed only once recLen is 0 or less; setting it back to 60
                        // gives the new countdown its full length.
                        if (recLen <= 0) {
                            recLen = 60;
                            if (NetworkUtils.getNetIsVali(Activity_Register_Phone.this)) {
                                // The first tick runs after 100 ms so the button switches to the
                                // countdown text almost at once; runnable then reposts itself each
                                // second.
                                timehandler.postDelayed(runnable, 100);
                                sendSms();
                            } else {
                                Toast.makeText(Activity_Register_Phone.this, "网络请求失败,请检查网络", Toast.LENGTH_LONG).show();
                            }
                        }

                    } else {
                        // 如果按钮是获取验证码, 判断网络后发送短信验证码
                        if (verificationInputBox.rightBtn.getText().toString().equals("获取验证码")) {
                            if (NetworkUtils.getNetIsVali(Activity_Register_Phone.this)) {
                                // On the first send, the button is made unclickable right away,
                                // before the first tick, to block a second tap during that gap.
                                verificationInputBox.rightBtn.setClickable(false);
                                timehandler.postDelayed(runnable, 100);
                                sendSms();
                            } else {
                                Toast.makeText(Activity_Register_Phone.this, "网络请求失败,请检查网络", Toast.LENGTH_LONG).show();
                            }
                        }

                    }
                } else {
                    // An invalid format and an empty phone get different messages from
                    // Marked_Mords.
                    Toast.makeText(Activity_Register_Phone.this, Marked_Mords.MARKEY_PHONE_FORMAT_No, Toast.LENGTH_LONG).show();
                }
            } else {
                Toast.makeText(Activity_Register_Phone.this, Marked_Mords.MARKEY_PHONE_ISNUMM, Toast.LENGTH_LONG).show();
            }
        }
    };

    // 发送验证码结果处理
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            System.out.println(System.currentTimeMillis());
            // Message 4097 carries a parsed send result in msg.obj; RegistPhoneCallBack posts it
            // for status 1, and status 1 here only shows the server message and leaves the
            // countdown running. Message 4098 shows a generic failure message.
            switch (msg.what) {
                case 4097:
                    if (msg.obj != null) {
                        try {

                            // msg.obj is cast to Model_Register_SentSms; an object of another type
                            // throws here, and the empty catch below absorbs it, leaving the
                            // screen unchanged.
                            Model_Register_SentSms root = (Model_Register_SentSms) msg.obj;
                            if (root != null) {
                                // Statuses 0, -10003 and -10004 end the countdown. The button
                                // reads '重新发送', recLen drops to 0 so the resend check passes, and
                                // the pending tick is removed so it cannot overwrite the text.
                                switch (root.getBusinessStatus()) {
                                    case 0:
                                        verificationInputBox.setRightBtnText("重新发送");
                                        recLen = 0;
                                        // Clickability is restored explicitly because the
                                        // first-send path turned it off.
                                        verificationInputBox.rightBtn.setClickable(true);
                                        timehandler.removeCallbacks(runnable);
                                        Toast.makeText(Activity_Register_Phone.this, root.getStatusMessage(), Toast.LENGTH_LONG).show();
                                        break;
                                    case 1:
                                        Toast.makeText(Activity_Register_Phone.this, root.getStatusMessage(), Toast.LENGTH_LONG).show();
                                        break;
                                    case -10003:
                                        verificationInputBox.setRightBtnText("重新发送");
                                        recLen = 0;
                                        verificationInputBox.rightBtn.setClickable(true);
                                        timehandler.removeCallbacks(runnable);
                                        Toast.makeText(Activity_Register_Phone.this, root.getStatusMessage(), Toast.LENGTH_LONG).show();
                                        break;
                                    case -10004:
                                        verificationInputBox.setRightBtnText("重新发送");
                                        recLen = 0;
                                        verificationInputBox.rightBtn.setClickable(true);
                                        timehandler.removeCallbacks(runnable);
                                        Toast.makeText(Activity_Register_Phone.this, root.getStatusMessage(), Toast.LENGTH_LONG).show();
                                        break;
                                }
                            }
                        } catch (Exception e) {

                        }
                    }
                    break;
                case 4098:
                    Toast.makeText(Activity_Register_Phone.this, "获取验证码失败", Toast.LENGTH_LONG).show();
                    break;
            }
        }
    };

    /*
     * 定时器
     */

    private int recLen = 60;// 剩余时间
    // 剩余时间handle
    public Handler timehandler = new Handler();

    /**
     * Each run counts recLen down by one and reposts itself after 1000 ms. Starting from 60, the
     * button shows '59秒后重发' after about 0.1 s and '1秒后重发' after about 58.1 s. On the next run
     * recLen hits 0, the text becomes '重新发送' and the button is clickable again.
     */
    Runnable runnable = new Runnable() {

        @Override
        public void run() {
            recLen--;
            System.out.println("recLen=" + recLen);
            if (recLen <= 0) {
                verificationInputBox.setRightBtnText("重新发送");
				/*倒计时结束后按钮恢复点击*/
                verificationInputBox.rightBtn.setClickable(true);
                // Ending here without postDelayed stops the chain; removeCallbacks also drops any
                // other pending post of this same runnable.
                timehandler.removeCallbacks(runnable);
            } else {
                verificationInputBox.setRightBtnText(recLen + "秒后重发");
				/*倒计时内按钮不能点击*/
                verificationInputBox.rightBtn.setClickable(false);
                // Reposting this, the same object as the runnable field, lets
                // removeCallbacks(runnable) elsewhere cancel the whole chain.
                timehandler.postDelayed(this, 1000);
            }
        }
    };

    /**
     * 发送短信验证码回调
     */
    public class RegistPhoneCallBack extends DialogCallback<Model_Register_SentSms> {

        public RegistPhoneCallBack(Activity activity, Class<Model_Register_SentSms> clazz) {
            super(activity, clazz);
        }

        @Override
        public Model_Register_SentSms parseNetworkResponse(Response response) {
            Model_Register_SentSms sentSms = null;
            ResponseBody body = response.body();
            try {
                // A failed read leaves the result null, and Gson also yields null for an empty
                // body. onResponse treats a null result as a failed send and shows a message.
                sentSms = new Gson().fromJson(body.string(), Model_Register_SentSms.class);
            } catch (IOException e) {
                e.printStackTrace();
            }
            return sentSms;
        }

        @Override
        public void onResponse(boolean isFromCache, Model_Register_SentSms sentSms, Request request,
                               @Nullable Response response) {
            Model_Register_SentSms tempsentSms = sentSms;
            if (tempsentSms != null) {
                Log.d("login", "" + tempsentSms.getBusinessStatus());
                // Status 1 is handed to handler as message 4097, which shows the server message
                // while the countdown continues. Statuses 0, -10000, -10003 and -10004 stop the
                // countdown and show a fixed local message. Any other status shows nothing and
                // leaves the countdown running.
                switch (tempsentSms.getBusinessStatus()) {
                    case 1:
                        Message message = new Message();
                        message.what = 4097;
                        message.obj = tempsentSms;
                        handler.sendMessage(message);
                        break;
                    case 0:
                        verificationInputBox.setRightBtnText("重新发送");
                        recLen = 0;
                        verificationInputBox.rightBtn.setClickable(true);
                        timehandler.removeCallbacks(runnable);
                        Toast.makeText(Activity_Register_Phone.this, "获取验证码失败", Toast.LENGTH_LONG).show();
                        break;
                    case -10000:
                        verificationInputBox.setRightBtnText("重新发送");
                        recLen = 0;
                        verificationInputBox.rightBtn.setClickable(true);
                        timehandler.removeCallbacks(runnable);
                        Toast.makeText(Activity_Register_Phone.this, "输入参数错误,请检查您输入的参数是否有空 或者长度不符合要求等", Toast.LENGTH_LONG).show();
                        break;
                    case -10003:
                        verificationInputBox.setRightBtnText("重新发送");
                        recLen = 0;
                        verificationInputBox.rightBtn.setClickable(true);
                        timehandler.removeCallbacks(runnable);
                        Toast.makeText(Activity_Register_Phone.this, "服务发生异常", Toast.LENGTH_LONG).show();
                        break;
                    case -10004:
                        verificationInputBox.setRightBtnText("重新发送");
                        recLen = 0;
                        verificationInputBox.rightBtn.setClickable(true);
                        timehandler.removeCallbacks(runnable);
                        Toast.makeText(Activity_Register_Phone.this, "校验失败", Toast.LENGTH_LONG).show();
                        break;
                }
            } else {
                // The reset matches the failed-status cases, so the user can ask for a code again
                // at once.
                verificationInputBox.setRightBtnText("重新发送");
                recLen = 0;
                verificationInputBox.rightBtn.setClickable(true);
                timehandler.removeCallbacks(runnable);
                Toast.makeText(Activity_Register_Phone.this, "获取验证码失败", Toast.LENGTH_LONG).show();
            }
        }

    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Leaving the screen cancels the pending tick and resets the button to '重新发送' with recLen
        // 0. On return, a code can be requested immediately instead of waiting out the old
        // countdown.
        if (timehandler != null) {
            timehandler.removeCallbacks(runnable);
        }
        verificationInputBox.setRightBtnText("重新发送");
        recLen = 0;
        verificationInputBox.rightBtn.setClickable(true);
    }


    /**
     * 发送短信验证码
     **/
    public void sendSms() {
        String Devicesign = Util_App.getDeviceId(this);
        // CustKey is the MD5 of the device id, computed again on every call.
        String CustKey = MD5.encryption(Devicesign);
        String data = UtilURLs.User_SendSms;

        // The signature map holds the posted fields plus KeyCode. KeyCode itself is not posted, so
        // it reaches the server only through SecCode, the MD5 of UtilString.sortStringArray
        // applied to this map.
        HashMap<String, String> hmSecCode = new HashMap<String, String>();
        hmSecCode.put("Mobile", phone_numer);
        hmSecCode.put("CustKey", CustKey);
        hmSecCode.put("KeyCode", "YOUR_KEY_CODE");


        String Host = UtilURLs.User_SendSms;
        OkHttpUtils.getInstance();
        // The request is tagged with this activity, and its result goes to RegistPhoneCallBack,
        // which parses the body into Model_Register_SentSms.
        OkHttpUtils
                .post(Host)
                .tag(this)
                .params("Mobile", phone_numer)
                .params("CustKey", CustKey)
                .params("SecCode", MD5.encryption(UtilString.sortStringArray(hmSecCode)))
                .execute(new RegistPhoneCallBack(this, Model_Register_SentSms.class));
    }

    /**
     * 发送下一步
     **/
    public void IsCheckCode(String phone_numer, String Code) {
        // The parameter phone_numer shadows the field, so this method posts the text passed in by
        // the next button, not the value stored by the code button.
        String Devicesign = Util_App.getDeviceId(this);
        String CustKey = MD5.encryption(Devicesign);
        String Host = UtilURLs.Register_IsCheckCode;

        HashMap<String, String> hmSecCode = new HashMap<String, String>();
        hmSecCode.put("Mobile", phone_numer);
        hmSecCode.put("CustKey", CustKey);
        // Code joins the signed map here, so SecCode covers Mobile, CustKey, Code and KeyCode.
        hmSecCode.put("Code", Code);
        hmSecCode.put("KeyCode", "YOUR_KEY_CODE");

        OkHttpUtils.getInstance();
        OkHttpUtils.post(Host)
                .tag(this)
                .params("Mobile", phone_numer)
                .params("CustKey", CustKey)
                .params("Code", Code)
                .params("SecCode", MD5.encryption(UtilString.sortStringArray(hmSecCode)))
                .execute(new CheckCodeCallBack(this, Model_Register_SentSms.class));
    }

    /**
     * 发送下一步
     **/
    public class CheckCodeCallBack extends DialogCallback<Model_Register_SentSms> {

        public CheckCodeCallBack(Activity activity, Class<Model_Register_SentSms> clazz) {
            super(activity, clazz);
        }

        @Override
        public Model_Register_SentSms parseNetworkResponse(Response response) {
            Model_Register_SentSms sentSms = null;
            ResponseBody body = response.body();
            try {
                // Parsing works as in RegistPhoneCallBack: an IOException while reading the body
                // leaves the result null.
                sentSms = new Gson().fromJson(body.string(), Model_Register_SentSms.class);
            } catch (IOException e) {
                e.printStackTrace();
            }
            return sentSms;
        }

        @Override
        public void onResponse(boolean isFromCache, Model_Register_SentSms sentSms, Request request,
                               @Nullable Response response) {
            Model_Register_SentSms tempsentSms = sentSms;
            if (tempsentSms != null) {
                Log.d("login", "" + tempsentSms.getBusinessStatus());
                // Only status 1 moves on to the invitation check, and only if the network check
                // passes. Statuses 0, -10000, -10003 and -10004 show the server's message, while
                // any other status, or a null result, shows nothing.
                switch (tempsentSms.getBusinessStatus()) {
                    case 1:

                        if (NetworkUtils.getNetIsVali(Activity_Register_Phone.this)) {
                            // The invitation box's text becomes the ParentAgent value, with the
                            // same key code the other signatures use.
                            checkVeritaionCode(user_intention_InputBox.getEditText(), "YOUR_KEY_CODE");
                        } else {
                            Toast.makeText(Activity_Register_Phone.this, "网络请求失败,请检查网络", Toast.LENGTH_LONG).show();
                        }
                        break;
                    case 0:
                        Toast.makeText(Activity_Register_Phone.this, tempsentSms.getStatusMessage(), Toast.LENGTH_LONG).show();

                        break;
                    case -10000:
                        Toast.makeText(Activity_Register_Phone.this, tempsentSms.getStatusMessage(), Toast.LENGTH_LONG).show();
                        break;
                    case -10003:
                        Toast.makeText(Activity_Register_Phone.this, tempsentSms.getStatusMessage(), Toast.LENGTH_LONG).show();
                        break;
                    case -10004:
                        Toast.makeText(Activity_Register_Phone.this, tempsentSms.getStatusMessage(), Toast.LENGTH_LONG).show();
                        break;
                }
            }
        }

    }

    /**
     * 机构进行校验
     */
    public void checkVeritaionCode(String veritation, String keyCode) {

        HashMap<String, String> hmSecCode = new HashMap<String, String>();
        // The signed map pairs ParentAgent with the hashed device id, which matches the posted
        // CustKey, plus keyCode, which travels only inside SecCode.
        hmSecCode.put("ParentAgent", veritation);
        hmSecCode.put("CustKey", MD5.encryption(Util_App.getDeviceId(this)));
        hmSecCode.put("KeyCode", keyCode);

        // This logged URL carries the raw device id rather than its MD5; the request below posts
        // form parameters to the bare Register_IsInvitaionCode address.
        String path = UtilURLs.Register_IsInvitaionCode + "?ParentAgent="
                + veritation + "&CustKey=" + Util_App.getDeviceId(this)
                + "&KeyCode=" + keyCode;
        Log.d("path", "邀请码效验地址:" + path);

        OkHttpUtils.getInstance();
        // An empty anonymous subclass of VertiationCallBack receives the result, so
        // VertiationCallBack's own handling applies.
        OkHttpUtils.post(UtilURLs.Register_IsInvitaionCode)
                .tag(this)
                .params("ParentAgent", veritation)
                .params("CustKey", MD5.encryption(Util_App.getDeviceId(this)))
                .params("SecCode", MD5.encryption(UtilString.sortStringArray(hmSecCode)))
                .execute(new VertiationCallBack(this, Model_Register_SentSms.class) {

                });
    }

    /**
     * 机构校验回调
     */
    public class VertiationCallBack extends DialogCallback<Model_Register_SentSms> {

        public VertiationCallBack(Activity activity, Class<Model_Register_SentSms> clazz) {
            super(activity, clazz);
        }

        @Override
        public Model_Register_SentSms parseNetworkResponse(Response response) {
            Model_Register_SentSms sentSms = null;
            ResponseBody body = response.body();
            try {
                sentSms = new Gson().fromJson(body.string(), Model_Register_SentSms.class);
            } catch (IOException e) {
                e.printStackTrace();
            }
            return sentSms;
        }

        @Override
        public void onResponse(boolean isFromCache, Model_Register_SentSms sentSms, Request request, Response response) {
            Model_Register_SentSms tempsentSms = sentSms;
            if (tempsentSms != null) {
                // Status 1 shows the server message and opens Activity_Register_AccountSetting;
                // any other status shows the message only, and a null result does nothing.
                if (tempsentSms.getBusinessStatus() == 1) {
                    Toast.makeText(Activity_Register_Phone.this, tempsentSms.getStatusMessage(), Toast.LENGTH_LONG).show();

                    Intent itent = new Intent(Activity_Register_Phone.this, Activity_Register_AccountSetting.class);
                    // The extras are read from the boxes at this moment, so any edits made while
                    // the requests were in flight are what the next screen receives.
                    itent.putExtra("phone_numer", phoneInputBox.getEditText().toString());
                    itent.putExtra("veritaion", verificationInputBox.getEditText().toString());
                    itent.putExtra("personal_name", user_name_InputBox.getEditText().toString());
                    itent.putExtra("personal_invit", user_intention_InputBox.getEditText().toString());
                    // finish is not called, so this screen stays on the back stack behind the
                    // account-setting screen.
                    startActivity(itent);
                } else {
                    Toast.makeText(Activity_Register_Phone.this, tempsentSms.getStatusMessage(), Toast.LENGTH_LONG).show();
                }
            }
        }

    }

    /**
     * 返回键的监听
     */
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Every back-key event is consumed by returning true, down and up alike, so the default
        // back handling never runs. finish runs once, on the first ACTION_DOWN, because repeats
        // from a held key have a nonzero repeat count.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                if (event.getRepeatCount() == 0) {
                    finish();
                }
            }
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

}
