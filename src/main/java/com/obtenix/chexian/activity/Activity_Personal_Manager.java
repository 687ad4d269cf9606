/*
 * Builds the personal page. Two entries open the staff list and settings screens, and the header
 * shows the stored agent name, a code and an icon, each chosen by SharedPerUtil.getISDaili(). The
 * page also makes sure role permissions exist locally: if none are stored under the current agent
 * id, it sends a signed GET request. A reply with business status 1 is saved through RegionDAO and
 * in SharedPerUtil under that same id, so later visits skip the request.
 */
package com.obtenix.chexian.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.obtenix.chexian.R;
import com.obtenix.chexian.callback.DialogCallback;
import com.obtenix.chexian.https.MD5;
import com.obtenix.chexian.model.model_renewal.Model_Personal_ROLE_INFO;
import com.obtenix.chexian.util.SharedPerUtil;
import com.obtenix.chexian.util.UtilString;
import com.obtenix.chexian.util.UtilURLs;
import com.obtenix.chexian.util.Util_App;
import com.obtenix.chexian.view.View_Register_InputBox;
import com.google.gson.Gson;
import com.dalvetix.pickerview.dao.RegionDAO;
import com.lzy.okhttputils.OkHttpUtils;

import java.io.IOException;
import java.util.HashMap;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 我
 * 处理直销和代理的点击
 */

public class Activity_Personal_Manager extends Activity_Base {

    View_Register_InputBox staff_list = null;
    View_Register_InputBox setting = null;
    ImageView left_iamgeview = null;
    ImageView left_title_image = null;
    TextView tv_title = null;
    TextView tv_name = null;
    TextView tv_code = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_personal_manager);
        InitView();
        InitDate();
    }

    @Override
    public void InitView() {
        // Each entry opens a new screen without finishing this one, so Back returns here.
        staff_list = (View_Register_InputBox) findViewById(R.id.staff_list);
        staff_list.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent itent = new Intent(Activity_Personal_Manager.this, Activity_Personal_Staff_List.class);
                startActivity(itent);
            }
        });

        setting = (View_Register_InputBox) findViewById(R.id.seeting);
        setting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent itent = new Intent(Activity_Personal_Manager.this, Activity_Personal_Setting.class);
                startActivity(itent);
            }
        });
        // The title bar is set up here rather than in InitTitleBar, which is left empty.
        tv_title = (TextView) findViewById(R.id.title_name);
        tv_title.setText("我");
        left_title_image = (ImageView) findViewById(R.id.title_back_iv);
        left_title_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        left_iamgeview = (ImageView) findViewById(R.id.imageview_personal_photo);
        tv_name = (TextView) findViewById(R.id.tv_personal_name);
        tv_code = (TextView) findViewById(R.id.tv_personal_typ);

    }

    @Override
    public void InitDate() {
        // When getISDaili() is true, the staff list entry is shown and the code comes from the
        // agent id; otherwise the staff list is hidden and the code comes from the top agent id.
        if(SharedPerUtil.getInstanse(this).getISDaili()){
            staff_list.setVisibility(View.VISIBLE);
            setting.setVisibility(View.VISIBLE);
            left_iamgeview.setBackgroundResource(R.mipmap.home_normal01);
            tv_name.setText(SharedPerUtil.getInstanse(this).getAgentName());
            tv_code.setText("企业码:"+(SharedPerUtil.getInstanse(this).getAgentId()+1000));
        }else{
            staff_list.setVisibility(View.GONE);
            setting.setVisibility(View.VISIBLE);
            left_iamgeview.setBackgroundResource(R.mipmap.user_normal01);
            tv_name.setText(SharedPerUtil.getInstanse(this).getAgentName());
            // The invitation code is shown only when a top agent id is stored; for example, a
            // stored "25" parses to 25 and shows 公司邀请码:1025. Only emptiness is checked, so a
            // non-numeric id makes parseInt throw NumberFormatException.
            if(!SharedPerUtil.getInstanse(this).getTopAgentId().isEmpty()){
                tv_code.setText("公司邀请码:"+(Integer.parseInt(SharedPerUtil.getInstanse(this).getTopAgentId())+1000));
            }
        }

        /**角色权限
         * 本地没有保存时请求
         * */
        if(SharedPerUtil.getInstanse(this).getRoleInfo(SharedPerUtil.getInstanse(this).getAgentId()+"").isEmpty()){
            // The cache key is the agent id as a string, the same key RoleInfoCallBack stores
            // under, so the request is sent only until one successful reply has been saved.
            getGetManagerRoleInfo();
        }
    }

    @Override
    public void InitTitleBar() {

    }



    /**
     * 获取角色权限目录
     */
    public void getGetManagerRoleInfo() {

        // These are the fields the signature covers; KeyCode enters the signature input but is
        // never placed in the URL.
        HashMap<String, String> hmSecCode = new HashMap<String, String>();
        hmSecCode.put("TopAgentId", SharedPerUtil.getInstanse(this).getTopAgentId()+"");
        hmSecCode.put("CustKey", MD5.encryption(Util_App.getDeviceId(this)));
        hmSecCode.put("KeyCode", "YOUR_KEY_CODE");

        String strencode = null;

        // This is the query actually sent: only TopAgentId and CustKey, where CustKey is the MD5
        // of the device id.
        String SecCode = "TopAgentId=" + SharedPerUtil.getInstanse(this).getTopAgentId()
                + "&CustKey=" + MD5.encryption("" + Util_App.getDeviceId(this));

        strencode = SecCode;
        // SecCode is the MD5 of the string UtilString.sortStringArray builds from hmSecCode, so it
        // covers KeyCode as well as the two sent fields.
        String tempUrl = UtilURLs.PERSONAL_GETMANAGERROLEINFO
                + strencode + "&SecCode="
                + MD5.encryption(UtilString.sortStringArray(hmSecCode));
        OkHttpUtils.getInstance().get(tempUrl).tag(this).execute(new RoleInfoCallBack(this, Model_Personal_ROLE_INFO.class));
    }

    public class RoleInfoCallBack extends DialogCallback<Model_Personal_ROLE_INFO> {

        public RoleInfoCallBack(Activity activity, Class<Model_Personal_ROLE_INFO> clazz) {
            super(activity, clazz);
        }

        /**
         * An IOException while reading the body is printed and null is returned, which onResponse
         * ignores.
         */
        @Override
        public Model_Personal_ROLE_INFO parseNetworkResponse(Response response) {
            ResponseBody body = response.body();
            Model_Personal_ROLE_INFO sentSms = null;
            try {
                sentSms = new Gson().fromJson(body.string(), Model_Personal_ROLE_INFO.class);
            } catch (IOException e) {
                e.printStackTrace();
            }
            return sentSms;
        }

        @Override
        public void onResponse(boolean isFromCache, Model_Personal_ROLE_INFO sentSms, Request request, @Nullable Response response) {

            Model_Personal_ROLE_INFO tempsentSms = sentSms;
            if(tempsentSms!=null){
                // Only status 1 is stored; any other status saves nothing, so the next InitDate
                // sends the request again.
                switch (tempsentSms.getBusinessStatus()){
                    case 1:
                        /**按agentid保存角色权限*/
                        RegionDAO.setRole_info(tempsentSms);
                        // The whole reply is stored as Gson JSON under the current agent id, the
                        // key InitDate checks.
                        SharedPerUtil.getInstanse(Activity_Personal_Manager.this).setRoleInfo(
                                SharedPerUtil.getInstanse(Activity_Personal_Manager.this).getAgentId()+"",new Gson().toJson(tempsentSms)
                        );
                        break;
                    default:
                        break;
                }
            }
        }
    }
}
