/*
 * Records the outcome of a renewal follow-up on a work order: a result, an intended insurer, a
 * next review time and a remark. onCreate reads the work order and agent identifiers from the
 * launching intent. InitView builds two option pickers and a time picker, InitDate wires the row
 * clicks and loads the picker lists, and InitTitleBar wires cancel and save. Save checks
 * connectivity and requires a review time, then submitAcceptRecord signs a parameter string with
 * MD5 and posts the record as JSON. SaveIntentionCallBack parses the reply and, on business status
 * 1, returns RESULT_OK to the caller and closes.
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
import com.obtenix.chexian.https.MD5;
import com.obtenix.chexian.model.model_renewal.Model_WorkOrder_Detial;
import com.obtenix.chexian.model.model_renewal.Model_WorkOrder_Response;
import com.obtenix.chexian.tools.NetworkUtils;
import com.obtenix.chexian.util.SharedPerUtil;
import com.obtenix.chexian.util.UtilURLs;
import com.google.gson.Gson;
import com.dalvetix.pickerview.RegionInfo;
import com.dalvetix.pickerview.dao.RegionDAO;
import com.dalvetix.pickerview.view.OptionsPickerView;
import com.dalvetix.pickerview.view.TimePickerView;
import com.lzy.okhttputils.OkHttpUtils;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.ArrayList;

import okhttp3.Request;
import okhttp3.ResponseBody;

public class Activity_Renewal_Accepte_Record extends Activity_Base {
    private OptionsPickerView pvCompay;
    private OptionsPickerView pvResult;
    /**
     * Static, so every instance of this activity shares these lists. Each InitDate run replaces
     * them, and the picker listeners read them to turn a selected index into a display text and an
     * id.
     */
    static ArrayList<RegionInfo> Compayitem1;
    static ArrayList<RegionInfo> Resultitem1;
    /**
     * Sent as IntentionCompany. It stays 0 until the company picker reports a selection, even
     * though the label is preset to the first list entry.
     */
    private int Compay_id = 0;
    private String values = "";

    /**
     * Sent as Status. It starts at 1 and is replaced by the id of whichever result entry is
     * picked.
     */
    private int Result_id = 1;
    private String Resultvalues = "";

    private TextView title_cancel = null;
    private TextView title_save = null;

    RelativeLayout rl_accept_result = null;
    RelativeLayout rl_accept_comany = null;
    RelativeLayout rl_accepte_time = null;

    private TextView tv_result = null;
    private TextView tv_company = null;
    private TextView tv_time = null;
    private EditText edit_remark = null;

    /**
     * Filled from intent extras in onCreate. Missing int extras default to 0, and missing string
     * extras come back as null.
     */
    private int WorkOrderId = 0;
    private int gwAgentId;
    private String LICENSENO = "";
    private int SAAGENTOD = 0;
    private String SAAGENTNAME = "";

    private String initStartDateTime = "2013年9月3日 14:44";
    private String initEndDateTime = "2014年8月23日 17:44";
    TimePickerView timePickerView = null;

    /**
     * Kept so the success branch of SaveIntentionCallBack can hand the same intent back through
     * setResult.
     */
    private Intent intent = null;
    private String Buid = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_renewal_accepte_record);

        intent = getIntent();
        // These extra keys must match the ones the launching screen puts on the intent, or the
        // defaults are used silently.
        WorkOrderId = getIntent().getIntExtra("WorkOrderId", 0);
        gwAgentId = getIntent().getIntExtra("AgentId", 0);       //所属门店的ID，即OwnerAgent
        LICENSENO = getIntent().getStringExtra("LiscenseNo");
        SAAGENTOD = getIntent().getIntExtra("Renewal_SAAgentId", 0);
        SAAGENTNAME = getIntent().getStringExtra("SAAgentName");
        Buid = getIntent().getStringExtra("Buid");
        // InitView must run before InitDate, because InitDate attaches listeners to the rows and
        // fills the pickers that InitView creates.
        InitView();
        InitDate();
        InitTitleBar();
    }

    @Override
    public void InitView() {
        rl_accept_result = (RelativeLayout) findViewById(R.id.rl_result_record);
        rl_accept_comany = (RelativeLayout) findViewById(R.id.rl_compamy);
        rl_accepte_time = (RelativeLayout) findViewById(R.id.rl_accepte_time);

        tv_result = (TextView) findViewById(R.id.input_insure_intent);
        tv_company = (TextView) findViewById(R.id.input_insure_comnapy_name);
        tv_time = (TextView) findViewById(R.id.input_insure_accepte_time);
        edit_remark = (EditText) findViewById(R.id.input_bz_edittext);

        pvCompay = new OptionsPickerView(Activity_Renewal_Accepte_Record.this);
        pvResult = new OptionsPickerView(Activity_Renewal_Accepte_Record.this);

        // Shows all date and time columns, limited to years 1990 to 2100 and not cyclic.
        timePickerView = new TimePickerView(Activity_Renewal_Accepte_Record.this, TimePickerView.Type.ALL);
        timePickerView.setRange(1990, 2100);
        timePickerView.setCyclic(false);

        timePickerView.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {

            @Override
            public void onTimeSelect(String date) {
                // The picker's formatted date string becomes the label text. That text is what
                // save validates and what submitAcceptRecord sends as NextReviewDate.
                tv_time.setText(date);
            }
        });
    }

    @Override
    public void InitDate() {
        rl_accept_result.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Each row hides the soft keyboard opened by the remark field before showing its
                // picker.
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(edit_remark.getWindowToken(), 0);
                pvResult.show();
            }
        });

        rl_accept_comany.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(edit_remark.getWindowToken(), 0);
                pvCompay.show();
            }
        });
        rl_accepte_time.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(edit_remark.getWindowToken(), 0);
                timePickerView.show();
            }
        });

        // The cast requires the DAO to return an ArrayList at runtime. An empty list makes get(0)
        // below throw.
        Compayitem1 = (ArrayList<RegionInfo>) RegionDAO.getCompanyValue();
        pvCompay.setTitle(" ");
        pvCompay.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {

            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                // options1 is the index into Compayitem1. Only the first column is used, and
                // option2 and options3 are ignored.
                values = Compayitem1.get(options1).getPickerViewText();
                Compay_id = Compayitem1.get(options1).getId();

                tv_company.setText(values);
            }
        });
        // The label and the wheel position both start at the first company. Compay_id still waits
        // for a real selection.
        tv_company.setText(Compayitem1.get(0).getPickerViewText());
        pvCompay.setPicker(Compayitem1);
        pvCompay.setCyclic(false);
        pvCompay.setSelectOptions(0);


        // Unlike the company row, tv_result is not preset here, so it keeps its layout text until
        // a result is picked.
        Resultitem1 = (ArrayList<RegionInfo>) RegionDAO.getAcceptValue();
        pvResult.setTitle(" ");
        pvResult.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {

            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                Resultvalues = Resultitem1.get(options1).getPickerViewText();
                Result_id = Resultitem1.get(options1).getId();
                tv_result.setText(Resultvalues);
            }
        });
        pvResult.setPicker(Resultitem1);
        pvResult.setCyclic(false);
        pvResult.setSelectOptions(0);
    }

    @Override
    public void InitTitleBar() {
        title_cancel = (TextView) findViewById(R.id.title_back_iv);
        title_save = (TextView) findViewById(R.id.title_share_iv);

        title_cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                finish();
            }
        });

        title_save.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Connectivity is checked first. The time label counts as unset when it is empty
                // or still equals the please_huifang_time string resource, and then nothing is
                // sent.
                if (NetworkUtils.getNetIsVali(Activity_Renewal_Accepte_Record.this)) {
                    if (tv_time.getText().toString().isEmpty() || tv_time.getText().toString().equals(getResources().getText(R.string.please_huifang_time))) {
                        Toast.makeText(Activity_Renewal_Accepte_Record.this, "请填写下次回访时间", Toast.LENGTH_LONG).show();
                    } else {
                        submitAcceptRecord();
                    }
                } else {
                    Toast.makeText(Activity_Renewal_Accepte_Record.this, "网络请求失败,请检查网络",
                            Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    /**
     * Builds path from fixed keys in a fixed order using raw, unencoded values, and MD5 of path
     * becomes SecCode. Changing any key, its order or a value's formatting changes the hash. For
     * example, WorkOrderId 12 with Result_id 1 gives a string beginning
     * "WorkOrderId=12&Status=1&ChildAgent=". Buid, when present, sits between NextReviewDate and
     * BhToken.
     */
    public void submitAcceptRecord() {
        String tmpBuid = "";
        // The same non-null, non-empty test gates setBuid below, so the hashed string and the JSON
        // agree on whether Buid is present.
        if (null != Buid && !Buid.isEmpty()) {
            tmpBuid = "&Buid=" + Buid;
        }

        // Parameter string that is signed into SecCode
        String path = "WorkOrderId=" + WorkOrderId
                + "&Status=" + Result_id
                + "&ChildAgent=" + SharedPerUtil.getInstanse(this).getAgentId()
                + "&ChildName=" + SharedPerUtil.getInstanse(this).getAgentName()
                + "&OwnerAgent=" + gwAgentId
                + "&IntentionCompany=" + Compay_id
                + "&Remark=" + edit_remark.getText().toString()
                + "&Agent=" + SharedPerUtil.getInstanse(this).getTopAgentId()
                + "&LicenseNo=" + LICENSENO
                + "&SaAgent=" + SAAGENTOD
                + "&SaAgentName=" + SAAGENTNAME
                + "&NextReviewDate=" + tv_time.getText().toString() + tmpBuid
                + "&BhToken=" + SharedPerUtil.getInstanse(this).getUSER_TOKEN();

        Model_WorkOrder_Detial info = new Model_WorkOrder_Detial();
        info.setWorkOrderId(WorkOrderId);
        // Status, ChildAgent, IntentionCompany and Agent are turned into strings with "" + value.
        // WorkOrderId, OwnerAgent and SaAgent are passed as ints, as the model's setters take
        // them.
        info.setStatus("" + Result_id);
        info.setChildAgent("" + SharedPerUtil.getInstanse(this).getAgentId());
        info.setIntentionCompany("" + Compay_id);
        info.setRemark(edit_remark.getText().toString());
        info.setAgent("" + SharedPerUtil.getInstanse(this).getTopAgentId());
        info.setOwnerAgent(gwAgentId);
        // The hash is computed over path as built above, not over the JSON that is actually
        // posted.
        info.setSecCode(MD5.encryption(path));
        info.setLicenseNo(LICENSENO);
        info.setSaAgent(SAAGENTOD);
        info.setSaAgentName(SAAGENTNAME);
        info.setNextReviewDate(tv_time.getText().toString());
        info.setChildName(SharedPerUtil.getInstanse(this).getAgentName());
        if (null != Buid && !Buid.isEmpty()) {
            info.setBuid(Buid);
        }
        // The JSON carries the URL-encoded token, whereas path hashed the raw token.
        info.setBhToken(URLEncoder.encode(SharedPerUtil.getInstanse(this).getUSER_TOKEN()));

        Gson gson = new Gson();
        OkHttpUtils.getInstance();
        // The request is tagged with this activity. Its reply goes through SaveIntentionCallBack,
        // built with the activity and the response class.
        OkHttpUtils.post(UtilURLs.Renewal_AddOrUpdateWorkOrderDetail)
                .tag(this)
                .postJson(gson.toJson(info))
                .execute(new SaveIntentionCallBack(Activity_Renewal_Accepte_Record.this, Model_WorkOrder_Response.class));
    }

    /**
     * An inner, non-static class, so it can show toasts, set the result and finish the enclosing
     * activity.
     */
    public class SaveIntentionCallBack extends DialogCallback<Model_WorkOrder_Response> {

        public SaveIntentionCallBack(Activity activity, Class<Model_WorkOrder_Response> classra) {
            super(activity, classra);
        }


        @Override
        public Model_WorkOrder_Response parseNetworkResponse(okhttp3.Response response) {
            ResponseBody body = response.body();
            Model_WorkOrder_Response sentSms = null;
            try {
                sentSms = new Gson().fromJson(body.string(), Model_WorkOrder_Response.class);
            } catch (IOException e) {
                e.printStackTrace();
            }
            return sentSms;
        }


        @Override
        public void onResponse(boolean isFromCache, Model_WorkOrder_Response sentSms, Request request, @Nullable okhttp3.Response response) {
            if (null == sentSms) {
                Toast.makeText(Activity_Renewal_Accepte_Record.this, "保存失败", Toast.LENGTH_LONG).show();
                return;
            }
            switch (sentSms.getBusinessStatus()) {
                case 0:
                    Toast.makeText(Activity_Renewal_Accepte_Record.this, sentSms.getStatusMessage(), Toast.LENGTH_LONG).show();
                    break;
                case 1:
                    Toast.makeText(Activity_Renewal_Accepte_Record.this, "保存成功", Toast.LENGTH_LONG).show();

                    // The launching intent is reused as the result data, so the caller gets its
                    // original extras back plus sweep_renewalinfo_isedit set to false.
                    intent.putExtra("sweep_renewalinfo_isedit", false);
                    Activity_Renewal_Accepte_Record.this.setResult(RESULT_OK, intent);
                    finish();
                    break;
                case 2:
                    Toast.makeText(Activity_Renewal_Accepte_Record.this, sentSms.getStatusMessage(), Toast.LENGTH_LONG).show();
                    break;

                case -10000:
                    Toast.makeText(Activity_Renewal_Accepte_Record.this, "输入的参数是否有空或者长度不符合要求", Toast.LENGTH_LONG).show();
                    break;
                case -10001:
                    Toast.makeText(Activity_Renewal_Accepte_Record.this, "校验参数错误", Toast.LENGTH_LONG).show();
                    break;
                case -10002:
                    Toast.makeText(Activity_Renewal_Accepte_Record.this, "未知错误", Toast.LENGTH_LONG).show();
                    break;
                case -10003:
                    Toast.makeText(Activity_Renewal_Accepte_Record.this, sentSms.getStatusMessage(), Toast.LENGTH_LONG).show();
                    break;
                case -10004:
                    Toast.makeText(Activity_Renewal_Accepte_Record.this, sentSms.getStatusMessage(), Toast.LENGTH_LONG).show();
                    break;
                default:
                    break;
            }
        }
    }
}
