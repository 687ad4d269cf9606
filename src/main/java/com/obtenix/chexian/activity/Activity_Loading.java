/*
 * Splash screen that decides which screen opens next. If no city info is saved, it requests the
 * city list for a fixed agent id, signing the query with MD5, and a callback turns the reply into
 * RegionInfo entries for RegionDAO. Meanwhile a background thread waits two seconds, then calls
 * updateApp every 50 ms, and each call lowers alpha by 30. Once alpha reaches 20 or below,
 * updateApp opens the welcome, main or login screen and finishes. alpha and loadStep are shared
 * between that thread and updateApp.
 */
package com.obtenix.chexian.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.obtenix.chexian.R;
import com.obtenix.chexian.callback.DialogCallback;
import com.obtenix.chexian.https.MD5;
import com.obtenix.chexian.model.model_renewal.Model_City_Info;
import com.obtenix.chexian.model.model_renewal.Model_City_List;
import com.obtenix.chexian.model.model_renewal.model_login.Model_User_Login;
import com.obtenix.chexian.user.User_Manager;
import com.obtenix.chexian.util.SharedPerUtil;
import com.obtenix.chexian.util.UtilURLs;
import com.google.gson.Gson;
import com.dalvetix.pickerview.RegionInfo;
import com.dalvetix.pickerview.dao.RegionDAO;
import com.lzy.okhttputils.OkHttpUtils;

import java.io.IOException;
import java.util.ArrayList;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 启动页
 */
public class Activity_Loading extends Activity_Base {
    private String lastTime;
    private Handler mHandler;

    /**
     * Only the countdown uses alpha after the image is set to 255. Trace: the first call comes
     * after 2000 ms and gives 225, then 195, 165, 135, 105, 75, 45, and the eighth call gives 15,
     * which is 20 or below. Routing therefore happens about 2000 + 7 × 50 = 2350 ms after start.
     */
    private int alpha = 255;
    /**
     * 0 means the first two-second wait is pending, 1 means 50 ms ticks, and 2 stops the loop;
     * only updateApp sets 2.
     */
    private int loadStep = 0;
    private ImageView loadingimageview = null;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_loading);
        if (SharedPerUtil.getInstanse(this).getCityInfo().isEmpty()) {
            ReadMessageInfo("2668");
        }
        loadingimageview = (ImageView) this.findViewById(R.id.loading_img);
        loadingimageview.setAlpha(alpha);
        // updateApp, including its startActivity and finish calls, runs on this background thread,
        // not the UI thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                while (loadStep < 2) {
                    try {
                        if (loadStep == 0) {
                            Thread.sleep(2000);
                            loadStep = 1;
                        } else {
                            Thread.sleep(50);
                        }
                        updateApp();
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }).start();
    }


    public void updateApp() {
        alpha -= 30;
        if (alpha <= 20) {
            loadStep = 2;

            // The first-install flag is checked before the login state, so a first install always
            // sees the welcome screen even with a saved login.
            if (SharedPerUtil.getInstanse(this).getIsFirstIstallInfo()) {
                Intent itent = new Intent(getApplicationContext(), Activity_Welcome.class);
                startActivity(itent);
                finish();
            } else {
                if (SharedPerUtil.getInstanse(this).getUserLoginState()) {
                    // The stored user info is converted to a string, parsed by Gson into
                    // Model_User_Login and handed to User_Manager before the main screen starts.
                    Model_User_Login model = new Gson()
                            .fromJson(SharedPerUtil.getInstanse(this).getUserInfo().toString(), Model_User_Login.class);
                    User_Manager.initUser(model);
                    Intent itent = new Intent(getApplicationContext(), Activity_BiHuMain.class);
                    startActivity(itent);
                    finish();
                } else {

                    Intent itent = new Intent(getApplicationContext(), Activity_UserLogin.class);
                    startActivity(itent);
                    finish();
                }
            }
        }
    }


    @Override
    public void InitView() {

    }

    @Override
    public void InitDate() {

    }
    @Override
    public void InitTitleBar() {

    }

    /**
     * 首次读取城市列表数据，
     *
     * @param Agent
     */
    public void ReadMessageInfo(String Agent) {
        // The query is "Agent=<id>&CustKey=MD5(id)". SecCode below is the MD5 of that whole query
        // and is appended after it, so SecCode covers Agent and CustKey but not itself.
        String url = "Agent=" + Agent
                + "&CustKey=" + MD5.encryption(Agent);
        String url2 = UtilURLs.CityList + url + "&SecCode=" + MD5.encryption(url);
        OkHttpUtils.getInstance();
        // The request is tagged with this activity, and the reply is handled by
        // MessageInfoCallBack.
        OkHttpUtils.get(url2)
                .tag(this)
                .execute(new MessageInfoCallBack(this, Model_City_List.class));
    }

    public class MessageInfoCallBack extends DialogCallback<Model_City_List> {
        public MessageInfoCallBack(Activity activity, Class<Model_City_List> clazz) {
            super(activity, clazz);
            setShowDialog(false);
        }

        @Override
        public Model_City_List parseNetworkResponse(Response response) {
            ResponseBody body = response.body();
            Model_City_List sentSms = null;

            try {
                // body.string() reads the whole reply. If it throws an IOException, the method
                // returns null, and onResponse then skips the update.
                sentSms = new Gson().fromJson(body.string(), Model_City_List.class);
            } catch (IOException e) {
                e.printStackTrace();
            }
            return sentSms;
        }

        @Override
        public void onResponse(boolean isFromCache, Model_City_List sentSms, Request request, @Nullable Response response) {
            Model_City_List tempsentSms = sentSms;
            ArrayList<RegionInfo> infos = new ArrayList<>();
            // A null result leaves RegionDAO untouched. An empty city list still stores an empty
            // list. Otherwise each city's id and name are copied in list order.
            if (tempsentSms != null) {
                if (tempsentSms.getCities().size() > 0) {
                    for (int i = 0; i < tempsentSms.getCities().size(); i++) {
                        RegionInfo region = new RegionInfo();
                        region.setId(tempsentSms.getCities().get(i).getCityId());
                        region.setName(tempsentSms.getCities().get(i).getCityName());
                        infos.add(region);
                    }
                }
                RegionDAO.setCity_info(infos);
            }


        }


    }


}
