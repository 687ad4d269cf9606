/*
 * Shows the details of one order-issued notice. The message id and buid arrive as Intent extras,
 * and a signed GET request is built from them plus the stored agent ids and token. The parsed
 * reply then fills six TextViews. onCreate must look up the views in InitView before InitDate
 * starts the request, because the callback writes straight into those fields. The request is sent
 * only when NetworkUtils reports a usable network; otherwise a toast is shown and the fields keep
 * their layout text.
 */
package com.obtenix.chexian.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.obtenix.chexian.R;
import com.obtenix.chexian.callback.DialogCallback;
import com.obtenix.chexian.https.MD5;
import com.obtenix.chexian.model.model_renewal.Model_Message_Issue_Info;
import com.obtenix.chexian.tools.NetworkUtils;
import com.obtenix.chexian.util.SharedPerUtil;
import com.obtenix.chexian.util.UtilURLs;
import com.google.gson.Gson;
import com.lzy.okhttputils.OkHttpUtils;

import java.io.IOException;
import java.net.URLEncoder;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class Activity_Main_Message_Issue extends Activity_Base {


    private TextView title_name = null;
    private ImageView title_left_image = null;

    private TextView licenseNo = null;
    private TextView moedlNo = null;
    private TextView compnayissue = null;
    private TextView issueBz = null;
    private TextView chexiangw = null;
    private TextView fwgw = null;

    /**
     * Both come from Intent extras and are sent unchanged as query parameters; a missing extra
     * leaves them null, which string concatenation turns into the text "null".
     */
    private String StrId = "";//消息Id
    private String buid = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_main_message_issue);

        StrId = getIntent().getStringExtra("StrId");
        buid = getIntent().getStringExtra("buid");
        InitView();
        InitDate();
        InitTitleBar();
    }

    @Override
    public void InitView() {
        licenseNo = (TextView) findViewById(R.id.input_license_no_textview);
        moedlNo = (TextView) findViewById(R.id.left_modle_name_content);
        compnayissue = (TextView) findViewById(R.id.left_company_content);
        issueBz = (TextView) findViewById(R.id.left_bz_content);
        chexiangw = (TextView) findViewById(R.id.left_car_gw_content);
        fwgw = (TextView) findViewById(R.id.left_fw_gw_content);
    }

    @Override
    public void InitDate() {
        if (NetworkUtils.getNetIsVali(Activity_Main_Message_Issue.this)) {
            // The agent parameter is the stored top agent id, while the current agent id is used
            // only as the input to CustKey's MD5 hash.
            requestIssueInfo("" + SharedPerUtil.getInstanse(Activity_Main_Message_Issue.this).getAgentId(), StrId, buid,
                    "" + SharedPerUtil.getInstanse(Activity_Main_Message_Issue.this).getTopAgentId());
        } else {
            Toast.makeText(Activity_Main_Message_Issue.this, "网络请求失败,请检查网络", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void InitTitleBar() {
        title_name = (TextView) findViewById(R.id.title_name);
        title_name.setText("出单通知");

        title_left_image = (ImageView) findViewById(R.id.title_back_iv);
        title_left_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    //出单通知
    public void requestIssueInfo(String currentAgentId,String StrId,String buid,String agent){
        // This unencoded query is used only as the input to SecCode; it matches jiaotemp except
        // that the token is raw here.
        String strencode = "agent=" + agent
                + "&StrId=" + StrId
                + "&buid=" + buid
                + "&CustKey=" + MD5.encryption("" + currentAgentId)
                + "&BhToken=" + SharedPerUtil.getInstanse(this).getUSER_TOKEN();
        // This is the query actually sent, with the token URL-encoded. Its fields and their order
        // must stay in step with strencode, because the signature is computed over that string.
        String jiaotemp = "agent=" + agent
                + "&StrId=" + StrId
                + "&buid=" + buid
                + "&CustKey=" + MD5.encryption("" + currentAgentId)
                + "&BhToken="//token只要汉字要转码
                + URLEncoder.encode(SharedPerUtil.getInstanse(this).getUSER_TOKEN());
        String SecCode = strencode;

        // SecCode goes last, after the encoded query, as the MD5 of the raw query.
        String tempUrl = UtilURLs.MsgClosedOrder
                + jiaotemp
                + "&SecCode=" + MD5.encryption(SecCode);
        // The request is tagged with this activity, and MessageInfoCallBack turns the reply into
        // Model_Message_Issue_Info and fills the views.
        OkHttpUtils.getInstance().get(tempUrl).tag(this).execute(new MessageInfoCallBack(this, Model_Message_Issue_Info.class));
    }

    public class MessageInfoCallBack extends DialogCallback<Model_Message_Issue_Info> {

        public MessageInfoCallBack(Activity activity, Class<Model_Message_Issue_Info> clazz) {
            super(activity, clazz);
        }

        /**
         * Reads the whole body as a string and maps it with Gson. An IOException while reading is
         * printed and null is returned, which makes onResponse do nothing.
         */
        @Override
        public Model_Message_Issue_Info parseNetworkResponse(Response response) {
            ResponseBody body = response.body();
            Model_Message_Issue_Info sentSms = null;
            try {
                sentSms = new Gson().fromJson(body.string(), Model_Message_Issue_Info.class);
            } catch (IOException e) {
                e.printStackTrace();
            }
            return sentSms;
        }

        /**
         * Copies the parsed fields into the views in order inside one try. Any exception, such as
         * from toString() on a null licence number, leaves that view and every later one unchanged
         * and is dropped without a message.
         */
        @Override
        public void onResponse(boolean isFromCache, Model_Message_Issue_Info sentSms, Request request, @Nullable Response response) {

            Model_Message_Issue_Info tempsentSms = sentSms;
            if(tempsentSms!=null){
                try{
                    licenseNo.setText(tempsentSms.getLicenseNo().toString());
                    moedlNo.setText(tempsentSms.getMoldName());
                    compnayissue.setText(tempsentSms.getSourceName());
                    issueBz.setText(tempsentSms.getReviewContent());
                    chexiangw.setText(tempsentSms.getAdvAgentName());
                    fwgw.setText(tempsentSms.getSaAgentName());
                }catch (Exception e){

                }


            }
        }
    }
}
