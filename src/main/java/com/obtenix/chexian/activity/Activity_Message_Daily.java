/*
 * Shows a daily report for one message. A signed GET request fetches the totals and the list of
 * issued orders, and the result drives a bar chart and, when orders exist, a table. The network
 * callbacks never touch views themselves: they store the parsed object in mDailyinfo and post
 * 8193, which fills the screen, or 4102, which shows a load-failure toast, to handler. datas is
 * shared between InitDate, which seeds it with a header row, and the handler, which appends the
 * reply's rows after it.
 */
package com.obtenix.chexian.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.obtenix.chexian.R;
import com.obtenix.chexian.adapter.Adapter_Daily_Table;
import com.obtenix.chexian.callback.DialogCallback;
import com.obtenix.chexian.https.MD5;
import com.obtenix.chexian.model.model_renewal.Model_Message_Daily_Info;
import com.obtenix.chexian.model.model_renewal.Model_Message_Daily_ReInfo;
import com.obtenix.chexian.ui.UI_Renewal_TableBorder;
import com.obtenix.chexian.tools.NetworkUtils;
import com.obtenix.chexian.util.SharedPerUtil;
import com.obtenix.chexian.util.UtilURLs;
import com.obtenix.chexian.view.HistogramView;
import com.google.gson.Gson;
import com.lzy.okhttputils.OkHttpUtils;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.ArrayList;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 消息类别
 * 日报
 */

public class Activity_Message_Daily extends Activity_Base {

    private TextView title_name = null;
    private ImageView title_left_image = null;
    private TextView daily_time_title_tv = null;
    private TextView tv_order_title = null;
    private LinearLayout ll_order_info = null;

    /**
     * These are Intent extras; msgId and agentId are sent as the StrId and Agent parameters, and
     * title_content is shown under the title bar.
     */
    private String title_content = "";
    private String msgId = "";
    private String agentId = "";
    /**
     * This view is looked up only when 8193 arrives, not in InitView.
     */
    HistogramView histogramView = null;
    private UI_Renewal_TableBorder layTable = null;
    /**
     * These are the table rows: index 0 is the header built in InitDate, and report rows follow
     * it.
     */
    private ArrayList<Model_Message_Daily_ReInfo> datas = null;
    /**
     * The handler is created while the activity is constructed, so it is bound to that thread's
     * looper and handles the callbacks' messages there.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 8193:
                    // The order table is shown only when getOrderNum() is non-zero; with zero, the
                    // title and list are hidden and datas keeps only the header row.
                    if (mDailyinfo.getOrderNum() != 0) {
                        tv_order_title.setVisibility(View.VISIBLE);
                        ll_order_info.setVisibility(View.VISIBLE);
                        // Rows are appended, not replaced, so a second 8193 message would add the
                        // same rows again.
                        for (int i = 0; i < mDailyinfo.getReInfo().size(); i++) {
                            datas.add(mDailyinfo.getReInfo().get(i));
                        }
                        layTable = (UI_Renewal_TableBorder) findViewById(R.id.daily_layTable);
                        // A new adapter is built over the whole list, header included.
                        layTable.setAdapter(new Adapter_Daily_Table(Activity_Message_Daily.this, datas));
                    } else {
                        tv_order_title.setVisibility(View.GONE);
                        ll_order_info.setVisibility(View.GONE);
                    }
                    /**
                     * 柱状图更新
                     */
                    histogramView = (HistogramView) findViewById(R.id.histogroamview);
                    /**
                     * 到店，到期，意向，出单
                     * */
                    int[] data = {
                            mDailyinfo.getInStoreNum(),
                            mDailyinfo.getExpireNum(),
                            mDailyinfo.getIntentionNum(),
                            mDailyinfo.getOrderNum(),
                    };
                    // The chart receives the counts in the array order above.
                    histogramView.upData(data);
                    histogramView.invalidate();
                    histogramView.animateY(2000);

                    break;
                // Posted from parseNetworkResponse when reading the body fails, and from
                // onResponse if its try block throws.
                case 4102:
                    Toast.makeText(Activity_Message_Daily.this, "日报数据加载失败", Toast.LENGTH_LONG).show();
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * The parsed reply replaces this before 8193 is posted; until then it holds the empty instance
     * made in onCreate.
     */
    Model_Message_Daily_Info mDailyinfo = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_main_message_daliy);
        // mDailyinfo and datas are created before InitView and InitDate, since InitDate adds to
        // datas and the handler reads mDailyinfo.
        mDailyinfo = new Model_Message_Daily_Info();
        title_content = getIntent().getStringExtra("Daily_Title");
        msgId = getIntent().getStringExtra("StrId");//消息id
        agentId = getIntent().getStringExtra("agent");//跟后台交互传的参数
        datas = new ArrayList<Model_Message_Daily_ReInfo>();
        InitView();
        InitTitleBar();
        InitDate();
    }

    @Override
    public void InitView() {
        tv_order_title = (TextView) findViewById(R.id.tv_order_title);
        ll_order_info = (LinearLayout) findViewById(R.id.ll_list);
    }

    @Override
    public void InitDate() {
        // The header row is added only when the network check passes, so every request starts from
        // a list holding just that row.
        if (NetworkUtils.getNetIsVali(Activity_Message_Daily.this)) {
            Model_Message_Daily_ReInfo titleInsurance = new Model_Message_Daily_ReInfo();
            titleInsurance.setLicenseNo("车牌号");
            titleInsurance.setAdvAgentName("车险顾问");
            datas.add(titleInsurance);
            requestDailyInfo("" + SharedPerUtil.getInstanse(this).getAgentId(), msgId, agentId);
        } else {
            Toast.makeText(Activity_Message_Daily.this, "网络请求失败,请检查网络", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void InitTitleBar() {

        title_name = (TextView) findViewById(R.id.title_name);
        title_name.setText("日报");

        title_left_image = (ImageView) findViewById(R.id.title_back_iv);
        title_left_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        daily_time_title_tv = (TextView) findViewById(R.id.daily_time_title);
        daily_time_title_tv.setText(title_content);
    }

    /**
     * Builds two copies of the same query: strencode, with the raw token, is hashed into SecCode,
     * and jiaotemp, with the URL-encoded token, goes into the URL. ChildAgent and CustKey both
     * come from the current agent id, Agent is the Intent extra, and leveltype is fixed at 7. Both
     * strings must list the same fields in the same order, since the signature is taken over
     * strencode.
     */
    public void requestDailyInfo(String currentAgentId, String StrId, String agent) {
        String strencode = "Agent=" + agent
                + "&ChildAgent=" + currentAgentId
                + "&StrId=" + StrId
                + "&leveltype=7"
                + "&CustKey=" + MD5.encryption("" + currentAgentId)
                + "&BhToken=" + SharedPerUtil.getInstanse(this).getUSER_TOKEN();
        String jiaotemp = "Agent=" + agent
                + "&ChildAgent=" + currentAgentId
                + "&StrId=" + StrId
                + "&leveltype=7"
                + "&CustKey=" + MD5.encryption("" + currentAgentId)
                + "&BhToken="//token只要汉字要转码
                + URLEncoder.encode(SharedPerUtil.getInstanse(this).getUSER_TOKEN());
        String SecCode = strencode;

        // The final URL is the base, then the encoded query, then SecCode as the MD5 of the raw
        // query.
        String tempUrl = UtilURLs.LastDayReInfoTotal
                + jiaotemp
                + "&SecCode=" + MD5.encryption(SecCode);
        OkHttpUtils.getInstance().get(tempUrl).tag(this).execute(new MessageInfoCallBack(this, Model_Message_Daily_Info.class));
    }

    public class MessageInfoCallBack extends DialogCallback<Model_Message_Daily_Info> {

        public MessageInfoCallBack(Activity activity, Class<Model_Message_Daily_Info> clazz) {
            super(activity, clazz);
        }

        /**
         * Reads the body and maps it with Gson. On IOException it posts 4102 so the failure toast
         * appears, and it returns null.
         */
        @Override
        public Model_Message_Daily_Info parseNetworkResponse(Response response) {
            ResponseBody body = response.body();
            Model_Message_Daily_Info sentSms = null;
            try {
                sentSms = new Gson().fromJson(body.string(), Model_Message_Daily_Info.class);
            } catch (IOException e) {
                e.printStackTrace();
                Message message = new Message();
                message.what = 4102;
                handler.sendMessage(message);
            }
            return sentSms;
        }

        /**
         * A null result sends nothing; when reading failed, the parser has already posted 4102.
         * Otherwise the result is stored in mDailyinfo before 8193 is sent, because the handler
         * reads that field rather than the message.
         */
        @Override
        public void onResponse(boolean isFromCache, Model_Message_Daily_Info sentSms, Request request, @Nullable Response response) {

            Model_Message_Daily_Info tempsentSms = sentSms;
            if (tempsentSms != null) {
                try {
                    mDailyinfo = tempsentSms;
                    Message message = new Message();
                    message.what = 8193;
                    handler.sendMessage(message);

                } catch (Exception e) {
                    Message message = new Message();
                    message.what = 4102;
                    handler.sendMessage(message);
                }
            }
        }
    }

    private void setData(int count) {

    }
}
