/*
 * Collects a customer's insurance intention for one vehicle and posts it to the server as a work
 * order. onCreate reads the caller's extras, then InitView binds the views and limits the phone
 * field, and InitDate fills the intention picker and wires the buttons. The save button checks the
 * network and the input fields, then calls saveIntention. saveIntention builds a JSON body plus an
 * MD5 signature, and SaveIntentionCallBack handles the reply. When the server returns
 * BusinessStatus 1, the activity hands RESULT_OK back to its caller and closes.
 */
package com.obtenix.chexian.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.obtenix.chexian.R;
import com.obtenix.chexian.callback.DialogCallback;
import com.obtenix.chexian.data.jsonparser.EditCountInterface;
import com.obtenix.chexian.https.MD5;
import com.obtenix.chexian.model.model_renewal.Model_Renewal_Intention_Info;
import com.obtenix.chexian.model.model_renewal.Model_WorkOrder_Response;
import com.obtenix.chexian.util.MaxLengthWatcher;
import com.obtenix.chexian.tools.NetworkUtils;
import com.obtenix.chexian.util.PhoneUtils;
import com.obtenix.chexian.util.SharedPerUtil;
import com.obtenix.chexian.util.UtilURLs;
import com.google.gson.Gson;
import com.dalvetix.pickerview.RegionInfo;
import com.dalvetix.pickerview.dao.RegionDAO;
import com.dalvetix.pickerview.view.OptionsPickerView;
import com.lzy.okhttputils.OkHttpUtils;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.ArrayList;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class Activity_Renewal_Insure_Intention extends Activity_Base{

    private TextView cancel_textview = null;
    private TextView save_textview = null;
    private OptionsPickerView pvOptions;
    private RelativeLayout rl_initention_value = null;
    private TextView input_insure_intent = null;
    private EditText name_edit = null;
    private EditText phone_edit = null;
    private EditText remark_edit = null;
    /**
     * Holds the id of the chosen intention. It stays 0 until the picker fires, and save rejects
     * any value below 1, so 0 means nothing has been chosen yet.
     */
    private int area_id = 0;
    private String values = "";
    private String LicenseNo ="";
    private int gwAgentId ;
    /**
     * Keeps the launching intent. onResponse later reuses it as the result intent, so the caller's
     * own extras come back alongside the flag added there.
     */
    private Intent intent = null;
    private String Buid = "";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_renewal_insure_intention);
        intent = getIntent();
        // The extra key "LiscenseNo" is read exactly as spelled here. The caller must use the same
        // key, or getStringExtra returns null.
        LicenseNo = getIntent().getStringExtra("LiscenseNo");
        // Defaults to 0 when the caller passes no AgentId. The value is sent as OwnerAgent.
        gwAgentId = getIntent().getIntExtra("AgentId",0);
        Buid = getIntent().getStringExtra("Buid");

        // InitView must run first, because InitDate uses pvOptions and the views that InitView
        // assigns.
        InitView();
        InitDate();
    }

    @Override
    public void InitView() {
        rl_initention_value = (RelativeLayout) findViewById(R.id.rl_initention_value);
        cancel_textview = (TextView) findViewById(R.id.title_back_iv);
        save_textview = (TextView) findViewById(R.id.title_share_iv);
        //投保意向选择器
        pvOptions = new OptionsPickerView<>(this);
        input_insure_intent = (TextView) findViewById(R.id.input_insure_intent);

        name_edit = (EditText) findViewById(R.id.input_custom_name_edittext);
        phone_edit = (EditText) findViewById(R.id.input_tel_number_edittext);
        remark_edit = (EditText) findViewById(R.id.input_bz_edittext);

        // Caps the phone field at 11 characters. The callback shows a toast only when the reported
        // count exceeds 11.
        phone_edit.addTextChangedListener(new MaxLengthWatcher(11,phone_edit, new EditCountInterface() {
            @Override
            public void callBackEditCount(int count) {
                if(count > 11){
                    Toast.makeText(Activity_Renewal_Insure_Intention.this, "手机号不能超过11位",Toast.LENGTH_LONG).show();
                }
            }
        }));
    }

    @Override
    public void InitDate() {
        // Loads the intention options into the static item1, which the select listener and
        // setPicker both read. Each call to InitDate replaces the list.
        item1 =   (ArrayList) RegionDAO.getIntentionValue();
        //投保意向选择器
        pvOptions.setTitle("投保意向");
        //设置选择监听
        pvOptions.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {

            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                //返回的分别是三个级别的选中位置
                values = item1.get(options1).getPickerViewText();
                // Only the first picker level is used. For example, options1 = 2 takes the third
                // entry's text for display and that entry's id for area_id.
                area_id = item1.get(options1).getId();
                input_insure_intent.setText(values);
            }
        });
        pvOptions.setPicker(item1);
        pvOptions.setCyclic(false);
        //设置默认选中的项目
        pvOptions.setSelectOptions(0);

        rl_initention_value.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                // Hides the soft keyboard using name_edit's window token, so the picker is not
                // covered when it opens.
                imm.hideSoftInputFromWindow(name_edit.getWindowToken(), 0);//强制隐藏键盘

                pvOptions.show();
            }
        });

        save_textview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //保存投保意向
                if(NetworkUtils.getNetIsVali(Activity_Renewal_Insure_Intention.this)) {
                    // The checks run in order: intention chosen, name non-empty, phone non-empty,
                    // phone format. Only the first failing check produces feedback. When the
                    // format check fails, this branch does nothing more and no request is sent.
                    if(area_id<1){
                        Toast.makeText(Activity_Renewal_Insure_Intention.this, "请选择意向", Toast.LENGTH_LONG).show();
                    }else if(name_edit.getText().toString().isEmpty()){
                        Toast.makeText(Activity_Renewal_Insure_Intention.this, "请输入客户姓名", Toast.LENGTH_LONG).show();
                    }else if(phone_edit.getText().toString().isEmpty()){
                        Toast.makeText(Activity_Renewal_Insure_Intention.this, "请输入手机号", Toast.LENGTH_LONG).show();
                    }else if(!PhoneUtils.isjudgmentPhoneNumber(Activity_Renewal_Insure_Intention.this,phone_edit.getText().toString())){
                    }else{
                        saveIntention();
                    }
                }else{
                    Toast.makeText(Activity_Renewal_Insure_Intention.this, "网络请求失败,请检查网络", Toast.LENGTH_LONG).show();
                }
            }
        });

        cancel_textview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    public void InitTitleBar() {

    }


    public void saveIntention(){
        String tmpBuid = "";
        // Buid is added only when it is non-empty. The same test guards setBuid below, so the
        // signed string and the body agree on whether Buid is present.
        if(Buid!=null&&!Buid.isEmpty()){
            tmpBuid = "&Buid="+Buid;
        }
        // This query-style string is never sent itself; only its MD5 travels, as SecCode. It lists
        // the body's values in a fixed order and also carries ChildName, which the body does not.
        // It uses the raw token, while the body carries the URL-encoded one. Changing any field or
        // its order changes the signature.
        String path = "IntentionView="+area_id+"&CustomerName="+name_edit.getText().toString()+"&Phone="+phone_edit.getText().toString()+"&ChildAgent="+SharedPerUtil.getInstanse(this).getAgentId()+"&LicenseNo="+LicenseNo+"&CustKey="+MD5.encryption(""+SharedPerUtil.getInstanse(this).getAgentId()+"")+"&Remark="+remark_edit.getText().toString()+"&Agent="+SharedPerUtil.getInstanse(this).getTopAgentId()+"&OwnerAgent="+gwAgentId+"&ChildName="+SharedPerUtil.getInstanse(this).getAgentName()+tmpBuid+"&BhToken="+SharedPerUtil.getInstanse(this).getUSER_TOKEN()+"";
        Model_Renewal_Intention_Info info = new Model_Renewal_Intention_Info();
        info.setIntentionView(""+area_id+"");
        info.setCustomerName(name_edit.getText().toString());
        info.setPhone(phone_edit.getText().toString());
        info.setChildAgent(""+SharedPerUtil.getInstanse(this).getAgentId()+"");//经纪人ID
        info.setLicenseNo(LicenseNo);//车牌号码
        // CustKey is the MD5 of the agent id written as a string, the same value embedded in path.
        info.setCustKey(MD5.encryption(""+SharedPerUtil.getInstanse(this).getAgentId()+""));
        info.setRemark(remark_edit.getText().toString());
        info.setAgent(""+SharedPerUtil.getInstanse(this).getTopAgentId()+"");
        info.setOwnerAgent(gwAgentId);
        info.setSecCode(MD5.encryption(path));
        if(Buid!=null&&!Buid.isEmpty())
            info.setBuid(Buid);
        // The body's token is URL-encoded with the default-charset URLEncoder.encode, unlike the
        // raw token inside the signed path.
        info.setBhToken(URLEncoder.encode(SharedPerUtil.getInstanse(this).getUSER_TOKEN()));

        Gson gson = new Gson();
        OkHttpUtils.getInstance();
        // The request is tagged with this activity, and SaveIntentionCallBack handles both parsing
        // and the result.
        OkHttpUtils.post(UtilURLs.Renewal_AddOrUpdateWorkOrder)//新增工单
                .tag(this)
                .postJson(gson.toJson(info))
                .execute(new SaveIntentionCallBack(this, Model_WorkOrder_Response.class));

    }

    /**
     * Runs through DialogCallback with this activity as its context. It turns the server's JSON
     * into Model_WorkOrder_Response and acts on BusinessStatus.
     */
    public class SaveIntentionCallBack extends DialogCallback<Model_WorkOrder_Response> {

        public SaveIntentionCallBack(Activity context, Class<Model_WorkOrder_Response> responseClass) {
            super(context, responseClass);
        }

        @Override
        public Model_WorkOrder_Response parseNetworkResponse(Response response) {
            Model_WorkOrder_Response sentSms = null;
            try {
                ResponseBody body = response.body();
                sentSms = new Gson().fromJson(body.string(), Model_WorkOrder_Response.class);
            } catch (IOException e) {
                e.printStackTrace();
            }
            return sentSms;
        }

        @Override
        public void onResponse(boolean isFromCache, Model_WorkOrder_Response sentSms, Request request, @Nullable Response response) {
            // There are three outcomes: a null model gives a generic failure toast, status 1
            // closes the activity with success, and any other status shows the server's
            // StatusMessage.
            if(sentSms!=null){
                if(sentSms.getBusinessStatus() == 1){
                    Toast.makeText(Activity_Renewal_Insure_Intention.this, "保存成功", Toast.LENGTH_LONG).show();
                    // Sets "sweep_renewalinfo_isedit" to false on the result intent before
                    // RESULT_OK is returned to the caller.
                    intent.putExtra("sweep_renewalinfo_isedit",false);
                    setResult(RESULT_OK,intent);
                    finish();
                }else{
                    Toast.makeText(Activity_Renewal_Insure_Intention.this, sentSms.getStatusMessage(), Toast.LENGTH_LONG).show();
                }
            }else{
                Toast.makeText(Activity_Renewal_Insure_Intention.this, "保存失败", Toast.LENGTH_LONG).show();
            }

        }

    }

    /**
     * Static, so the list is shared by every instance of this activity. The picker listener
     * indexes it by the selected position.
     */
    static ArrayList<RegionInfo> item1;
}
