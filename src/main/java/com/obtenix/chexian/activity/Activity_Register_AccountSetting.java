/*
 * Collects a login name and a password entered twice during sign-up, joins them with the phone
 * number, code and referral values from the launching Intent, and posts a registration request.
 * Three input-box watchers keep per-box character counts, so the submit button is enabled only
 * while every box is non-empty. Submitting checks for empty fields, matching passwords and a
 * usable network, then signs the parameters into SecCode and posts them. RegistPhoneCallBack
 * parses the JSON reply and either shows the server's status message or passes a success result to
 * the main-thread handler, which opens the login screen. The title back icon and the hardware back
 * key both return to the phone step.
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
import com.obtenix.chexian.model.model_renewal.model_login.Model_User_Login;
import com.obtenix.chexian.util.MaxLengthWatcher;
import com.obtenix.chexian.tools.NetworkUtils;
import com.obtenix.chexian.util.UtilString;
import com.obtenix.chexian.util.UtilURLs;
import com.obtenix.chexian.util.Util_App;
import com.obtenix.chexian.view.View_Register_InputBox;
import com.google.gson.Gson;
import com.lzy.okhttputils.OkHttpUtils;
import com.umeng.analytics.MobclickAgent;

import java.io.IOException;
import java.util.HashMap;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 账户设置
 */

public class Activity_Register_AccountSetting extends Activity_Base {

    private TextView title_name = null;
    private ImageView back_img = null;
    private Button submit_btn = null;//提交按钮

    private View_Register_InputBox account_name_input;//设置登录用户名
    private View_Register_InputBox account_password_input;//登录密码
    private View_Register_InputBox account_qrpassword_input;//确认登录密码

    /**
     * These request values start as empty strings or fixed numbers. The ones read in onCreate are
     * replaced by whatever the Intent carries.
     */
    private String personal_name = "";
    private String personal_invit = "";
    private String company_name = "";
    private int area_id = 1;
    private String area_name = "";
    private int company_type = 0;
    private Boolean isCompany = true;
    private String phone_numer = "";
    private String veritaion = "";
    private String account_name = "";
    private String account_pwd = "";
    private String account_qrpwd = "";

    /**
     * Last counts reported by each box's watcher. The submit button is enabled only while all
     * three are above zero.
     */
    private int account_name_count = 0;
    private int account_pwd_count = 0;
    private int account_qrpwd_count = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.layout_register_accountsetting);

        // getStringExtra returns null when the extra is absent, so a missing key replaces the ""
        // default with null.
        phone_numer = this.getIntent().getStringExtra("phone_numer");
        veritaion = this.getIntent().getStringExtra("veritaion");
        personal_name = this.getIntent().getStringExtra("personal_name");
        personal_invit = this.getIntent().getStringExtra("personal_invit");

        // InitView binds the views before anything touches them. The submit path reads these four
        // Intent values later.
        InitView();
    }

    @Override
    public void InitView() {
        // InitTitleBar must run first because it assigns title_name, which InitDate then writes
        // to.
        InitTitleBar();
        InitDate();
    }

    @Override
    public void InitDate() {
        title_name.setText("注册");
    }

    @Override
    public void InitTitleBar() {

        // Despite its name, this method binds every view and installs all listeners, not just the
        // title bar.
        account_name_input = (View_Register_InputBox) findViewById(R.id.pwdsetting_accountname_view);
        account_password_input = (View_Register_InputBox) findViewById(R.id.pwdsetting_password_view);
        account_qrpassword_input = (View_Register_InputBox) findViewById(R.id.pwdsetting_qrpassword_view);

        title_name = (TextView) findViewById(R.id.title_name);
        back_img = (ImageView) findViewById(R.id.title_back_iv);
        // Leaves registration by reopening the phone step and finishing this screen.
        // dispatchKeyEvent does the same for the back key.
        back_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent itent = new Intent(getApplicationContext(), Activity_Register_Phone.class);
                startActivity(itent);
                finish();
            }
        });

        submit_btn = (Button) findViewById(R.id.submit_btn);
        // Starts disabled and dimmed because all three boxes begin empty. The watchers below
        // re-enable the button.
        submit_btn.setAlpha(0.5f);
        submit_btn.setEnabled(false);
        submit_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stores the string form of each box's getEditText result in the fields so that
                // submitInfo can read them.
                account_name = account_name_input.getEditText().toString();
                account_pwd = account_password_input.getEditText().toString();
                account_qrpwd = account_qrpassword_input.getEditText().toString();

                // The checks run in this order: any empty field first, then password mismatch,
                // then network. Only when all three pass is a request sent. For example, "abc123"
                // and "abc124" stop at the mismatch toast.
                if (account_name.isEmpty() || account_pwd.isEmpty() || account_qrpwd.isEmpty()) {
                    Toast.makeText(Activity_Register_AccountSetting.this, "请检查提交信息是否正确!", Toast.LENGTH_LONG).show();
                } else if (!account_pwd.equals(account_qrpwd)) {
                    Toast.makeText(Activity_Register_AccountSetting.this, "两次输入的密码不一致", Toast.LENGTH_LONG).show();
                } else {
                    if (NetworkUtils.getNetIsVali(Activity_Register_AccountSetting.this)) {
                        submitInfo();
                    } else {
                        Toast.makeText(Activity_Register_AccountSetting.this, "网络请求失败,请检查网络", Toast.LENGTH_LONG).show();
                    }

                }
            }
        });

        // Each box gets its own watcher. Its callback records that box's count and then
        // re-evaluates all three counts. For example, counts of 3, 6 and 0 keep the button
        // disabled until the confirm box reports at least 1.
        account_name_input.inputEdit.addTextChangedListener(new MaxLengthWatcher(100, account_name_input.inputEdit, new EditCountInterface() {
            @Override
            public void callBackEditCount(int editCount) {
                account_name_count = editCount;
                if (account_name_count > 0 && account_pwd_count > 0 && account_qrpwd_count > 0) {
                    submit_btn.setAlpha(1.0f);
                    submit_btn.setEnabled(true);
                } else {
                    submit_btn.setAlpha(0.5f);
                    submit_btn.setEnabled(false);
                }
            }
        }));

        account_password_input.inputEdit.addTextChangedListener(new MaxLengthWatcher(100, account_password_input.inputEdit, new EditCountInterface() {
            @Override
            public void callBackEditCount(int editCount) {
                account_pwd_count = editCount;
                if (account_name_count > 0 && account_pwd_count > 0 && account_qrpwd_count > 0) {
                    submit_btn.setAlpha(1.0f);
                    submit_btn.setEnabled(true);
                } else {
                    submit_btn.setAlpha(0.5f);
                    submit_btn.setEnabled(false);
                }
            }
        }));

        account_qrpassword_input.inputEdit.addTextChangedListener(new MaxLengthWatcher(100, account_qrpassword_input.inputEdit, new EditCountInterface() {
            @Override
            public void callBackEditCount(int editCount) {
                account_qrpwd_count = editCount;
                if (account_name_count > 0 && account_pwd_count > 0 && account_qrpwd_count > 0) {
                    submit_btn.setAlpha(1.0f);
                    submit_btn.setEnabled(true);
                } else {
                    submit_btn.setAlpha(0.5f);
                    submit_btn.setEnabled(false);
                }
            }
        }));
    }

    public void submitInfo() {
        // Records a named analytics event before the request is built, so the event is logged even
        // if the request later fails.
        MobclickAgent.onEvent(this, "BHRegister");

        String url = UtilURLs.User_Register;
        //获取设备唯一标示
        String CustKey = MD5.encryption(Util_App.getDeviceId(this));

        //参与生成 SecCode 的参数
        HashMap<String, String> hmSecCode = new HashMap<>();
        // This map mirrors the posted parameters and adds KeyCode, which is never posted itself.
        // If a posted value changes, the matching entry here must change too, or SecCode will be
        // built from different inputs than were sent.
        hmSecCode.put("Code", veritaion);
        hmSecCode.put("Name", account_name);
        hmSecCode.put("Pwd", account_pwd);
        hmSecCode.put("Mobile", phone_numer);
        hmSecCode.put("AgentName", personal_name);
        // "" + company_type turns the int into text, so the default 0 becomes "0". The posted
        // AgentType is built the same way.
        hmSecCode.put("AgentType", "" + company_type);
        hmSecCode.put("Region", area_name);
        hmSecCode.put("IsDaiLi", String.valueOf(0));
        hmSecCode.put("ParentAgent", personal_invit);
        hmSecCode.put("CustKey", CustKey);
        hmSecCode.put("KeyCode", "YOUR_KEY_CODE");

        OkHttpUtils.getInstance();
        OkHttpUtils.post(url)
                .tag(this)
                .params("Code", veritaion)
                .params("Name", account_name)
                .params("Pwd", account_pwd)
                .params("Mobile", phone_numer)
                .params("AgentName", personal_name)
                .params("AgentType", "" + company_type)
                .params("IsDaiLi", String.valueOf(0))
                .params("Region", area_name)
                .params("ParentAgent", personal_invit)
                .params("CustKey", MD5.encryption(Util_App.getDeviceId(this)))
                .params("SecCode", MD5.encryption(UtilString.sortStringArray(hmSecCode)))
                .execute(new RegistPhoneCallBack(Activity_Register_AccountSetting.this, Model_User_Login.class));
    }

    /**
     * The field initializer runs while the activity is constructed on the main thread, so this
     * Handler delivers messages there. That makes it safe for callbacks to show toasts and start
     * activities through it.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            System.out.println(System.currentTimeMillis());
            switch (msg.what) {
                // onResponse sends this message only for status 1, with the parsed model in obj.
                // The other status branches here only run if a sender posts a different status.
                case 4097://返回成功
                    if (msg.obj != null) {
                        try {
                            Model_User_Login root = (Model_User_Login) msg.obj;
                            if (root != null) {
                                switch (root.getBusinessStatus()) {
                                    case 1:
                                        // Opens the login screen without finishing this one, so
                                        // this activity stays on the back stack.
                                        Toast.makeText(Activity_Register_AccountSetting.this, "注册成功", Toast.LENGTH_LONG).show();
                                        //跳回登录页面
                                        Intent itent = new Intent(Activity_Register_AccountSetting.this, Activity_UserLogin.class);
                                        startActivity(itent);
                                        break;
                                    case 0:
                                        Toast.makeText(Activity_Register_AccountSetting.this, "注册失败", Toast.LENGTH_LONG).show();
                                        break;

                                    case -10003:
                                        Toast.makeText(Activity_Register_AccountSetting.this, "服务器发生异常", Toast.LENGTH_LONG).show();
                                        break;

                                    case -10004:
                                        Toast.makeText(Activity_Register_AccountSetting.this, "校验失败", Toast.LENGTH_LONG).show();
                                        break;

                                    default:
                                        break;
                                }
                            }
                        } catch (Exception e) {
                            // Catches failures such as a ClassCastException when obj is not a
                            // Model_User_Login.
                            Toast.makeText(Activity_Register_AccountSetting.this, "解析验证码数据失败", Toast.LENGTH_LONG).show();
                        }
                    }
                    break;
                // Sent by parseNetworkResponse when reading the response body throws an
                // IOException.
                case 4098:
                    Toast.makeText(Activity_Register_AccountSetting.this, "注册失败", Toast.LENGTH_LONG).show();
                    break;

                default:
                    break;
            }
        }
    };

    public class RegistPhoneCallBack extends DialogCallback<Model_User_Login> {

        public RegistPhoneCallBack(Activity activity, Class<Model_User_Login> clazz) {
            super(activity, clazz);
        }

        @Override
        public Model_User_Login parseNetworkResponse(Response response) {
            // Reads the whole body as a string and maps the JSON to Model_User_Login with Gson.
            ResponseBody body = response.body();
            Model_User_Login sentSms = null;
            try {
                String body1 = body.string();
                sentSms = new Gson().fromJson(body1, Model_User_Login.class);
            } catch (IOException e) {
                e.printStackTrace();
                // On a read error, posts 4098 so the failure toast appears through the main-thread
                // handler, then returns null.
                handler.sendEmptyMessage(4098);
            }
            return sentSms;
        }

        @Override
        public void onResponse(boolean isFromCache, Model_User_Login sentSms, Request request, @Nullable Response response) {
            // A null model, such as after a read error, is ignored here, because the 4098 message
            // already reported it.
            if (sentSms != null) {
                Log.d("login", sentSms.getBusinessStatus() + "");

                // Status 1 is routed through the handler. Each other listed status shows the
                // server's own StatusMessage. Any unlisted status does nothing.
                switch (sentSms.getBusinessStatus()) {
                    case 1:
                        Message message = new Message();
                        message.what = 4097;
                        message.obj = sentSms;

                        handler.sendMessage(message);
                        break;
                    case 0:
                        Toast.makeText(Activity_Register_AccountSetting.this, sentSms.getStatusMessage(), Toast.LENGTH_LONG).show();
                        break;
                    case -10004:
                        Toast.makeText(Activity_Register_AccountSetting.this, sentSms.getStatusMessage(), Toast.LENGTH_LONG).show();
                        break;
                    case -10000:
                        Toast.makeText(Activity_Register_AccountSetting.this, sentSms.getStatusMessage(), Toast.LENGTH_LONG).show();
                        break;
                    case -10003:
                        Toast.makeText(Activity_Register_AccountSetting.this, sentSms.getStatusMessage(), Toast.LENGTH_LONG).show();
                        break;

                    case -1:
                        Toast.makeText(Activity_Register_AccountSetting.this, sentSms.getStatusMessage(), Toast.LENGTH_LONG).show();
                        break;
                    case -2:
                        Toast.makeText(Activity_Register_AccountSetting.this, sentSms.getStatusMessage(), Toast.LENGTH_LONG).show();
                        break;
                    case -3:
                        Toast.makeText(Activity_Register_AccountSetting.this, sentSms.getStatusMessage(), Toast.LENGTH_LONG).show();
                        break;
                    default:
                        break;
                }
            }
        }
    }





    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // The back key is consumed on both press and release, so the default back handling never
        // runs. Navigation happens only on the first ACTION_DOWN (repeat count 0), so holding the
        // key does not open the phone step again and again.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (event.getAction() == KeyEvent.ACTION_DOWN
                    && event.getRepeatCount() == 0) {
                Intent intent = new Intent(Activity_Register_AccountSetting.this, Activity_Register_Phone.class);
                startActivity(intent);
                this.finish();
            }
            return true;
        } else {                                    // 转发事件
            // Non-back keys go through normal dispatch.
            return super.dispatchKeyEvent(event);
        }
    }
}
