/*
 * Screen for confirming or typing a licence plate and a city before a renewal lookup. onCreate
 * reads the edit flag and, when not editing, a scanned image path and plate text from the intent.
 * InitView then binds views and enables the search button only for long enough input, and InitDate
 * splits the plate into a province character and the rest and builds the city picker. SetListener
 * wires the clicks, and the search click sends the joined plate, agent id and the picker-chosen
 * area_id on to Activity_Renewal_RecordInfo. The handler turns query result messages into toasts.
 */
package com.obtenix.chexian.activity;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.obtenix.chexian.R;
import com.obtenix.chexian.data.jsonparser.EditCountInterface;
import com.obtenix.chexian.fragment.Fragment_Sweep_License;
import com.obtenix.chexian.model.model_renewal.Model_Renewal_Rreinfo;
import com.obtenix.chexian.model.model_renewal.Model_Renewal_SaveQuote;
import com.obtenix.chexian.util.AllCapTransformationMethod;
import com.obtenix.chexian.util.MaxLengthWatcher;
import com.obtenix.chexian.util.SharedPerUtil;
import com.obtenix.chexian.util.UtilString;
import com.obtenix.chexian.util.UtilValuePairs;
import com.obtenix.chexian.util.Util_SD;
import com.obtenix.chexian.view.PopWindow_Province;
import com.dalvetix.pickerview.RegionInfo;
import com.dalvetix.pickerview.dao.RegionDAO;
import com.dalvetix.pickerview.view.OptionsPickerView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

public class Activity_Renewal_Edit  extends  Activity_Base{

    private TextView title_name = null;
    private ImageView title_left_image = null;
    private Button  renewal_btn = null;
    private Button  delete_btn = null;
    private EditText tv_license_name  = null;
    private TextView tv_province = null;
    private ImageView license_imageview = null;
    private LinearLayout ll_province = null;

    private RelativeLayout rl_license_image = null;
    private RelativeLayout rl_city = null;
    private TextView tv_area = null;
    private PopWindow_Province pp_province = null;
    private   boolean  isEdit = false;
    InputMethodManager imm;
    private  String  license_iamge_path;
    private String license_name="";
    private Bitmap  license_bitmap = null;
    /**
     * Area id sent as AreaId with the search; it stays 1 unless the user confirms a city in the
     * picker, which overwrites it with that region's id.
     */
    private int area_id = 1;

    /**
     * 设置城市选择器
     */
    private OptionsPickerView pvOptions;
    /**
     * Static list shared by every instance of this screen, reloaded in InitDate each time one is
     * created; the picker callback looks up the chosen city in it by position.
     */
    static ArrayList<RegionInfo> item1;

    /**
     * Called by the province popup; the clicked position is used directly as an index into
     * UtilValuePairs.datas, so the popup's rows must be in that array's order.
     */
    private  AdapterView.OnItemClickListener ProvinceOnItemClick=new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int index, long id) {
            tv_province.setText(UtilValuePairs.datas[index]);
        }
    };



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_renewal_edit);
        imm = (InputMethodManager)this.getSystemService(this.INPUT_METHOD_SERVICE);
        // Defaults to false when the extra is absent, which makes the screen take the scan path
        // and read the image and plate extras.
        isEdit = this.getIntent().getBooleanExtra("renewal_isedit",false);
        if (!isEdit){
            license_iamge_path = this.getIntent().getStringExtra("sweep_image_path");
            // May be null if the caller sent no plate; InitDate checks for null before splitting
            // it.
            license_name = this.getIntent().getStringExtra("sweep_license_name");
        }
        new Model_Renewal_SaveQuote();
        InitView();
        InitDate();
        InitTitleBar();
        SetListener();
    }

    /**
     * 隐藏键盘
     */
    private void hideKeyboard() {
        // Uses the edit field's window token, so this works only after InitView has bound
        // tv_license_name.
        InputMethodManager imm = (InputMethodManager) getSystemService(this.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(tv_license_name.getWindowToken(), 0);
    }



    @Override
    public void InitView(){
        title_name = (TextView)findViewById(R.id.title_name);
        title_left_image= (ImageView)findViewById(R.id.title_back_iv);
        renewal_btn = (Button)findViewById(R.id.btn_renewal_search);
        delete_btn = (Button)findViewById(R.id.right_imagebtn);
        license_imageview = (ImageView)findViewById(R.id.imageview_license);
        tv_license_name = (EditText)findViewById(R.id.input_text);
        //显示为大写
        tv_license_name.setTransformationMethod(new AllCapTransformationMethod());
        tv_province = (TextView)findViewById(R.id.tv_province);
        ll_province= (LinearLayout)findViewById(R.id.ll_province);
        tv_area  =(TextView)findViewById(R.id.left_addressname_textview);
        rl_license_image=(RelativeLayout)findViewById(R.id.layout_show_license);
        rl_city = (RelativeLayout)findViewById(R.id.rl_city);
        // The search button starts disabled and half transparent until the length callback reports
        // enough characters.
        renewal_btn.setAlpha(0.5f);
        renewal_btn.setEnabled(false);

        tv_license_name.addTextChangedListener(new MaxLengthWatcher(6,tv_license_name,  new EditCountInterface() {
            @Override
            public void callBackEditCount(int count) {
                 // Enables the button from 5 characters upward: a count of 5 enables it, 4
                 // disables it again. This matches the search click's own check for fewer than 5
                 // characters.
                 if (count >4){
                    renewal_btn.setAlpha(1f);
                    renewal_btn.setEnabled(true);
                 }else{
                     renewal_btn.setAlpha(0.5f);
                     renewal_btn.setEnabled(false);
                 }
            }
        }));


    }

    @Override
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public void InitDate() {
         // When editing, the scanned licence picture is hidden; otherwise it is decoded from the
         // intent's path.
         if (isEdit){
             rl_license_image.setVisibility(View.GONE);
         }else{
             rl_license_image.setVisibility(View.VISIBLE);
             license_bitmap = Util_SD.SDImage(license_iamge_path);
             // If the file could not be decoded, the image view keeps its layout background.
             if (license_bitmap != null) {
                 Drawable drawable = new BitmapDrawable(license_bitmap);
                 license_imageview.setBackground(drawable);
             }
         }

        if (license_name != null && !license_name.isEmpty()) {
            // A plate with Chinese is split at its first character: "粤B12345" gives province "粤"
            // and field "B12345". Plain input such as "B12345" gets province "新" and the whole
            // text in the field, and a null or empty plate gets "京" with an empty field.
            if (UtilString.isContainChinese(license_name)) {
                tv_province.setText(license_name.substring(0, 1));
                tv_license_name.setText(license_name.substring(1, license_name.length()));
                // Puts the cursor after the filled-in text so the user can keep typing or delete
                // from the end.
                tv_license_name.setSelection(tv_license_name.getText().toString().length());
            } else {
                tv_province.setText("新");
                tv_license_name.setText(license_name);
                tv_license_name.setSelection(tv_license_name.getText().toString().length());
            }
        }else{
            tv_province.setText("京");
        }

        /**设置省市选择*/
        pvOptions = new OptionsPickerView( this);
        // The city list is loaded before the picker is bound to it at setPicker below; the select
        // listener reads the same list.
        item1 = RegionDAO.getCity_info(this);

        pvOptions.setTitle("选择城市");
        //监听确定选择按钮
        pvOptions.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {

            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                //返回的分别是三个级别的选中位置
                String tx =  item1.get(options1).getPickerViewText();
                // Only the first-level position is used, so the other two picker levels are
                // ignored.
                area_id = item1.get(options1).getId();
                tv_area.setText(tx);
            }
        });
        //绑定数据
        pvOptions.setPicker(item1);
        //设置循环效果
        pvOptions.setCyclic(false);

        //设置默认选中项
        pvOptions.setSelectOptions(0);

    }



    @Override
    protected void onStop() {
        super.onStop();
        Log.d("onStop", "----------onStop");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.d("onStop", "----------onDestroy");}

    @Override
    public void InitTitleBar() {
        title_left_image.setVisibility(View.VISIBLE);
        title_name.setText("扫车牌");

    }

    /**
     * Must run after InitView and InitDate, because it uses the bound views and the built
     * pvOptions.
     */
    public  void  SetListener(){
        delete_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clears only the typed part; the province prefix stays, and the length callback
                // then disables the search button.
                tv_license_name.setText("");
            }
        });

        title_left_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the scan screen and finishes this one, so going back does not return here.
                Intent intent = new Intent(Activity_Renewal_Edit.this , Fragment_Sweep_License.class);
                Activity_Renewal_Edit.this.startActivity(intent);
                finish();
            }
        });


         /** 续保信息查询*/
        renewal_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The analytics event is recorded before validation, so rejected taps are counted
                // too.
                MobclickAgent.onEvent(Activity_Renewal_Edit.this, "BHRenewalEvent");//续保+1

                // getText returns the characters as typed; the all-caps transformation only
                // changes how they are displayed.
                if (tv_license_name.getText().toString().isEmpty()) {
                    Toast.makeText(Activity_Renewal_Edit.this, "车牌号码不能未空", Toast.LENGTH_LONG).show();
                } else if (tv_license_name.getText().toString().length() < 5) {
                    Toast.makeText(Activity_Renewal_Edit.this, "请输入正确车牌号码", Toast.LENGTH_LONG).show();
                } else {
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(tv_license_name.getWindowToken(), 0);

                    Intent intent = new Intent(Activity_Renewal_Edit.this, Activity_Renewal_RecordInfo.class);
                    // The plate is sent as province plus field text, e.g. "粤" + "B12345" gives
                    // "粤B12345".
                    intent.putExtra("LiscenseNo", tv_province.getText().toString() + tv_license_name.getText().toString());
                    intent.putExtra("SAAgentId",SharedPerUtil.getInstanse(Activity_Renewal_Edit.this).getAgentId());
                    intent.putExtra("AreaId",area_id);
                    // Tells the record screen it was opened from this edit screen.
                    intent.putExtra("sweep_renewalinfo_isedit",true);
                    Activity_Renewal_Edit.this.startActivity(intent);
                }
            }
        });

        ll_province.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(tv_license_name.getWindowToken(), 0);
                // A new popup is built on each tap and shown at the bottom centre of the root
                // layout; its item clicks go to ProvinceOnItemClick.
                pp_province =new PopWindow_Province(Activity_Renewal_Edit.this,ProvinceOnItemClick);
                pp_province.showAtLocation((View) Activity_Renewal_Edit.this.findViewById(R.id.ll_renewal_edit),
                        Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            }
        });
        // The area label and the whole city row both close the keyboard and open the same picker.
        tv_area.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(tv_license_name.getWindowToken(), 0);
                pvOptions.show();
            }
        });
        rl_city.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(tv_license_name.getWindowToken(), 0);
                pvOptions.show();
            }
        });

    }



    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            /**打印当前时间*/
            System.out.println(System.currentTimeMillis());
            // 4097 carries a renewal result object, and 4098 is a failed query with no payload.
            switch (msg.what) {
                case 4097:
                    if (msg.obj != null) {
                        try {
                           // A payload of another type throws ClassCastException here, which the
                           // catch below reports as a parse failure.
                           Model_Renewal_Rreinfo root = (Model_Renewal_Rreinfo) msg.obj;
                            if (root != null) {
                                // Negative codes and 2 and 3 show a message, -20000 and -20001
                                // show the server's own status message, and 1 is only logged; any
                                // other code is silently ignored.
                                switch (root.getBusinessStatus()) {
                                    case -10000:
                                        Toast.makeText(Activity_Renewal_Edit.this, "输入的参数是否有空或者长度不符合要求", Toast.LENGTH_LONG).show();
                                        break;
                                    case -10001:
                                        Toast.makeText(Activity_Renewal_Edit.this, "校验参数错误", Toast.LENGTH_LONG).show();
                                        break;
                                    case -10002:
                                        Toast.makeText(Activity_Renewal_Edit.this, "获取续保信息失败", Toast.LENGTH_LONG).show();
                                        break;
                                    case -10003:
                                        Toast.makeText(Activity_Renewal_Edit.this, "服务器发生异常", Toast.LENGTH_LONG).show();
                                        break;
                                    case -20000:
                                        Toast.makeText(Activity_Renewal_Edit.this,  root.getStatusMessage(), Toast.LENGTH_LONG).show();
                                        break;

                                    case -20001:
                                        Toast.makeText(Activity_Renewal_Edit.this,  root.getStatusMessage(), Toast.LENGTH_LONG).show();

                                        break;

                                    case 1:
                                        Log.d("XRequest", "续保请求成功:onRequestFinish=" + root.toString());
                                        break;
                                    case 2:
                                        Toast.makeText(Activity_Renewal_Edit.this, "需要完善行驶证信息", Toast.LENGTH_LONG).show();
                                        break;
                                    case 3:
                                        Toast.makeText(Activity_Renewal_Edit.this, "获取用户车辆信息成功(车架号，发动机号，品牌型号，初等日期可以取到)，获取险种失败", Toast.LENGTH_LONG).show();
                                        break;
                                }
                            }
                        } catch (Exception ex) {
                            Toast.makeText(Activity_Renewal_Edit.this, "解析续保信息数据失败", Toast.LENGTH_LONG).show();
                        }
                    }
                    break;
                case 4098:
                        Toast.makeText(Activity_Renewal_Edit.this,"续保查询失败",Toast.LENGTH_LONG).show();
                    break;
          }


        }
    };


    /**
     * 按下返回键时直接关闭页面
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // The back key is consumed for both press and release so the default back handling never
        // runs. Only the first down event finishes the screen, and repeats from holding the key do
        // nothing.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (event.getAction() == KeyEvent.ACTION_DOWN && event.getRepeatCount() == 0) {
                finish();
            }
            return true;
        } else {
            return super.dispatchKeyEvent(event);
        }
    }
}
