/*
 * Action bar for a renewal work order. It inflates its layout, toggles the intention,
 * accept-record and staff-allocation panels by comparing the order's agents with the signed-in
 * agent from SharedPerUtil, and starts follow-up activities. setData must be called before the
 * accept-record panel is tapped, because that click copies the stored license number and ids into
 * the launched intent. Tapping the staff-allocation panel posts a signed request through
 * getSatffList; SatffNameListCallBack parses the reply and opens the allocation screen only when
 * the business status is 1.
 */
package com.obtenix.chexian.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.obtenix.chexian.R;
import com.obtenix.chexian.activity.Activity_Renewal_Accepte_Record;
import com.obtenix.chexian.activity.Activity_Satff_Allot;
import com.obtenix.chexian.callback.DialogCallback;
import com.obtenix.chexian.https.MD5;
import com.obtenix.chexian.model.model_renewal.Model_Renewal_Accept_Detail;
import com.obtenix.chexian.model.model_renewal.model_register.Model_Satff_Allot;
import com.obtenix.chexian.util.SharedPerUtil;
import com.obtenix.chexian.util.UtilString;
import com.obtenix.chexian.util.UtilURLs;
import com.obtenix.chexian.util.Util_App;
import com.google.gson.Gson;
import com.lzy.okhttputils.OkHttpUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class UI_Renewal_Main_Contrller extends LinearLayout {
    private LayoutInflater inflater = null;
    public RelativeLayout rl_custom_intention_info = null;
    private UI_Renewal_Satff_Allot ui_satff_allot = null;
    public RelativeLayout ll_accept_edit = null;
    public RelativeLayout rl_custom_issue_info = null;
    Context mcontext;
    private String mlicenseNo = "";
    private int mAgent = 0;
    private int mWorkOrderId = 0;
    private int mSAAgentId = 0;
    private String mSAAgentName = "";
    private UI_Renewal_Main_Contrller(Context context) {
        super(context);
        mcontext = context;
    }

    /**
     * XML constructor. It sets mcontext before Init, which needs it to get the inflater service,
     * whereas the private constructor never inflates.
     */
    public UI_Renewal_Main_Contrller(Context context, AttributeSet attrs) {
        super(context, attrs);
        mcontext = context;
        Init();
    }

    public void Init() {
        inflater = (LayoutInflater) mcontext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.ui_renewal_main_contrller, this);
        rl_custom_issue_info = (RelativeLayout) findViewById(R.id.rl_custom_issue_info);
        ui_satff_allot = (UI_Renewal_Satff_Allot) findViewById(R.id.ui_satff_allot);
        // Fetches the staff list for the signed-in user's top agent; the result arrives later in
        // SatffNameListCallBack, not here.
        ui_satff_allot.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                getSatffList(SharedPerUtil.getInstanse(mcontext).getTopAgentId(), "YOUR_KEY_CODE");
            }
        });
        rl_custom_intention_info = (RelativeLayout) findViewById(R.id.rl_custom_intention_info);
        ll_accept_edit = (RelativeLayout) findViewById(R.id.rl_accept_edit);
        ll_accept_edit.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Extras come from the last setData call, or from the initial empty string and
                // zeros if it was never called; the license number is upper-cased first.
                Intent itent = new Intent(mcontext, Activity_Renewal_Accepte_Record.class);
                itent.putExtra("AgentId", mAgent);
                itent.putExtra("WorkOrderId", mWorkOrderId);
                itent.putExtra("Renewal_SAAgentId", mSAAgentId);
                itent.putExtra("SAAgentName", mSAAgentName);
                itent.putExtra("LiscenseNo", mlicenseNo.toUpperCase());
                mcontext.startActivity(itent);
            }
        });
    }

    /**
     * Stores the work-order context read by both click handlers and by the response callback; no
     * view changes here.
     */
    public void setData(String licenseNo, int Agent, int WorkOrderId, int SAAgentId, String SAAgentName) {
        mlicenseNo = licenseNo;
        mAgent = Agent;
        mWorkOrderId = WorkOrderId;
        mSAAgentId = SAAgentId;
        mSAAgentName = SAAgentName;
    }

    /**
     * Hides the three toggled panels and leaves rl_custom_issue_info as it is.
     */
    public void HideAll() {
        rl_custom_intention_info.setVisibility(GONE);
        ui_satff_allot.setVisibility(GONE);
        ll_accept_edit.setVisibility(GONE);
    }

    /**
     * Sets each panel's visibility from the order and the signed-in agent. When isShowEdit is
     * true, only the intention panel shows; otherwise each panel is decided separately, as traced
     * below.
     */
    public void InitDate(boolean isShowEdit, int SAAgentID, int Agent, int intentId,
                         int IsDistrib, ArrayList<Model_Renewal_Accept_Detail> renewal_rreinfo) {
        Log.d("main_contrller", "isShowEdit: "+isShowEdit+" SAAgentID:"+SAAgentID +" Agent:"+Agent
        +" intentId:"+intentId+" IsDistrib:"+IsDistrib);
        Log.d("main_contrller", "UserCurrent: "+SharedPerUtil.getInstanse(mcontext).getAgentId()
                +" getUSER_IsDistribute:"+SharedPerUtil.getInstanse(mcontext).getUSER_IsDistribute());
        if (isShowEdit) {
            rl_custom_intention_info.setVisibility(VISIBLE);
            ll_accept_edit.setVisibility(GONE);
            ui_satff_allot.setVisibility(GONE);
        } else {
            // The intention panel shows only when the order's SAAgentID is the signed-in agent and
            // no intention exists yet, meaning intentId is below 1, for example 0.
            if (SAAgentID == SharedPerUtil.getInstanse(mcontext).getAgentId() && intentId < 1) {
                rl_custom_intention_info.setVisibility(VISIBLE);
            } else {
                rl_custom_intention_info.setVisibility(GONE);
            }
            // The accept-record panel is hidden when another agent owns the order or when the
            // signed-in user has IsDistribute set to 1.
            if ((Agent != SharedPerUtil.getInstanse(mcontext).getAgentId())
                    || SharedPerUtil.getInstanse(mcontext).getUSER_IsDistribute() == 1) {
                ll_accept_edit.setVisibility(GONE);
            } else {
                boolean isShow = true;
                // With a null record list, the panel keeps whatever visibility it had before this
                // call.
                if (renewal_rreinfo != null) {
                try {
                    if (renewal_rreinfo.size() != 0) {
                        for (int i = 0; i < renewal_rreinfo.size(); i++) {
                            Model_Renewal_Accept_Detail detail = renewal_rreinfo.get(i);
                            // Any record with Result_Status 1 hides the panel: statuses [0, 1]
                            // hide it, [0, 2] show it, and an empty list shows it.
                            if (detail.getResult_Status() == 1) {
                                isShow = false;
                            }
                        }
                        if (isShow) {
                            ll_accept_edit.setVisibility(VISIBLE);
                        } else {
                            ll_accept_edit.setVisibility(GONE);
                        }
                    } else {
                        ll_accept_edit.setVisibility(VISIBLE);
                    }
                }catch (Exception e){
                    
                }
                }
            }
            // Staff allocation shows only when IsDistrib is not 1 and the signed-in user's
            // IsDistribute is 1.
            if(IsDistrib==1)
            {
                ui_satff_allot.setVisibility(GONE);
            }
            else
            {
                if (SharedPerUtil.getInstanse(mcontext).getUSER_IsDistribute() != 1) {
                    ui_satff_allot.setVisibility(GONE);
                } else {
                    ui_satff_allot.setVisibility(VISIBLE);
                }
            }
        }
    }
    /**
     * KeyCode is never posted itself; it only enters SecCode, which is the MD5 of
     * UtilString.sortStringArray over ParentAgentId, CustKey and KeyCode. CustKey is the MD5 of
     * the device id. mcontext must be an Activity, because it is cast to one for the callback, and
     * any other context type throws ClassCastException.
     */
    public void getSatffList(String ParentAgentId, String KeyCode) {
        Log.d("getSatffList", "ParentAgentId=" + ParentAgentId);
        HashMap<String,String> hmSecCode = new HashMap<String,String>();
        hmSecCode.put("ParentAgentId", ParentAgentId );
        hmSecCode.put("CustKey", MD5.encryption(Util_App.getDeviceId(mcontext)) );
        hmSecCode.put("KeyCode", KeyCode );
        OkHttpUtils.getInstance();
        OkHttpUtils
                .post(UtilURLs.GetAgentDistributedInfo)
                .tag(this)
                .params("ParentAgentId", ParentAgentId)
                .params("CustKey", MD5.encryption(Util_App.getDeviceId(mcontext)))
                .params("SecCode", MD5.encryption(UtilString.sortStringArray(hmSecCode)))
                .execute(new SatffNameListCallBack((Activity)mcontext,Model_Satff_Allot.class) {});
    }

    /**
     * Response handler for the staff-list request; the parent DialogCallback is given the hosting
     * Activity.
     */
    public class SatffNameListCallBack extends DialogCallback<Model_Satff_Allot> {
        public SatffNameListCallBack(Activity activity, Class<Model_Satff_Allot> classra) {
            super(activity, classra);
        }

        @Override
        public Model_Satff_Allot parseNetworkResponse(Response response) {
            ResponseBody body = response.body();
            Model_Satff_Allot login = null;
            try {
                login = new Gson().fromJson(body.string(), Model_Satff_Allot.class);
            } catch (IOException e) {
                e.printStackTrace();
            }
            return login;
        }

        @Override
        public void onResponse(boolean isFromCache, Model_Satff_Allot model_user_login, Request request, @Nullable Response response) {
            if (model_user_login != null) {
                // Statuses -10004 and -10003 each show an error toast, status 1 opens the
                // allocation screen, and any other status is ignored without feedback.
                switch (model_user_login.getBusinessStatus()) {
                    case -10004:
                        Toast.makeText(mcontext, "校验失败", Toast.LENGTH_LONG).show();
                        break;
                    case -10003:
                        Toast.makeText(mcontext, "服务发生异常", Toast.LENGTH_LONG).show();
                        break;
                    case 1:
                        try {
                            model_user_login.getAgentDistributedInfo();
                        } catch (Exception e) {

                        }
                        // The parsed model is serialized back to JSON under the info key, next to
                        // the upper-cased license number, the owner agent and the top agent id,
                        // for Activity_Satff_Allot to read.
                        Intent intent = new Intent(mcontext, Activity_Satff_Allot.class);
                        intent.putExtra("LiscenseNo", mlicenseNo.toUpperCase());
                        intent.putExtra("OwerAgent", mAgent);
                        intent.putExtra("TopAgent", SharedPerUtil.getInstanse(mcontext).getTopAgentId());
                        intent.putExtra("info", new Gson().toJson(model_user_login));
                        mcontext.startActivity(intent);
                        break;
                    default:
                        break;
                }
            } else {
                Toast.makeText(mcontext, "服务发生异常", Toast.LENGTH_LONG).show();
            }
        }
    }

}
