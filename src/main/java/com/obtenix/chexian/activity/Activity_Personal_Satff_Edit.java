/*
 * Lets the user change one staff member's review status and business role, then saves the change
 * to the server. onCreate reads the name, phone, status, agent id, role id and role name from the
 * launching intent. InitView binds the views and creates two pickers, and InitDate fills the
 * fields, loads the status and role lists from RegionDAO and attaches the click handlers. Tapping
 * save checks the network, then updateSatffState posts the values with a signature.
 * EditRoleCallBack parses the JSON reply and shows a toast, closing the page only when the reply
 * reports success.
 */
package com.obtenix.chexian.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.obtenix.chexian.R;
import com.obtenix.chexian.callback.DialogCallback;
import com.obtenix.chexian.https.MD5;
import com.obtenix.chexian.model.model_renewal.Model_Personal_Staff;
import com.obtenix.chexian.tools.NetworkUtils;
import com.obtenix.chexian.util.UtilString;
import com.obtenix.chexian.util.UtilURLs;
import com.obtenix.chexian.util.Util_App;
import com.google.gson.Gson;
import com.dalvetix.pickerview.RegionInfo;
import com.dalvetix.pickerview.dao.RegionDAO;
import com.dalvetix.pickerview.view.OptionsPickerView;
import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.request.PostRequest;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

//人员管理编辑
public class Activity_Personal_Satff_Edit extends Activity_Base {

    private   OptionsPickerView satff_state_pvOptions;
    private OptionsPickerView satff_type_Options;
    private TextView cancel_textview=null;
    private TextView save_textview=null;
    private RelativeLayout rl_satff_state_value=null;
    private RelativeLayout rl_satff_type=null;
    /**
     * Both lists are static, so every instance of this activity shares them; each InitDate call
     * replaces them, and the picker listeners read them at selection time.
     */
    static ArrayList<RegionInfo> item1;
    static ArrayList<RegionInfo> item2;
    private TextView tv_state= null;
    private TextView tv_stype= null;
    private TextView tv_name= null;
    private TextView tv_tel= null;
    /**
     * Starts as the IsUsed extra, which InitDate uses as an index into item1 for the first label;
     * after a pick it holds the chosen entry's getId(), which is the value sent on save.
     */
    private int satff_state_id=0;//点选状态
    /**
     * Starts as the RoleId extra and is replaced by the getId() of the picked role; it is sent as
     * RoleId.
     */
    private int satff_type_id=0;
    /**
     * Identifies the staff record being edited; it is sent as the AgentId text, so a missing extra
     * gives 0 and is sent as "0".
     */
    private int editAgentId=0;//传过来进来后id

    private String values = "";
    private String LicenseNo="";
    private  String name ="";
    private  String tel="";
    private String RoleName = "";
    private int  IsUsed=0;
    private int  RoleId=0;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
            setContentView(R.layout.layout_personal_satff_edit);
           name =getIntent().getStringExtra("name");
           tel =getIntent().getStringExtra("tel");
            // getIntExtra falls back to 0 when the extra is absent, so the status label then shows
            // the first entry of item1.
            satff_state_id = getIntent().getIntExtra("IsUsed",0);
          editAgentId = getIntent().getIntExtra("editAgentId",0);
          satff_type_id = getIntent().getIntExtra("RoleId",0);
        Log.d("satff","Edit RoleId:======================"+satff_type_id);
          // The role label is shown exactly as passed in and is not looked up in item2, so the
          // label and satff_type_id both come straight from the intent.
          RoleName =getIntent().getStringExtra("RoleName");
        // InitView must run first because InitDate writes to and adds listeners on the views that
        // InitView binds.
        InitView();
        InitDate();
    }

    @Override
    public void InitView() {
        rl_satff_state_value =(RelativeLayout)findViewById(R.id.rl_initention_value);
        rl_satff_type   =(RelativeLayout)findViewById(R.id.rl_satff_type);
        cancel_textview =(TextView)findViewById(R.id.title_back_iv);
        save_textview =(TextView)findViewById(R.id.title_share_iv);
        // The pickers are only created here; InitDate gives them their data and listeners.
        satff_state_pvOptions = new OptionsPickerView(this);
        satff_type_Options = new OptionsPickerView(this);

        tv_state = (TextView)findViewById(R.id.input_insure_state);
        tv_stype = (TextView)findViewById(R.id.input_satff_type);
        tv_name = (TextView)findViewById(R.id.input_custom_name_text);
        tv_tel =  (TextView)findViewById(R.id.input_tel_number_text);
    }

    @Override
    public void InitDate() {
        tv_name.setText(name);
        tv_tel.setText(tel);

        item1 = (ArrayList<RegionInfo>) RegionDAO.getSatffState();
        item2 = (ArrayList<RegionInfo>) RegionDAO.getRoleInfo(this);

        //显示当前状态
        tv_state.setText( item1.get(satff_state_id).getPickerViewText());
        tv_stype.setText(RoleName);

        satff_state_pvOptions.setTitle("审核状态");
        satff_state_pvOptions.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                // options1 is the row index in item1; the other two columns are unused because
                // only one list is given to the picker.
                values=item1.get(options1).getPickerViewText();
                satff_state_id = item1.get(options1).getId();
                tv_state.setText(values);


            }
        });
        if (item1 != null) {
            satff_state_pvOptions.setPicker(item1);
            satff_state_pvOptions.setCyclic(false);
            // The picker always opens on the first row, whatever status is currently shown.
            satff_state_pvOptions.setSelectOptions(0);
        }

        satff_type_Options.setTitle("业务类型");
        satff_type_Options.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                // The role picker stores the entry's id, not its row index, in the same way as the
                // status picker.
                satff_type_id = item2.get(options1).getId();
                tv_stype.setText(item2.get(options1).getPickerViewText());


            }
        });
        if (item2 != null) {
            satff_type_Options.setPicker(item2);
            satff_type_Options.setCyclic(false);
            satff_type_Options.setSelectOptions(0);
        }


            rl_satff_state_value.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    satff_state_pvOptions.show();
                }
            });

            rl_satff_type.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    satff_type_Options.show();
                }
            });
            save_textview.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.d("satff","updateSatffState RoleId:======================"+satff_type_id);
                    // With no network, only a toast is shown and nothing is sent.
                    if (NetworkUtils.getNetIsVali(Activity_Personal_Satff_Edit.this)){
                        // CustKey is the MD5 of the device id, and editAgentId is joined with ""
                        // to make the text form the request needs.
                        updateSatffState(Activity_Personal_Satff_Edit.this, editAgentId+"",satff_state_id,satff_type_id, MD5.encryption( Util_App.getDeviceId(Activity_Personal_Satff_Edit.this)),"YOUR_KEY_CODE");
                    }else {
                        Toast.makeText(Activity_Personal_Satff_Edit.this,"网络请求失败,请检查网络",Toast.LENGTH_LONG).show();
                    }
                }
            });

            cancel_textview.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                      finish();
                }
            });

    }

    @Override
    public void InitTitleBar() {

    }
    /**
     * Sends the five values as form fields, plus SecCode, which is computed from the same five
     * values; the result is handled by EditRoleCallBack.
     */
    public  void updateSatffState(Context c, String AgentId, int IsUsed, int RoleId, String CustKey, String KeyCode){
        // This map only feeds the SecCode computation, so a field added to the request but not to
        // this map is not covered by SecCode.
        HashMap<String, String> hmSecCode = new HashMap<>();
        hmSecCode.put("AgentId", AgentId);
        hmSecCode.put("IsUsed", IsUsed+"");
        hmSecCode.put("RoleId", RoleId+"");
        hmSecCode.put("CustKey", CustKey);
        hmSecCode.put("KeyCode", KeyCode);
        OkHttpUtils.getInstance();
        OkHttpUtils.post(UtilURLs.PERSONAL_EDITAGETSAVE)
                .tag(this)
                .params("AgentId", AgentId)
                .params("IsUsed", IsUsed+"")
                .params("RoleId", RoleId+"")
                .params("CustKey", CustKey)
                .params("KeyCode",KeyCode)
                .params("SecCode", MD5.encryption(UtilString.sortStringArray(hmSecCode)))
                .execute(new EditRoleCallBack((Activity) c, Model_Personal_Staff.class) {
                });
    }
    /**
     * An inner class, so it can show toasts on this activity and finish it once the save succeeds.
     */
    public class EditRoleCallBack extends DialogCallback<Model_Personal_Staff> {

        public EditRoleCallBack(Activity activity, Class<Model_Personal_Staff> clazz) {
            super(activity, clazz);
        }
        @Override
        public Model_Personal_Staff parseNetworkResponse(Response response) {
            ResponseBody body = response.body();
            Model_Personal_Staff model_user_login = null;
            try {
                // body.string() reads the whole reply; if an IOException occurs the model stays
                // null, and onResponse reports that as a failed save.
                model_user_login = new Gson().fromJson(body.string(), Model_Personal_Staff.class);
            } catch (IOException e) {
                e.printStackTrace();
            }
            return model_user_login;
        }

        @Override
        public void onResponse(boolean isFromCache, Model_Personal_Staff model_user_login, Request request,
                               @Nullable Response response) {

            if (model_user_login != null) {
                // 1 closes the page after a success toast, 0 shows a generic failure, and -10003
                // and -10004 show the server's message; any other status shows nothing and leaves
                // the page open.
                switch (model_user_login.getBusinessStatus()) {
                    case 1:
                        Toast.makeText(Activity_Personal_Satff_Edit.this,"保存成功",Toast.LENGTH_LONG).show();
                          // Only a successful save closes the page, so after any failure the user
                          // can change the values and try again.
                          finish();
                        break;
                    case 0:
                        Toast.makeText(Activity_Personal_Satff_Edit.this,"保存失败",Toast.LENGTH_LONG).show();
                        break;
                    case -10003:
                        Toast.makeText(Activity_Personal_Satff_Edit.this, model_user_login.getStatusMessage(), Toast.LENGTH_LONG).show();
                        break;
                    case -10004:
                        Toast.makeText(Activity_Personal_Satff_Edit.this, model_user_login.getStatusMessage(), Toast.LENGTH_LONG).show();
                        break;
                }
            } else {
                // A null parse result gets the same generic failure toast as status 0.
                Toast.makeText(Activity_Personal_Satff_Edit.this,"保存失败",Toast.LENGTH_LONG).show();
            }
        }
    }

}
