/*
 * Registration screen where the user picks a company or personal account, fills in that mode's
 * fields, and moves on to the phone registration screen. Text watchers on the three input boxes
 * and the company-type picker store per-mode counters and the chosen type. Each change re-checks
 * whether the next button should be enabled at full opacity or disabled at half opacity. The two
 * mode buttons flip isCompany and swap which layout is visible. On next, company data goes
 * straight into the Intent, while personal data is first checked by an invitation-code POST whose
 * callback starts the phone screen. The back key is intercepted to return to login.
 */
package com.obtenix.chexian.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.obtenix.chexian.R;
import com.obtenix.chexian.callback.DialogCallback;
import com.obtenix.chexian.data.jsonparser.EditCountInterface;
import com.obtenix.chexian.https.MD5;
import com.obtenix.chexian.model.model_renewal.Model_Register_SentSms;
import com.obtenix.chexian.util.MaxLengthWatcher;
import com.obtenix.chexian.tools.NetworkUtils;
import com.obtenix.chexian.util.UtilString;
import com.obtenix.chexian.util.UtilURLs;
import com.obtenix.chexian.util.Util_App;
import com.obtenix.chexian.view.View_Register_InputBox;
import com.google.gson.Gson;
import com.dalvetix.pickerview.RegionInfo;
import com.dalvetix.pickerview.dao.RegionDAO;
import com.dalvetix.pickerview.view.OptionsPickerView;
import com.lzy.okhttputils.OkHttpUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.Request;
import okhttp3.Response;

public class Activity_Register_ChooseType extends Activity_Base {

    //标题栏
    private TextView title_name = null;
    private ImageView back_img = null;
    private Button company_btn = null;
    private Button personal_btn = null;
    private Button next_btn = null;
    private LinearLayout company_layout = null;
    private LinearLayout personal_layout = null;
    /**
     * The first three boxes belong to the company layout (name, type picker, city picker), the
     * last two to the personal layout (name and invitation code).
     */
    private View_Register_InputBox companyNameInputBox = null;
    private View_Register_InputBox companyInputBox = null;
    private View_Register_InputBox areaInputBox = null;
    private View_Register_InputBox view_personal_name = null;
    private View_Register_InputBox view_personal_veritation = null;

    /**
     * pv_company lists item2 and pv_area lists item1. The select listeners use the chosen
     * first-column index to look up an entry in the matching list.
     */
    private OptionsPickerView pv_company = null;
    private OptionsPickerView pv_area = null;
    private ArrayList<RegionInfo> item1;
    private ArrayList<RegionInfo> item2;

    /**
     * 选择类型参数
     */
    private String personal_name = "";
    private String personal_invit = "";
    private String company_name = "";
    /**
     * The city defaults to id 1 with an empty name. If the city picker is never confirmed, these
     * defaults are what the company branch puts into the Intent.
     */
    private int area_id = 1;
    private String area_name = "";
    /**
     * -100000 is the "no company type chosen" sentinel. The next button and checkChooseInfo both
     * refuse to proceed while it holds, and only the pv_company select listener replaces it.
     */
    private int company_type = -100000;
    /**
     * Starts in company mode, matching the company button colour set in InitView. It is a boxed
     * Boolean, unboxed wherever it is tested.
     */
    private Boolean isCompany = true;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be inflated before InitView, because every findViewById below depends on
        // it.
        setContentView(R.layout.layout_register_choosetype);
        InitView();
        // EventListeners runs last because its listeners use objects created in InitView: the
        // pickers built in InitDate and back_img found in InitTitleBar.
        EventListeners();
    }

    //初始化界面
    @Override
    public void InitView() {

        companyNameInputBox = (View_Register_InputBox) findViewById(R.id.choose_company_name_input_view);
        companyInputBox = (View_Register_InputBox) findViewById(R.id.choose_company_type_input_view);
        areaInputBox = (View_Register_InputBox) findViewById(R.id.choose_company_stity_input_view);
        view_personal_name = (View_Register_InputBox) findViewById(R.id.choosetype_personal_name_input_view);
        view_personal_veritation = (View_Register_InputBox) findViewById(R.id.choosetype_personal_invitation_input_view);

        company_btn = (Button) findViewById(R.id.choose_compnay_btn);
        personal_btn = (Button) findViewById(R.id.choose_personal_btn);
        next_btn = (Button) findViewById(R.id.choosetype_next_btn);
        // Next starts disabled at half opacity and is only enabled once the active mode's required
        // inputs are present.
        next_btn.setAlpha(0.5f);
        next_btn.setEnabled(false);
        company_layout = (LinearLayout) findViewById(R.id.choose_company_layout);
        personal_layout = (LinearLayout) findViewById(R.id.choose_personal_layout);
        company_btn.setTextColor(getResources().getColor(R.color.subject_title_bar_bg));

        // In company mode the reported count is stored in company_count. The button is enabled
        // only if a type is also chosen. For example, typing a name while company_type is still
        // -100000 keeps it disabled. Counts reported while in personal mode are ignored here.
        companyNameInputBox.inputEdit.addTextChangedListener(new MaxLengthWatcher(100, companyNameInputBox.inputEdit, new EditCountInterface() {
            @Override
            public void callBackEditCount(int count) {
                if (isCompany) {
                    company_count = count;
                    if (company_count > 0 && company_type != -100000) {
                        next_btn.setAlpha(1.0f);
                        next_btn.setEnabled(true);
                    } else {
                        next_btn.setAlpha(0.5f);
                        next_btn.setEnabled(false);
                    }
                }
            }
        }));
        // The personal counters are stored regardless of mode. Text entered earlier is therefore
        // already known when the user switches to personal mode, and the personal button handler
        // can enable next immediately.
        view_personal_name.inputEdit.addTextChangedListener(new MaxLengthWatcher(100, view_personal_name.inputEdit, new EditCountInterface() {
            @Override
            public void callBackEditCount(int count) {
                p_name_count = count;
                if (!isCompany) {
                    if (p_name_count > 0 && p_veritation_count > 0) {
                        next_btn.setAlpha(1.0f);
                        next_btn.setEnabled(true);
                    } else {
                        next_btn.setAlpha(0.5f);
                        next_btn.setEnabled(false);
                    }
                }
            }
        }));
        view_personal_veritation.inputEdit.addTextChangedListener(new MaxLengthWatcher(100, view_personal_veritation.inputEdit, new EditCountInterface() {
            @Override
            public void callBackEditCount(int count) {
                p_veritation_count = count;
                if (!isCompany) {
                    if (p_name_count > 0 && p_veritation_count > 0) {
                        next_btn.setAlpha(1.0f);
                        next_btn.setEnabled(true);
                    } else {
                        next_btn.setAlpha(0.5f);
                        next_btn.setEnabled(false);
                    }
                }
            }
        }));
        // InitTitleBar has to run before InitDate, which writes into title_name.
        InitTitleBar();
        InitDate();
    }

    //初始化数据
    @Override
    public void InitDate() {

        title_name.setText("注册");
        pv_company = new OptionsPickerView(this);
        pv_area = new OptionsPickerView(this);
        // item1 holds the cities and item2 the company types, both loaded from RegionDAO and
        // passed to the pickers as their data.
        item1 = RegionDAO.getCity_info(this);
        item2 = RegionDAO.getCompnay();

        pv_company.setTitle("企业类型");
        pv_company.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                // Only the first column index is used. The entry's text is shown in the box and
                // its id becomes company_type.
                String tx = item2.get(options1).getPickerViewText();
                company_type = item2.get(options1).getId();
                companyInputBox.setLeftText(tx);

                // This path only enables the button. A confirmed type completes the company
                // requirement once the name count is above zero.
                if (isCompany && company_count > 0 && company_type != -100000) {
                    next_btn.setAlpha(1.0f);
                    next_btn.setEnabled(true);
                }
            }
        });
        pv_company.setPicker(item2);//添加数据
        pv_company.setCyclic(false);
        // Preselecting index 0 only positions the wheel. company_type keeps its sentinel until the
        // select listener fires.
        pv_company.setSelectOptions(0);

        pv_area.setTitle("城市");
        pv_area.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                area_name = item1.get(options1).getPickerViewText();
                area_id = item1.get(options1).getId();
                areaInputBox.setLeftText(area_name);
            }
        });
        pv_area.setPicker(item1);//添加数据
        pv_area.setCyclic(false);
        pv_area.setSelectOptions(0);
    }

    //初始化标题栏
    @Override
    public void InitTitleBar() {
        title_name = (TextView) findViewById(R.id.title_name);
        back_img = (ImageView) findViewById(R.id.title_back_iv);
    }

    //设定监听
    public void EventListeners() {
        // The keyboard is hidden before showing the picker so it does not cover the wheel. The
        // same action is also attached through setTextListener below, using the shared listener
        // fields.
        companyInputBox.rl_main.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(companyNameInputBox.inputEdit.getWindowToken(), 0);
                pv_company.show();
            }
        });
        areaInputBox.rl_main.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(companyNameInputBox.inputEdit.getWindowToken(), 0);
                pv_area.show();
            }
        });
        companyInputBox.setTextListener(companyOnClickListener);
        areaInputBox.setTextListener(areaOnClickListener);
        next_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Validation is repeated here even though the button's enabled state already
                // reflects it, so a failure shows an explanatory toast.
                if (checkChooseInfo()) {
                    if (isCompany) {
                        // The company branch forwards the entered name, chosen type and city
                        // directly, with no server round trip.
                        Intent itent = new Intent(getApplicationContext(), Activity_Register_Phone.class);
                        itent.putExtra("isCompany", isCompany);
                        itent.putExtra("company_name", companyNameInputBox.getEditText());
                        itent.putExtra("company_type", company_type);
                        itent.putExtra("area_id", area_id);
                        itent.putExtra("area_name", area_name);
                        startActivity(itent);
                    } else {
                        // The personal branch needs a working network. The invitation code is then
                        // checked remotely, and navigation happens in VertiationCallBack rather
                        // than here.
                        if (NetworkUtils.getNetIsVali(Activity_Register_ChooseType.this)) {
                            checkVeritaionCode(view_personal_veritation.getEditText(), "YOUR_KEY_CODE");
                        } else {
                            Toast.makeText(Activity_Register_ChooseType.this, "网络请求失败,请检查网络", Toast.LENGTH_LONG).show();
                        }
                    }
                }
            }
        });
        company_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Switching to company mode swaps layouts and highlights. Next is enabled if the
                // stored name count and chosen type already satisfy company mode.
                isCompany = true;
                company_layout.setVisibility(View.VISIBLE);
                personal_layout.setVisibility(View.GONE);
                company_btn.setTextColor(getResources().getColor(R.color.subject_title_bar_bg));
                company_btn.setBackgroundResource(R.mipmap.word_bg);
                personal_btn.setTextColor(getResources().getColor(R.color.black));
                personal_btn.setBackgroundResource(R.mipmap.word_bg_n);
                if (company_count > 0 && company_type != -100000) {
                    next_btn.setAlpha(1.0f);
                    next_btn.setEnabled(true);
                }
            }
        });
        personal_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Switching to personal mode enables next when both stored personal counts are
                // above zero.
                isCompany = false;
                personal_layout.setVisibility(View.VISIBLE);
                company_layout.setVisibility(View.GONE);
                company_btn.setTextColor(getResources().getColor(R.color.black));
                company_btn.setBackgroundResource(R.mipmap.word_bg_n);
                personal_btn.setTextColor(getResources().getColor(R.color.subject_title_bar_bg));
                personal_btn.setBackgroundResource(R.mipmap.word_bg);
                if (p_name_count > 0 && p_veritation_count > 0) {
                    next_btn.setAlpha(1.0f);
                    next_btn.setEnabled(true);
                }
            }
        });

        back_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Activity_Register_ChooseType.this.finish();
            }
        });
    }

    /**
     * 校验输入信息是否有效
     */
    public Boolean checkChooseInfo() {
        // Returns true only when the current mode's required fields are present, and shows a toast
        // for the first missing one. For example, company mode with name "A" and type -100000
        // shows the choose-type toast and returns false.
        boolean isNext = false;
        if (isCompany) {
            if (companyNameInputBox.getEditText().toString().isEmpty()) {
                Toast.makeText(Activity_Register_ChooseType.this, "企业名称不能为空", Toast.LENGTH_LONG).show();
            } else if (company_type == -100000) {
                Toast.makeText(Activity_Register_ChooseType.this, "请选择企业类型", Toast.LENGTH_LONG).show();
            } else {
                isNext = true;
            }
        } else {
            if (view_personal_name.getEditText().toString().isEmpty() || view_personal_veritation.getEditText().toString().isEmpty()) {
                Toast.makeText(Activity_Register_ChooseType.this, "姓名或邀请码不能为空", Toast.LENGTH_LONG).show();
            } else {
                isNext = true;
            }
        }
        return isNext;
    }

    /**
     * 获取城市列表
     */
    public void getCityList(String AgentId) {
        // The GET query carries Agent and CustKey = MD5(AgentId). SecCode is MD5 of the sorted
        // string of all three map entries. KeyCode goes into the signature only and is not sent.
        String Host = UtilURLs.Register_citylist;
        HashMap<String, String> hmSecCode = new HashMap<>();
        hmSecCode.put("Agent", AgentId);
        hmSecCode.put("CustKey", MD5.encryption(AgentId));
        hmSecCode.put("KeyCode", "YOUR_KEY_CODE");

        // path has no leading '?', so realUrl is Host followed directly by these parameters.
        String path = "Agent=" + AgentId + "&CustKey=" + MD5.encryption(AgentId);
        String sec = UtilString.sortStringArray(hmSecCode);
        String realUrl = Host + path + "&SecCode=" + MD5.encryption(sec);

        OkHttpUtils.getInstance();
        OkHttpUtils.get(realUrl).tag(this).execute(new CityListCallBack(this, Model_Register_SentSms.class));
    }

    public class CityListCallBack extends DialogCallback<Model_Register_SentSms> {
        public CityListCallBack(Activity activity, Class<Model_Register_SentSms> clazz) {
            super(activity, clazz);
        }

        @Override
        public Model_Register_SentSms parseNetworkResponse(Response response) {

            Model_Register_SentSms tempSentSmsModel = null;
            try {
                tempSentSmsModel = new Gson().fromJson(response.body().string(), Model_Register_SentSms.class);
            } catch (IOException e) {
                e.printStackTrace();
            }

            return tempSentSmsModel;
        }

        @Override
        public void onResponse(boolean isFromCache, Model_Register_SentSms tempsentSms, Request request, Response response) {
        }
    }

    /**
     * 校验邀请码正确性
     * @param Name
     */
    public void checkVeritaionCode(String Name,String keyCode) {
        // The signature map mirrors the posted ParentAgent and CustKey (MD5 of the device id) plus
        // KeyCode. KeyCode contributes to SecCode but is not posted itself.
        HashMap<String, String> hmSecCode = new HashMap<>();
        hmSecCode.put("ParentAgent", Name);
        hmSecCode.put("CustKey", MD5.encryption(Util_App.getDeviceId(this)));
        hmSecCode.put("KeyCode", keyCode);
        // This string is built only for the debug log below; the request itself sends POST
        // parameters.
        String path = "?ParentAgent=" + Name + "&CustKey=" + Util_App.getDeviceId(this);
        Log.d("path", "邀请码效验地址:" + UtilURLs.Register_IsInvitaionCode + path);

        OkHttpUtils.getInstance();
        // Posts ParentAgent, the hashed device id as CustKey, and SecCode = MD5 of the sorted
        // signature map. VertiationCallBack handles the reply.
        OkHttpUtils.post(UtilURLs.Register_IsInvitaionCode)
                .tag(this)
                .params("ParentAgent", Name)
                .params("CustKey", MD5.encryption(Util_App.getDeviceId(this)))
                .params("SecCode", MD5.encryption(UtilString.sortStringArray(hmSecCode))).
                execute(new VertiationCallBack(this, Model_Register_SentSms.class) {
                });
    }

    public class VertiationCallBack extends DialogCallback<Model_Register_SentSms> {
        public VertiationCallBack(Activity activity, Class<Model_Register_SentSms> clazz) {
            super(activity, clazz);
        }

        @Override
        public Model_Register_SentSms parseNetworkResponse(Response response) {
            Model_Register_SentSms tempSentSmsModel = null;
            try {
                tempSentSmsModel = new Gson().fromJson(response.body().string(), Model_Register_SentSms.class);
            } catch (IOException e) {
                e.printStackTrace();
            }
            return tempSentSmsModel;
        }

        @Override
        public void onResponse(boolean isFromCache, Model_Register_SentSms tempsentSms, Request request, Response response) {
            // A null model (unreadable body) keeps the user on this screen and shows a network
            // error message.
            if (tempsentSms != null) {
                // Business status 1 means the invitation code was accepted. The personal name and
                // code are then forwarded to the phone screen. Any other status shows the server's
                // status message and stays here.
                if (tempsentSms.getBusinessStatus() == 1) {
                    Intent itent = new Intent(getApplicationContext(), Activity_Register_Phone.class);
                    itent.putExtra("isCompany", isCompany);
                    itent.putExtra("personal_name", view_personal_name.getEditText());
                    itent.putExtra("personal_invit", view_personal_veritation.getEditText());
                    startActivity(itent);
                } else {
                    Toast.makeText(Activity_Register_ChooseType.this,tempsentSms.getStatusMessage(),Toast.LENGTH_LONG).show();
                }
            } else {
                Toast.makeText(Activity_Register_ChooseType.this, "网络请求失败,请检查网络", Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * These lengths are recorded by the text watchers and read by the enable checks in the
     * watchers, the picker listener and the mode buttons. As instance fields they are zero before
     * onCreate runs.
     */
    private int p_name_count = 0;
    private int p_veritation_count = 0;
    private int company_count = 0;

    /**
     * Opens the company-type picker after hiding the keyboard. It is attached to companyInputBox
     * through setTextListener.
     */
    public View.OnClickListener companyOnClickListener = new View.OnClickListener() {
        public void onClick(View v) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(companyNameInputBox.inputEdit.getWindowToken(), 0);
            pv_company.show();
        }
    };
    /**
     * Opens the city picker after hiding the keyboard. It is attached to areaInputBox through
     * setTextListener.
     */
    public View.OnClickListener areaOnClickListener = new View.OnClickListener() {
        public void onClick(View v) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(companyNameInputBox.inputEdit.getWindowToken(), 0);
            pv_area.show();
        }
    };

    //屏蔽返回健
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        boolean isDispatched;
        // Every back event, down and up, returns true and never reaches super.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            // Only the first key-down opens login and finishes this screen, so a held back key
            // does not start the login activity repeatedly.
            if (event.getAction() == KeyEvent.ACTION_DOWN && event.getRepeatCount() == 0) {
                Intent intent = new Intent(Activity_Register_ChooseType.this, Activity_UserLogin.class);
                startActivity(intent);
                finish();
            }
            isDispatched = true;
        } else {
            isDispatched = super.dispatchKeyEvent(event);
        }
        return isDispatched;
    }
}
