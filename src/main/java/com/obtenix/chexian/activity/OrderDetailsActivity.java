/*
 * Shows a confirmation screen for a service whose ids come from the query string of the
 * "order_url" extra, lets the user pick a quantity and submits an order. onCreate reads the login
 * state, splits the query into HttpDatas and loads the first saved car, then runs InitTitleBar,
 * InitHttpData, InitView, InitDate and registerReceiver in that order. InitDate requests the order
 * details, and updateData fills the views from them. A logged-in user submits directly. A guest
 * requests an SMS code, which an incoming SMS may fill in, and then postUserLogin saves the
 * account and chains into submitOrder. A valid order result opens OrderPayActivity; pageIndex,
 * total and total_price hold the quantity state shared by these steps.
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
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.obtenix.chexian.BiHuApplication;
import com.obtenix.chexian.R;
import com.obtenix.chexian.config.ErrorState;
import com.obtenix.chexian.domain.entity.LoveCarInfoDao;
import com.obtenix.chexian.domain.entity.OrderDetailsEntity;
import com.obtenix.chexian.domain.entity.OrderStateEntity;
import com.obtenix.chexian.domain.entity.UserEnity;
import com.obtenix.chexian.domain.entity.UserInfoDao;
import com.obtenix.chexian.jsonparser.JsonParser;
import com.obtenix.chexian.net.HttpUtils;
import com.obtenix.chexian.net.network.GalHttpRequest;
import com.obtenix.chexian.net.network.RootPojo;
import com.obtenix.chexian.tools.AppUtils;
import com.obtenix.chexian.tools.BiHuToast;
import com.obtenix.chexian.tools.Log;
import com.obtenix.chexian.tools.NetInfo;
import com.obtenix.chexian.tools.PhoneUtils;
import com.obtenix.chexian.tools.SharedPerUtils;
import com.obtenix.chexian.widget.BihuProgressDialog;
import com.obtenix.chexian.widget.X_PageSwitcher;
import com.umeng.analytics.MobclickAgent;

import java.sql.SQLException;
import java.util.HashMap;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class OrderDetailsActivity extends BaseActivity {
    private String TAG = "OrderDetailsActivity";
    /**
     * Parameter pairs such as "ServiceId=12", made by splitting on "&" what
     * HttpUtils.getDecollatorAfterString returns for url and "?"; InitHttpData reads them by
     * position 0, 1 and 2.
     */
    private String[] HttpDatas;

    private ImageView back_iview;
    private TextView title_name_tview;
    /**
     * Value after the first "=" of HttpDatas[0], sent as ServiceId in both the cart request and
     * the order.
     */
    private String ServiceId;
    /**
     * Value of HttpDatas[1]; getRequestOrderDetails parses it as an int to pick the endpoint, and
     * submitOrder sends it unchanged.
     */
    private String GoodsType;
    private String CarLine;
    /**
     * First row of MyLoveCarDao; supplies the car names shown in updateData and every car id and
     * name sent by submitOrder.
     */
    private LoveCarInfoDao carInfo;

    public TextView order_name_view;// 订单名
    public TextView order_price_view;// 单价
    public TextView order_total_number_view;// 总金额
    public TextView order_carlines_view;// 车型
    public TextView order_count_view;// 商品数量

    public RelativeLayout user_phone_rl_view;// 已登陆UI
    public LinearLayout login_phone_view;// 输入手机
    public LinearLayout login_vif_view;// 输入验证码

    public LinearLayout layout_xieyi;
    public TextView order_phone_view;

    public Button order_btn;

    private EditText phoneEditText;// 手机号
    private EditText verifyEditText;// 验证码
    private Button getVerifyBtn;// 获取验证码
    private TextView xieyitextview;
    public static final int MESSAGE_UPDATE_VERIFY = 0X101;
    public static final int MESSAGE_UPDATE_ORDER = 0X102;
    public static final int MESSAGE_UPDATE_LOGIN_SUCSESS = 0X103;
    public static final int MESSAGE_UPDATE_ORDER_SUCSESS = 0X104;
    public static final int MESSAGE_UPDATE_LOGIN_FAIL = 0X105;
    private String url;
    private OrderDetailsEntity entity;
    /**
     * Chosen quantity, kept between 1 and total by the page switcher listeners, and sent as Number
     * when the order is submitted.
     */
    private int pageIndex = 1;
    /**
     * Upper bound for pageIndex; it stays 10 until updateData replaces it with the server's
     * MaxNumber.
     */
    private int total = 10;

    /**
     * Re-read from SharedPerUtils in updateIsLoginView on every onResume; order_btn's click
     * handler branches on it.
     */
    private boolean isLogin = false;
    BihuProgressDialog bihudialog;
    /**
     * Set to "-1", and currentUserPhone to "", when not logged in; both are sent as UserId and
     * Mobile in the cart request.
     */
    public String currentUserId;
    public String currentUserPhone;
    private UserInfoDao currentUser;

    private TextView tishi_textview;
    private String number;

    /*
     * 下面是获取短信验证的代码
     */
    private IntentFilter filter2;
    private BroadcastReceiver smsReceiver;
    /**
     * Code found by smsReceiver, passed to smshandler through this field because the handler's
     * message carries no payload.
     */
    private String strContent;
    private Handler smshandler;

    /**
     * Seconds left before a new code may be requested; runnable counts it down, and the resend
     * branch resets it to 60 only once it has reached 0.
     */
    private int recLen = 60;
    /**
     * Matches exactly six digits with no digit on either side, so "码123456，" yields "123456",
     * while a run of seven digits yields no match.
     */
    private String patternCoder = "(?<!\\d)\\d{6}(?!\\d)";
    public Handler timehandler = new Handler();
    /**
     * Countdown tick that decrements before checking, so the first run after a 100 ms delay shows
     * 59. At 1 second per run, the sixtieth run brings recLen to 0, sets the label to "重新发送" and
     * stops rescheduling. The click handler of getVerifyBtn reads that exact label to choose its
     * resend branch.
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
                getVerifyBtn.setTextColor(getResources().getColor(R.color.color_black));
                getVerifyBtn.setText(recLen + "秒后重发");
                getVerifyBtn.setBackgroundColor(getResources().getColor(R.color.login_gray));
                getVerifyBtn.setClickable(false);
                // Reposts itself only while time remains; this is what keeps the button
                // unclickable until the count ends.
                timehandler.postDelayed(this, 1000);
            }

        }
    };;

    /**
     * Handles only three what codes: MESSAGE_UPDATE_ORDER parses msg.obj as order JSON,
     * MESSAGE_UPDATE_LOGIN_SUCSESS refreshes the login UI, and MESSAGE_UPDATE_LOGIN_FAIL toasts
     * msg.obj. Any other what value matches no case and does nothing.
     */
    public Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MESSAGE_UPDATE_ORDER:
                    try {
                        Log.d(TAG, msg.obj.toString());
                        // Replaces entity before updateData reads it; if parsing throws, the catch
                        // still dismisses the dialog so the screen is not left blocked.
                        entity = JsonParser.getOrderDetailsInfo(msg.obj.toString());
                        bihudialog.dismissNormalDialog();
                        updateData();
                    } catch (Exception e) {
                        e.printStackTrace();
                        bihudialog.dismissNormalDialog();
                    }
                    break;
                case MESSAGE_UPDATE_LOGIN_SUCSESS:

                    updateIsLoginView();
                    break;
                case MESSAGE_UPDATE_LOGIN_FAIL:// 登陆失败
                    Toast.makeText(OrderDetailsActivity.this, msg.obj.toString(), Toast.LENGTH_LONG).show();
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_orderdetails_activity);
        // The whole service selection arrives in this URL's query string; everything InitHttpData
        // reads depends on it.
        url = getIntent().getStringExtra("order_url");
        Log.d("ORDER_URL", "订单地址=" + url);
        isLogin = SharedPerUtils.getInstanse(this).getUserLoginState();
        if (isLogin) {
            currentUserId = SharedPerUtils.getInstanse(this).getCurrentUserId();
            currentUserPhone = SharedPerUtils.getInstanse(this).getUserPhoneNumber();
            try {
                // Takes the first stored user row, with no filter by currentUserId; a SQLException
                // is only printed and leaves currentUser null.
                currentUser = BiHuApplication.UserInfoDao.queryBuilder().queryForFirst();
            } catch (SQLException e) {
                e.printStackTrace();
            }

        } else {
            // Guest placeholders sent with the cart request until a login succeeds.
            currentUserId = "-1";
            currentUserPhone = "";
        }

        // HttpDatas is assigned only for a non-empty url; InitHttpData indexes it without its own
        // check.
        if (url != null && !url.equals("")) {
            HttpDatas = HttpUtils.getDecollatorAfterString(url, "?").split("&");
        }
        try {
            carInfo = BiHuApplication.MyLoveCarDao.queryBuilder().queryForFirst();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        // Order matters: InitHttpData must run before InitDate because InitDate's request uses
        // ServiceId and GoodsType, and InitView must run first because InitDate attaches listeners
        // to the views it looks up.
        InitTitleBar();
        InitHttpData();
        InitView();
        InitDate();
        registerReceiver();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-evaluating the login state here switches the screen between the phone/code form and
        // the logged-in phone row whenever the activity returns to the front.
        updateIsLoginView();
        MobclickAgent.onPageStart("订单详情页面"); // 统计页面
        MobclickAgent.onResume(this); // 统计时长
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("订单详情页面"); // 保证 onPageEnd 在 onPause 之前调用
        MobclickAgent.onPause(this);
    }

    // 响应按键事件
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes this screen directly rather than passing the key to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the countdown so that runnable no longer touches getVerifyBtn after destruction,
        // then unregisters both the network and SMS receivers.
        timehandler.removeCallbacks(runnable);
        unregisterReceiver();

    }

    @Override
    public void InitView() {
        // One dialog object serves both waiter styles: setWaiter/hideWaiter and
        // setOrderWaiter/hideOrderWaiter.
        bihudialog = new BihuProgressDialog(this);
        mPageSwither = (X_PageSwitcher) findViewById(R.id.tv_order_count_switch);
        mPageSwither.setButtonEnable();
        order_name_view = (TextView) findViewById(R.id.tv_order_name);
        order_price_view = (TextView) findViewById(R.id.tv_order_price);
        order_total_number_view = (TextView) findViewById(R.id.tv_order_total_money);
        order_carlines_view = (TextView) findViewById(R.id.tv_order_carlines);

        order_phone_view = (TextView) findViewById(R.id.tv_order_user_phone);
        user_phone_rl_view = (RelativeLayout) findViewById(R.id.rl_order_user);
        login_phone_view = (LinearLayout) findViewById(R.id.layout_phone);
        login_vif_view = (LinearLayout) findViewById(R.id.relativeLayout1_vif);
        layout_xieyi = (LinearLayout) findViewById(R.id.ll_xieyi);
        order_btn = (Button) findViewById(R.id.submit_order_btn);
        order_btn.setVisibility(View.VISIBLE);
        tishi_textview = (TextView) findViewById(R.id.send_vif_text);
        // The hint under the code field stays hidden until a code is requested, and order_btn's
        // click hides it again.
        tishi_textview.setVisibility(View.GONE);

        phoneEditText = (EditText) findViewById(R.id.phone_number_et);
        verifyEditText = (EditText) findViewById(R.id.verification_num);
        getVerifyBtn = (Button) findViewById(R.id.get_verification);

        xieyitextview = (TextView) findViewById(R.id.xieyi);
        xieyitextview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                Intent itent = new Intent(OrderDetailsActivity.this, XiyiWebDetailsActivity.class);

                itent.putExtra("order_url", "http://m.autoapp.example/Common/protocol");
                itent.putExtra("title", "用户协议");
                startActivity(itent);
            }
        });
        // The code button starts disabled; the phone TextWatcher in InitDate enables it once 11
        // characters are typed.
        getVerifyBtn.setBackgroundColor(getResources().getColor(R.color.login_gray));
        getVerifyBtn.setClickable(false);
        getVerifyBtn.setEnabled(false);

        filter2 = new IntentFilter();
        filter2.addAction("android.provider.Telephony.SMS_RECEIVED");
        // Highest priority so this receiver is ordered first among receivers of SMS_RECEIVED.
        filter2.setPriority(Integer.MAX_VALUE);
        smsReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Each element of "pdus" is one raw PDU, decoded separately with
                // SmsMessage.createFromPdu; a message split into parts is checked part by part.
                Object[] objs = (Object[]) intent.getExtras().get("pdus");
                for (Object obj : objs) {
                    byte[] pdu = (byte[]) obj;
                    SmsMessage sms = SmsMessage.createFromPdu(pdu);
                    // 短信的内容
                    String message = sms.getMessageBody();
                    Log.d("logo", "message     " + message);
                    String from = sms.getOriginatingAddress();
                    Log.d("logo", "from     " + from);
                    // 解析短信内容
                    if (message.endsWith("请及时登录") && !TextUtils.isEmpty(from)) {
                        String code = patternCode(message);
                        if (!TextUtils.isEmpty(code)) {
                            strContent = code;
                            // The field is written through smshandler instead of directly from
                            // onReceive.
                            smshandler.sendEmptyMessage(1);
                        }
                    }
                }
            }
        };
        smshandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // Setting the text fires verifyEditText's TextWatcher, so a six-digit code also
                // enables order_btn.
                verifyEditText.setText(strContent);
            }
        };
        // Registered once per InitView; unregisterReceiver, called from onDestroy, releases it.
        registerReceiver(smsReceiver, filter2);
    }

    /*
     * 正则表达式匹配验证码
     */
    private String patternCode(String patternContent) {
        // Returns null for empty input or when nothing matches, otherwise the first six-digit
        // group only.
        String patternCode = null;
        if (!TextUtils.isEmpty(patternContent)) {
            Pattern p = Pattern.compile(patternCoder);
            Matcher matcher = p.matcher(patternContent);
            if (matcher.find()) {
                patternCode = matcher.group();
            }
        }
        return patternCode;
    }

    private void setWaiter() {
        bihudialog.showNormalDialog();
    }

    private void hideWaiter() {
        bihudialog.dismissNormalDialog();
    }

    public void setOrderWaiter(String Text) {
        // Shows a dialog with Text and an empty title; every network flow in this class hides it
        // with hideOrderWaiter on its end paths.
        bihudialog.showDialog("", Text, true);

    }

    public void hideOrderWaiter() {
        bihudialog.dismisssDialog();
    }

    public void InitHttpData() {
        // Keeps the text after the first "=", so "GoodsType=2" yields "2"; an element without "="
        // gives indexOf -1, so the whole element is kept.
        ServiceId = HttpDatas[0].substring(HttpDatas[0].indexOf("=") + 1, HttpDatas[0].length());
        GoodsType = HttpDatas[1].substring(HttpDatas[1].indexOf("=") + 1, HttpDatas[1].length());
        CarLine = HttpDatas[2].substring(HttpDatas[2].indexOf("=") + 1, HttpDatas[2].length());
        Log.d(TAG, "ServiceId=" + ServiceId + "GoodsType=" + GoodsType + "CarLine=" + CarLine);
    }

    @Override
    public void InitTitleBar() {
        back_iview = (ImageView) findViewById(R.id.title_back_iv);
        title_name_tview = (TextView) findViewById(R.id.title_name);
        back_iview.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                OrderDetailsActivity.this.finish();
            }
        });
        title_name_tview.setText("提交订单");
    }

    public void updateData() {

        mPageSwither.setNextButtonEnable(true);
        // MaxNumber arrives as a string, and Integer.valueOf throws NumberFormatException if it is
        // not an integer.
        total = Integer.valueOf(entity.getOrderInfo().getMaxNumber());
        mPageSwither.setCurrentAndSumPage(pageIndex, Integer.valueOf(entity.getOrderInfo().getMaxNumber()));
        order_name_view.setText(entity.getOrderInfo().getServieDetailName());
        order_price_view.setText(entity.getOrderInfo().getPrice() + "元");
        // The total shows the unit price because pageIndex is 1 when the details first load; the
        // switcher listeners recompute it afterwards.
        order_total_number_view.setText(entity.getOrderInfo().getPrice() + "元");
        order_carlines_view.setText(carInfo.getCarBand() + " " + carInfo.getCarLine() + " " + carInfo.getCarType());
        // Seeds total_price for quantity 1; both switcher listeners overwrite it as pageIndex ×
        // price.
        total_price = Double.valueOf(entity.getOrderInfo().getPrice());
    }

    // 更新登陆后的逻辑
    private void updateIsLoginView() {
        // Login state can change between onCreate and here because postUserLogin writes it to
        // SharedPerUtils.
        isLogin = SharedPerUtils.getInstanse(this).getUserLoginState();
        if (isLogin) {
            order_btn.setText("提交订单");
            order_btn.setEnabled(true);
            order_btn.setBackgroundColor(getResources().getColor(R.color.login_red));
            user_phone_rl_view.setVisibility(View.VISIBLE);
            order_phone_view.setText(PhoneUtils.PhoneCuttingToString(SharedPerUtils.getInstanse(this)
                    .getUserPhoneNumber()));
            login_phone_view.setVisibility(View.GONE);
            login_vif_view.setVisibility(View.GONE);
            layout_xieyi.setVisibility(View.GONE);
        } else {
            // Guests get a disabled "快捷下单" button; verifyEditText's watcher enables it once six or
            // more characters are entered.
            order_btn.setEnabled(false);
            order_btn.setBackgroundColor(getResources().getColor(R.color.login_gray));
            order_btn.setText("快捷下单");
            user_phone_rl_view.setVisibility(View.GONE);
            login_phone_view.setVisibility(View.VISIBLE);
            login_vif_view.setVisibility(View.VISIBLE);
            layout_xieyi.setVisibility(View.VISIBLE);
        }
    }

    private X_PageSwitcher mPageSwither;

    double total_price;

    @Override
    public void InitDate() {
        mPageSwither.setNextListener(new X_PageSwitcher.onNextButtonClickListener() {
            @Override
            public void onNextButtonClick(View v) {
                // Steps up, then rolls back when past total. Example: total 3, pageIndex 3 → 4 → 3
                // with a toast. The price is recomputed either way, so 3 × 19.9 shows "59.70元".
                pageIndex++;

                if (pageIndex > total) {
                    pageIndex--;
                    BiHuToast.showCenter(OrderDetailsActivity.this, "超出购买个数");
                }
                // Reads the unit price from entity on every click, so the details response must
                // already have set entity.
                total_price = pageIndex * Double.valueOf(entity.getOrderInfo().getPrice());
                String result = String.format("%.2f", total_price);

                order_total_number_view.setText((result + "元"));
            }
        });

        mPageSwither.setPreviousListener(new X_PageSwitcher.onPreviousButtonClickListener() {
            @Override
            public void onPreviousButtonClick(View v) {
                // Same rollback at the floor: from 1 it goes to 0, is restored to 1 and shows
                // "最低购买1个".
                pageIndex--;

                if (pageIndex < 1) {
                    pageIndex++;
                    BiHuToast.showCenter(OrderDetailsActivity.this, "最低购买1个");
                }
                total_price = pageIndex * Double.valueOf(entity.getOrderInfo().getPrice());
                String result = String.format("%.2f", total_price);
                order_total_number_view.setText((result + "元"));

            }
        });
        phoneEditText.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any text of 11 or more characters enables the code button; the real format check
                // happens on click in PhoneUtils.isjudgmentPhoneNumber.
                if (s.length() >= 11) {
                    getVerifyBtn.setBackgroundColor(getResources().getColor(R.color.login_green));
                    getVerifyBtn.setEnabled(true);
                    getVerifyBtn.setClickable(true);
                } else {
                    getVerifyBtn.setBackgroundColor(getResources().getColor(R.color.login_gray));
                    getVerifyBtn.setEnabled(false);
                    getVerifyBtn.setClickable(false);
                }

            }
        });
        verifyEditText.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                Log.d("editstring", "afterTextChanged" + s.length());
                // Six or more characters enable ordering here, even though a guest's click still
                // runs PhoneUtils.isjudgmentVifNumber.
                if (s.length() >= 6) {
                    order_btn.setClickable(true);
                    order_btn.setEnabled(true);
                    order_btn.setBackgroundColor(getResources().getColor(R.color.login_red));

                } else {
                    order_btn.setClickable(false);
                    order_btn.setEnabled(false);
                    order_btn.setBackgroundColor(getResources().getColor(R.color.login_gray));
                }

            }
        });
        // 发送验证码
        getVerifyBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The branch is chosen by the button label: empty input shows a toast; "重新发送", set
                // by runnable, restarts a 60 s countdown once recLen has reached 0; "获取验证码" first
                // checks the network. Each request branch then starts the countdown and calls
                // getPhoneVerification.
                number = phoneEditText.getText().toString();
                tishi_textview.setVisibility(View.VISIBLE);
                if ("".equals(number)) {
                    Toast.makeText(OrderDetailsActivity.this, "手机号码不能为空", Toast.LENGTH_LONG).show();
                } else if (getVerifyBtn.getText().toString().equals("重新发送")) {
                    if (PhoneUtils.isjudgmentPhoneNumber(OrderDetailsActivity.this, number)) {
                        if (recLen <= 0) {

                            recLen = 60;
                            timehandler.postDelayed(runnable, 100);
                            MobclickAgent.onEvent(OrderDetailsActivity.this, "bihu_sendCode");
                            getPhoneVerification(OrderDetailsActivity.this, number);
                        }
                    }
                } else if (getVerifyBtn.getText().toString().equals("获取验证码")) {
                    if (PhoneUtils.isjudgmentPhoneNumber(OrderDetailsActivity.this, number)) {
                        if (NetInfo.isNetworkAvailable(OrderDetailsActivity.this)) {
                            // The 100 ms delay makes the button switch to the countdown look
                            // almost at once.
                            timehandler.postDelayed(runnable, 100);
                            tishi_textview.setVisibility(View.VISIBLE);
                            MobclickAgent.onEvent(OrderDetailsActivity.this, "bihu_sendCode");
                            getPhoneVerification(OrderDetailsActivity.this, number);
                        } else {
                            BiHuToast.showNoWiftToast(OrderDetailsActivity.this);
                        }
                    }
                }

            }
        });
        order_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                tishi_textview.setVisibility(View.GONE);
                // Logged-in path submits directly with pageIndex as the quantity, "5" as
                // OrderPlatform, an empty ServiceTypeId and the saved phone number.
                if (isLogin) {
                    if (NetInfo.isNetworkAvailable(OrderDetailsActivity.this)) {
                        setOrderWaiter("正在提交订单");
                        MobclickAgent.onEvent(OrderDetailsActivity.this, "bihu_submitOrder");
                        submitOrder(OrderDetailsActivity.this, ServiceId, String.valueOf(pageIndex), "5",
                                carInfo.getCarLineID(), carInfo.getCarBandID(), carInfo.getCarBand(),
                                carInfo.getCarTypeID(), carInfo.getCarType(), carInfo.getCarLine(),
                                SharedPerUtils.getInstanse(OrderDetailsActivity.this).getUserPhoneNumber(), "",

                                GoodsType);

                    } else {
                        BiHuToast.showNoWiftToast(OrderDetailsActivity.this);
                    }
                } else {// 没登陆
                    // Guest path checks for an empty phone, then an empty code, then both formats,
                    // and only then chooses a device id and logs in.
                    if ("".equals(phoneEditText.getText().toString())) {
                        Toast.makeText(OrderDetailsActivity.this, "手机号码不能为空", Toast.LENGTH_LONG).show();
                    } else if ("".equals(verifyEditText.getText().toString())) {
                        Toast.makeText(OrderDetailsActivity.this, "验证码不能为空", Toast.LENGTH_LONG).show();
                    } else {
                        number = phoneEditText.getText().toString();
                        if (PhoneUtils.isjudgmentPhoneNumber(OrderDetailsActivity.this, number)
                                && PhoneUtils.isjudgmentVifNumber(OrderDetailsActivity.this,
                                        verifyEditText.getText().toString())) {
                            // 获取保存的用户deviceId
                            if (!SharedPerUtils.getInstanse(OrderDetailsActivity.this).getUserDeviceId().equals("")) {
                                device = SharedPerUtils.getInstanse(OrderDetailsActivity.this).getUserDeviceId();
                            } else {
                                // 没有保存的deviceId时重新获取
                                device = AppUtils.getDeviceId(OrderDetailsActivity.this);
                                if (device == null || device.equals("")) {
                                    device = UUID.randomUUID() + "";
                                }

                            }

                            if (NetInfo.isNetworkAvailable(OrderDetailsActivity.this)) {
                                setOrderWaiter("订单提交中...");
                                MobclickAgent.onEvent(OrderDetailsActivity.this, "bihu_login");
                                // The login's success callback goes on to submitOrder itself, so
                                // this waiter stays up through both requests.
                                postUserLogin(OrderDetailsActivity.this, phoneEditText.getText().toString(), device,
                                        verifyEditText.getText().toString());
                            } else {
                                BiHuToast.showNoWiftToast(OrderDetailsActivity.this);
                            }
                        }
                    }

                }

            }
        });

        // The details are fetched once, at the end of InitDate, only if a network is available;
        // otherwise a no-network toast is shown and the views stay empty.
        if (NetInfo.isNetworkAvailable(this)) {
            setOrderWaiter("正在下单...");
            getRequestOrderDetails(this);
        } else {
            BiHuToast.showNoWiftToast(this);
        }

    }

    /*
     * 获取订单详情数据
     */

    private void getRequestOrderDetails(Context context) {
        String topUrl = "";
        // GoodsType 1 or 3 selects the cart endpoint and 2 or 4 the beauty cart endpoint; any
        // other value leaves topUrl empty, and a non-numeric value makes Integer.valueOf throw.
        switch (Integer.valueOf(GoodsType)) {
            case 1:
            case 3:
                topUrl = "http://oc.autoapp.example/api/Cart/PostCart";
                break;
            case 2:
            case 4:
                topUrl = "http://oc.autoapp.example/api/Cart/PostBeautyCart";
                break;
        }

        HashMap<String, String> map = new HashMap<String, String>();
        map.put("ServiceId", ServiceId);
        map.put("carLineId", CarLine);
        map.put("MerchantName", "3");
        map.put("UserId", currentUserId);
        map.put("Mobile", currentUserPhone);
        map.put("CarLineName", carInfo.getCarLine());
        map.put("q", "7");

        GalHttpRequest request = GalHttpRequest.requestWithURL(context, topUrl, map, false);
        // Success stores the parsed entity, closes the waiter and fills the views. onError closes
        // the waiter only when the error message is a socket timeout, while onFailed always closes
        // it.
        request.startAsynRequestObject(OrderDetailsEntity.class, new GalHttpRequest.GalHttpLoadObjectCallBack(context) {
            @Override
            public void objectLoaded(Object obj) {
                if (obj != null) {
                    entity = (OrderDetailsEntity) obj;
                    hideOrderWaiter();

                    updateData();
                }
            }

            @Override
            public void onError(RootPojo errorObj, Throwable e) {
                super.onError(errorObj, e);
                if (errorObj != null && errorObj.getErrMsg().equals("java.net.SocketTimeoutException")) {
                    hideOrderWaiter();
                }

            }

            @Override
            public void onFailed() {
                super.onFailed();
                hideOrderWaiter();

            }
        });
    }

    /*
     * 获取验证码
     */
    private void getPhoneVerification(Context context, String phone) {
        // The phone number goes straight into the query string; the response is never read, since
        // the callbacks only call their super methods, and the countdown plus the SMS receiver
        // drive what happens next.
        String topUrl = "http://uc.autoapp.example/api/Account/GetVerifyCode?mobile=" + phone;
        GalHttpRequest request = GalHttpRequest.requestWithURL(this, topUrl, false, null);
        request.startAsynRequestObject(Object.class, new GalHttpRequest.GalHttpLoadObjectCallBack(this) {

            @Override
            public void objectLoaded(Object obj) {
            }

            @Override
            public void cacheResponse(String jsonText) {
                super.cacheResponse(jsonText);
                if (jsonText != null) {

                    if (jsonText.equals("")) {

                    } else {

                    }
                }
            }

            @Override
            public void onError(RootPojo errorObj, Throwable e) {
                super.onError(errorObj, e);
            }

            @Override
            public void onFailed() {
                super.onFailed();
            }
        });
    }

    private String device;

    /*
     * 登陆
     */
    private void postUserLogin(Context context, String phone, final String midentity, String code) {
        Log.d("result", "phone=" + phone + "midentity" + midentity);
        String topUrl = "http://uc.autoapp.example/api/Account/PostAndroidLogin";

        HashMap<String, String> map = new HashMap<String, String>();
        map.put("Mobile", phone);
        map.put("Midentity", midentity);
        map.put("Code", code);
        // 客户端类型信息.
        map.put("Source", String.valueOf(3));
        // Source "3" and the app version name are sent with the login; submitOrder sends the same
        // pair.
        map.put("Version", String.valueOf(AppUtils.getVersionName(getApplicationContext())));

        GalHttpRequest request = GalHttpRequest.requestWithURL(context, topUrl, map, false);
        request.startAsynRequestObject(UserEnity.class, new GalHttpRequest.GalHttpLoadObjectCallBack(context) {

            @Override
            public void objectLoaded(Object obj) {
                // On success it stores the user id, the token as session key, the login flag, the
                // phone and the device in SharedPerUtils. It then updates the matching UserInfoDao
                // row or creates one, stops the countdown and submits the order. The waiter stays
                // shown because submitOrder's callbacks hide it.
                if (obj != null) {
                    UserEnity entity = (UserEnity) obj;
                    SharedPerUtils.getInstanse(OrderDetailsActivity.this).setCurrentUserId(
                            entity.getUserResponse().getUserId());
                    SharedPerUtils.getInstanse(OrderDetailsActivity.this).setSessionKey(
                            entity.getUserResponse().getToken());
                    SharedPerUtils.getInstanse(OrderDetailsActivity.this).setUserLoginState(true);
                    SharedPerUtils.getInstanse(OrderDetailsActivity.this).setUserPhoneNumber(phone);
                    SharedPerUtils.getInstanse(OrderDetailsActivity.this).setUserDeviceId(device);

                    UserInfoDao currentUser = new UserInfoDao();
                    currentUser.setToken(entity.getUserResponse().getToken());
                    currentUser.setUserid(entity.getUserResponse().getUserId());
                    currentUser.setPhone(phone);
                    currentUser.setDeviceId(device);
                    try {
                        // Looks up an existing row by UserId to decide between update and create;
                        // a SQLException is printed and skips both, while the order is still
                        // submitted.
                        UserInfoDao user = BiHuApplication.UserInfoDao.queryBuilder().where()
                                .eq("UserId", entity.getUserResponse().getUserId()).queryForFirst();
                        if (user != null) {

                            BiHuApplication.UserInfoDao.update(currentUser);
                        } else {

                            BiHuApplication.UserInfoDao.create(currentUser);
                        }
                    } catch (SQLException e) {
                        e.printStackTrace();
                    }
                    timehandler.removeCallbacks(runnable);
                    // 登陆结束后 提交订单
                    MobclickAgent.onEvent(OrderDetailsActivity.this, "bihu_submitOrder");
                    submitOrder(OrderDetailsActivity.this, ServiceId, String.valueOf(pageIndex), "5",
                            carInfo.getCarLineID(), carInfo.getCarBandID(), carInfo.getCarBand(),
                            carInfo.getCarTypeID(), carInfo.getCarType(), carInfo.getCarLine(),
                            SharedPerUtils.getInstanse(OrderDetailsActivity.this).getUserPhoneNumber(), "",

                            GoodsType);

                } else {
                    // A null result ends the flow here with only the waiter closed.
                    hideOrderWaiter();
                }

            }

            @Override
            public void cacheResponse(String jsonText) {
                super.cacheResponse(jsonText);
            }

            @Override
            public void onError(RootPojo errorObj, Throwable e) {
                super.onError(errorObj, e);
                // Codes 400 and 401 both post MESSAGE_UPDATE_LOGIN_FAIL with "验证码错误", which
                // mHandler shows as a toast. An empty code with ErrorState.SOKETOUTTIME posts what
                // = 3. The waiter is closed before any of these checks.
                if (errorObj != null) {
                    try {
                        hideOrderWaiter();
                        if (errorObj.getErrCode() != null) {
                            if (errorObj.getErrCode().equals("400")) {
                                Message msg = new Message();
                                msg.what = MESSAGE_UPDATE_LOGIN_FAIL;
                                msg.obj = "验证码错误";
                                mHandler.sendMessage(msg);
                            }
                            if (errorObj.getErrCode().equals("401")) {
                                Message msg = new Message();
                                msg.what = MESSAGE_UPDATE_LOGIN_FAIL;
                                msg.obj = "验证码错误";
                                mHandler.sendMessage(msg);
                            }

                            if (errorObj.getErrCode().equals("") && errorObj.getErrMsg().equals(ErrorState.SOKETOUTTIME)) {
                                Message msg = new Message();
                                msg.what = 3;
                                mHandler.sendMessage(msg);
                            }
                        }
                    } catch (Exception e1) {
                        e1.printStackTrace();
                        hideOrderWaiter();
                    }

                }

            }

            @Override
            public void onFailed() {
                super.onFailed();
                hideOrderWaiter();

            }
        });
    }

    /*
     * 提交订单
     */
    public void submitOrder(Context context, String serviceid, String Number, String OrderPlatform, String CarLineId,
            String Carbrandid, String Carbrandname, String CarTypeId, String Cartypename, String CarCarLinename,
            String Mobile, String ServiceTypeId, String GoodsType) {
        Log.d("submint", "submitOrder");
        // Sends every argument as a form field plus Source and Version. The result is read in
        // cacheResponse: IsValid equal to the string "true" opens OrderPayActivity with the order
        // id, and any other value shows the server's error text. onError toasts a failure unless
        // the message is a socket timeout; onFailed always toasts one.
        String topUrl = "http://oc.autoapp.example/api/Orders/Post";

        HashMap<String, String> map = new HashMap<String, String>();
        map.put("ServiceId", serviceid);
        map.put("Number", Number);
        map.put("OrderPlatform", OrderPlatform);
        map.put("CarLineId", CarLineId);
        map.put("Carbrandid", Carbrandid);
        map.put("Carbrandname", Carbrandname);
        map.put("CarTypeId", CarTypeId);
        map.put("Cartypename", Cartypename);
        map.put("CarCarLinename", CarCarLinename);
        map.put("Mobile", Mobile);
        map.put("ServiceTypeId", ServiceTypeId);
        map.put("GoodsType", GoodsType);
        map.put("Source", String.valueOf(3));
        map.put("Version", String.valueOf(AppUtils.getVersionName(getApplicationContext())));
        // Unlike the other requests in this class, this one passes true as the last argument of
        // requestWithURL.
        GalHttpRequest request = GalHttpRequest.requestWithURL(context, topUrl, map, true);
        request.startAsynRequestObject(OrderStateEntity.class, new GalHttpRequest.GalHttpLoadObjectCallBack(context) {

            @Override
            public void objectLoaded(Object obj) {
            }

            @Override
            public void cacheResponse(String jsonText) {
                super.cacheResponse(jsonText);

                OrderStateEntity orderentity = JsonParser.getOrderStateInfo(jsonText);
                hideOrderWaiter();
                if (orderentity.getIsValid().equals("true")) {
                    Intent toPay = new Intent(OrderDetailsActivity.this, OrderPayActivity.class);
                    toPay.putExtra("orderId", orderentity.getId());
                    startActivity(toPay);

                } else {
                    BiHuToast.showCenter(OrderDetailsActivity.this, orderentity.getError());
                }
            }

            @Override
            public void onError(RootPojo errorObj, Throwable e) {
                super.onError(errorObj, e);
                hideOrderWaiter();
                if (errorObj == null || !"java.net.SocketTimeoutException".equals(errorObj.getErrMsg())) {
                    BiHuToast.showCenter(OrderDetailsActivity.this, "提交订单失败");
                }

            }

            @Override
            public void onFailed() {
                super.onFailed();
                hideOrderWaiter();
                BiHuToast.showCenter(OrderDetailsActivity.this, "提交订单失败");

            }
        });
    }

    ConnectionChangeReceiver myReceiver;

    // 注册监听网络变化广播
    private void registerReceiver() {
        IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        myReceiver = new ConnectionChangeReceiver();
        // Registered last in onCreate and released in onDestroy together with smsReceiver.
        registerReceiver(myReceiver, filter);
    }

    private void unregisterReceiver() {
        unregisterReceiver(myReceiver);
        unregisterReceiver(smsReceiver);
    }

    /**
     * Limits the no-network toast to one per outage; it is set when the toast shows and cleared as
     * soon as mobile or Wi-Fi connects again.
     */
    boolean isShowToast = false;

    public class ConnectionChangeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            ConnectivityManager connectivityManager = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);

            NetworkInfo mobNetInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            NetworkInfo wifiNetInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            // Offline means both mobile and Wi-Fi info are null or not connected; the first such
            // broadcast also closes any open order waiter.
            if ((mobNetInfo == null || !mobNetInfo.isConnected()) && (wifiNetInfo == null || !wifiNetInfo.isConnected())) {
                if (isShowToast) {
                    isShowToast = true;
                } else {
                    hideOrderWaiter();
                    BiHuToast.showNoWiftToast(OrderDetailsActivity.this);
                    isShowToast = true;
                }
            } else {
                isShowToast = false;
            }

        }
    }
}
