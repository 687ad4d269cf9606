/*
 * Lets the user pick one staff member from a list passed in by the starting intent and sends that
 * choice, together with the licence number and agent values, to the server. onCreate decodes the
 * "info" extra as JSON into RegionInfo entries held in item1. InitView then feeds item1 to the
 * wheel picker, whose selection updates AssignId and the name label. The save button sends a
 * signed GET request, and SatffInfoCallBack parses the reply; on business status 1 it posts a
 * message to handler, which opens Activity_BiHuMain and closes this screen. Cancel just finishes
 * the activity.
 */
package com.obtenix.chexian.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.obtenix.chexian.R;
import com.obtenix.chexian.callback.DialogCallback;
import com.obtenix.chexian.https.MD5;
import com.obtenix.chexian.model.model_renewal.Model_Base;
import com.obtenix.chexian.model.model_renewal.model_register.Model_Satff_Allot;
import com.obtenix.chexian.util.SharedPerUtil;
import com.obtenix.chexian.util.UtilURLs;
import com.google.gson.Gson;
import com.dalvetix.pickerview.RegionInfo;
import com.dalvetix.pickerview.listener.OnItemSelectedListener;
import com.dalvetix.pickerview.view.View_Satff_WheelView;
import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.request.GetRequest;

import java.io.IOException;
import java.util.ArrayList;

import okhttp3.Request;

/**
 *  员工分配 、业务员分配
 */
 
public class Activity_Satff_Allot extends Activity_Base {

    private  View_Satff_WheelView pv_satff = null;          //wheelview
    private TextView satff_name = null;                     //分配员工名称
    private TextView cancel = null;                         //取消
    private TextView save = null;                           //保存
    private String LicenseNo = "";                          //车牌号
    private int OwerAgent = 0;                              //归属代理人
    /**
     * Id of the staff entry currently chosen; it stays 0 when item1 is empty, and save still sends
     * that 0.
     */
    private int AssignId = 0;                               //分配员工ID
    private String TopAgent = "";                           //顶层代理人
    private String Allot_Info = "";                         //更改代理人列表
    /**
     * Picker entries built from the info extra; InitView and the selection listener index into it
     * directly, so its order is the wheel's order.
     */
    private  ArrayList<RegionInfo> item1;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_satff_allot);
        // The extra key is read as "LiscenseNo" exactly, so the starting intent must use that same
        // spelling.
        LicenseNo = getIntent().getStringExtra("LiscenseNo");
        OwerAgent = getIntent().getIntExtra("OwerAgent",0);
        TopAgent = getIntent().getStringExtra("TopAgent");
        Allot_Info = getIntent().getStringExtra("info");

        item1 = new ArrayList<>();
        // Any exception here, such as a null or malformed info extra, is only printed. item1 then
        // stays empty or keeps the entries added before the failure, and InitView shows the
        // no-staff toast if it is empty.
        try {
         Model_Satff_Allot model_satff_allot = new Gson().fromJson(Allot_Info, Model_Satff_Allot.class);
            if (model_satff_allot.getAgentDistributedInfo().size() > 0) {
                for (int i = 0; i < model_satff_allot.getAgentDistributedInfo().size(); i++) {
                    // Each distributed agent becomes one RegionInfo with its agent id and name;
                    // for example, two agents give wheel positions 0 and 1.
                    RegionInfo regionInfo = new RegionInfo();
                    regionInfo.setId(model_satff_allot.getAgentDistributedInfo().get(i).getAgentId());
                    regionInfo.setName(model_satff_allot.getAgentDistributedInfo().get(i).getAgentName());
                    item1.add(regionInfo);

                }

            }
        }catch (Exception e){
            e.printStackTrace();
        }

        // InitView must run after item1 is filled, because it reads item1 to set up the wheel and
        // the initial selection.
        InitView();
        InitTitleBar();
        InitDate();
    }

    @Override
    public void InitView() {
       cancel = (TextView) findViewById(R.id.title_back_iv);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        save = (TextView) findViewById(R.id.title_save_iv);
        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reads the fields at tap time, so the wheel's latest selection is what gets sent.
                SendSatffInfo(LicenseNo,OwerAgent,AssignId,TopAgent);
            }
        });
        satff_name = (TextView)findViewById(R.id.input_staff_name);
        pv_satff = (View_Satff_WheelView) findViewById( R.id.satff_wheelview );
        // index is the wheel position, which matches the item1 index because setPicker receives
        // item1 itself.
        pv_satff.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                //在这个方法里面可以取出当前选中项（item）的值;
                AssignId = item1.get(index).getId();
                satff_name.setText(item1.get(index).getPickerViewText());
            }
        });


        if(item1.size() >0  ){
            // Taken from the first entry so that saving without moving the wheel sends that entry
            // rather than 0.
            AssignId = item1.get(0).getId();    //设置初始化值
            satff_name.setText(item1.get(0).getPickerViewText());   //设置初始化值
            pv_satff.setPicker(item1);
            pv_satff.setCyclic(false);  //不循环滚动
            pv_satff.setSelectOptions(0);  //默认选中项  不是初始化值的作用。
        }else{
            Toast.makeText(this, "无可分配的员工", Toast.LENGTH_LONG).show();
        }






    }

    @Override
    public void InitDate() {

    }

    @Override
    public void InitTitleBar() {

    }





    /**
     * 发送更改代理人信息;
     */
    public void  SendSatffInfo(String LicenseNo,int Owner,int asginID,String TopAgent){
        String strSecCode = "";
        // Values are joined in this fixed order, and CustKey is the MD5 of the stored agent id
        // converted to text.
        String path = "LicenseNo=" + LicenseNo + "&AssignId=" + asginID + "&OwnerAgent=" + Owner + "&Agent=" + TopAgent + "&CustKey=" + MD5.encryption(SharedPerUtil.getInstanse(this).getAgentId() + "");
        // SecCode is the MD5 of the whole query string before SecCode is appended, so changing any
        // value or the order changes the signature.
        strSecCode = MD5.encryption(path);
        String paramUrl = path + "&SecCode=" + strSecCode;
        // Example: for query string p, the request URL is ChangeReInfoAgent + p + "&SecCode=" +
        // MD5(p).
        String requestUrl = UtilURLs.ChangeReInfoAgent+paramUrl;

        OkHttpUtils.getInstance();
        // The request is tagged with this activity, and its reply is handled by SatffInfoCallBack.
        GetRequest request = OkHttpUtils.get(requestUrl).tag(this);
        request.execute(new SatffInfoCallBack(this, Model_Base.class) {});
    }

    public class SatffInfoCallBack extends DialogCallback<Model_Base> {

        public SatffInfoCallBack(Activity activity, Class<Model_Base> clazz) {
            super(activity, clazz);
        }

        @Override
        public Model_Base parseNetworkResponse(okhttp3.Response response) {

            okhttp3.ResponseBody body = response.body();
            Model_Base model_user_login = null;
            try {
                // The body is decoded as Model_Satff_Allot, which this assignment requires to be a
                // Model_Base subtype; a read failure is printed and null is returned.
                model_user_login = new Gson().fromJson(body.string(), Model_Satff_Allot.class);
            } catch (IOException e) {
                e.printStackTrace();
            }
            return model_user_login;
        }

        @Override
        public void onResponse(boolean isFromCache, Model_Base model_base, Request request, @Nullable okhttp3.Response response) {
           final Model_Base tmpmodel_user_login = model_base;
            // A null result shows nothing. Status 1 shows the server's message and leaves through
            // the handler; any other status shows the save-failed toast.
            if (tmpmodel_user_login != null) {
                if (tmpmodel_user_login.getBusinessStatus() == 1) {

                        Toast.makeText(Activity_Satff_Allot.this, tmpmodel_user_login.getStatusMessage(), Toast.LENGTH_LONG).show();

                        try {
                            Message msg = new Message();
                            msg.what = 0x1001;
                            handler.sendMessage(msg);
                        }
                        catch (Exception e)
                        {
                        }
                } else {
                        Toast.makeText(Activity_Satff_Allot.this, "保存失败", Toast.LENGTH_LONG).show();
                }

            }
        }

    }

    /**
     * Bound to the looper of the thread that constructs the activity. Only code 0x1001 is handled:
     * it opens Activity_BiHuMain and finishes this screen so it is removed from the back stack.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {

            switch (msg.what) {

                case 0x1001:

                    Intent intent = new Intent(Activity_Satff_Allot.this, Activity_BiHuMain.class);
                    startActivity(intent);
                    finish();

                    break;
            }
        }
    };
}
