/*
 * Shows one vehicle's renewal record. It reads intent extras to pick one of two modes. Edit mode
 * queries renewal info by licence and city code. Record mode fetches the record detail for a given
 * child agent and optional Buid. Each request is sent with OkHttpUtils and signed with an MD5
 * SecCode over its query string. RenewalDetailCallBack parses the JSON into Model_Renewal_Rreinfo,
 * stores it in renewal_rreinfo and posts a message to handler. The handler calls InitDate(state),
 * which fills the layout and its child UI sections. The click listeners and onActivityResult read
 * renewal_rreinfo, so they depend on a response having arrived. Returning from a launched screen
 * with RESULT_OK triggers a fresh detail request.
 */
package com.obtenix.chexian.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.obtenix.chexian.R;
import com.obtenix.chexian.callback.DialogCallback;
import com.obtenix.chexian.fragment.Fragment_Sweep_License;
import com.obtenix.chexian.https.MD5;
import com.obtenix.chexian.model.model_renewal.Model_Renewal_Rreinfo;
import com.obtenix.chexian.model.model_renewal.Model_Renewal_SaveQuote;
import com.obtenix.chexian.model.model_renewal.Model_Renewal_UserInfo;
import com.obtenix.chexian.model.model_renewal.model_register.Model_Satff_Allot;
import com.obtenix.chexian.ui.UI_Renewal_Accept_Record;
import com.obtenix.chexian.ui.UI_Renewal_Custom_Info;
import com.obtenix.chexian.ui.UI_Renewal_LYInsure_Info;
import com.obtenix.chexian.ui.UI_Renewal_Main_Contrller;
import com.obtenix.chexian.tools.NetworkUtils;
import com.obtenix.chexian.util.SharedPerUtil;
import com.obtenix.chexian.util.UtilString;
import com.obtenix.chexian.util.UtilURLs;
import com.obtenix.chexian.util.Util_App;
import com.obtenix.chexian.view.BiHuDialogSureView;
import com.obtenix.chexian.view.BiHuDialogView;
import com.google.gson.Gson;
import com.lzy.okhttputils.OkHttpUtils;

import java.io.IOException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Implements the InitView, InitTitleBar and InitDate hooks of Activity_Base, plus an InitDate(int)
 * overload driven by the response status.
 */
public class Activity_Renewal_RecordInfo extends Activity_Base{

    private TextView title_name=null;
    private ImageView title_left_image=null;
    private ImageView right_camra_view = null;

    private ScrollView scrollView=null;
    //子项
    private TextView tv_licenseNo=null;
    private TextView tv_license_model=null;
    private TextView tv_vin_content=null;
    private TextView tv_engine_content=null;
    private TextView tv_modeltype_content=null;
    private TextView tv_register_content=null;
    private TextView tv_into_time=null;
    private TextView tv_input_person_name=null;
    private TextView tv_license_owner=null;
    //归属代理人名字
    private TextView tv_gw=null;

    private Bundle mbundle=null;
    //无车辆信息展示
    private LinearLayout ll_no_carinfo=null;
    //有车辆信息展示
    private RelativeLayout ll_carinfo=null;


    //主界面中的数据
    private Model_Renewal_Rreinfo renewal_rreinfo=null;

    private Model_Renewal_SaveQuote renewal_saveQuote=null;
    private Model_Renewal_UserInfo renewal_userInfo=null;
    private UI_Renewal_LYInsure_Info ui_renewal_lyInsure_info=null;

    private UI_Renewal_Custom_Info ui_renewal_custom_info=null;//客户意向
   private UI_Renewal_Accept_Record ui_renewal_accept_record=null;//接单记录
   private UI_Renewal_Main_Contrller ui_main_contrller=null;

    /**
     * Handler message codes. RenewalDetailCallBack sends the success code when BusinessStatus is 1
     * and the failure code for any other status; the failure branch of handler then reads
     * BusinessStatus again.
     */
    public  final  static    int   MESSAGE_ORDER_SUCESS=0x10001;
    public  final  static    int   MESSAGE_ORDER_FIALD=0x10002;

    /**
     * These values double as BusinessStatus codes matched in the handler's failure branch and as
     * InitDate states, so 2 and 3 from the server select those layouts.
     */
    public final static int MESSAGE_ORDER_UPDATE_NOUSE = 0X02;
    public final static int MESSAGE_ORDER_UPDATE_WAITDIS = 0X03;
    public final static int MESSAGE_ORDER_UPDATE_NODATE  =0X04;
    BiHuDialogSureView  suredialog=null;



    private String sRenewalInfo="";
    private String licenseNo=null;
    private boolean isShowEdit=false;
    /**
     * Sent as the RenewalType parameter by both request builders, so it is part of each signed
     * path.
     */
    private int RenewalType=7;
    /**
     * areaId is only read in edit mode, defaulting to 1 when the extra is absent. The other three
     * are only read in record mode, so they stay 0 in edit mode.
     */
    private int areaId=0,SAAgentID=0,ChildAgent=0,IsDistrib=0;
    /**
     * CreatTime and buid are only read in record mode. Either may be null if the extra is missing;
     * InitView and requestRenewalDetail both check for null.
     */
    private String CreatTime="",buid="";
    private  String TimeFormat="yyyy-MM-dd HH:mm";
    BiHuDialogView dialog=null;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_renewal_record_info);
        // Edit mode needs only AreaId for the city-coded query. Record mode needs the creation
        // time, both agent ids, the distribution flag and Buid. A failure here leaves the field
        // defaults in place.
        try{
            licenseNo=getIntent().getStringExtra("LiscenseNo");
            isShowEdit=getIntent().getBooleanExtra("sweep_renewalinfo_isedit",false);
            if (isShowEdit){
                areaId=getIntent().getIntExtra("AreaId",1);
            }else{
                CreatTime=getIntent().getStringExtra("CreatTime");
                SAAgentID=getIntent().getIntExtra("SAAgentId",0);
                ChildAgent= getIntent().getIntExtra("AgentId",0);
                IsDistrib=getIntent().getIntExtra("IsDistrib",0);
                buid=getIntent().getStringExtra("Buid");
            }

        } catch (Exception  e){

        }

        // Extras must be read before InitView, which uses CreatTime. InitView must run before
        // InitTitleBar, which uses title_left_image found by InitView.
        InitView();
        InitTitleBar();
        // Without a valid network no request is sent. The scroll view then stays hidden and only
        // the toast appears.
        if(NetworkUtils.getNetIsVali(this)) {
            if (isShowEdit){
                // Edit mode queries by licence and city code. Record mode requests the stored
                // detail for the child agent passed in.
                GetRenewalInfo(licenseNo,areaId);
            }else{
                 requestRenewalDetail(licenseNo,ChildAgent);
            }
        }else{
            Toast.makeText(this, "网络请求失败,请检查网络", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

    }
    @Override
    public void InitView() {
        scrollView=(ScrollView)findViewById(R.id.scrollview);
        // Kept hidden until InitDate finishes filling the views, so an empty layout is not shown
        // while the request is in flight.
        scrollView.setVisibility(View.GONE);
        title_name=(TextView)findViewById(R.id.title_name);
        title_left_image=(ImageView)findViewById(R.id.title_back_iv);
        tv_licenseNo=(TextView)findViewById(R.id.licenseNo);
        tv_license_model=(TextView)findViewById(R.id.license_model);
        tv_license_model.setVisibility(View.GONE);
        tv_vin_content=(TextView)findViewById(R.id.tv_vin_content);
        tv_engine_content=(TextView)findViewById(R.id.tv_engine_content);
        tv_modeltype_content=(TextView)findViewById(R.id.tv_modeltype_content);
        tv_register_content=(TextView)findViewById(R.id.tv_register_content);
        tv_into_time=(TextView)findViewById(R.id.tv_into_time_content);
        tv_input_person_name=(TextView)findViewById(R.id.tv_input_person_name);
        tv_license_owner=(TextView)findViewById(R.id.tv_usecar_name_content);
        tv_gw=(TextView)findViewById(R.id.tv_renewal_gwname);
        ll_carinfo=(RelativeLayout)findViewById(R.id.rl_license_info);
        ll_no_carinfo=(LinearLayout)findViewById(R.id.ll_no_licenseinfo);
        //详细界面信息
        ui_renewal_lyInsure_info=(UI_Renewal_LYInsure_Info)findViewById(R.id.ui_lyinsure_info);
        ui_renewal_custom_info=(UI_Renewal_Custom_Info)findViewById(R.id.ui_custom_info);
        ui_renewal_accept_record=(UI_Renewal_Accept_Record)findViewById(R.id.ui_accept_record) ;
        ui_main_contrller=(UI_Renewal_Main_Contrller)findViewById(R.id.ui_main_contrller);
        // With no creation time (always the case in edit mode), the current system time is shown.
        // Otherwise the last three characters are dropped, so a value shaped like "yyyy-MM-dd
        // HH:mm:ss" shows as "yyyy-MM-dd HH:mm". This expects the string to have at least three
        // characters.
        if (CreatTime == null || CreatTime.equals("")){
            tv_into_time.setText(Util_App.getSystemTime());
        }else{
            SimpleDateFormat format = new SimpleDateFormat(TimeFormat);
            tv_into_time.setText(CreatTime.substring(0, CreatTime.length() - 3));
        }
        // Shown only for status -10002. Its confirm button closes this screen.
        suredialog=new BiHuDialogSureView(this);
        suredialog.setButton(DialogInterface.BUTTON_POSITIVE, "确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                Activity_Renewal_RecordInfo.this.finish();
            }
        });
        suredialog.setTsingDescrition("查询信息失败");
        // Opens the intention screen with the upper-cased licence, owning agent and Buid, which is
        // empty in edit mode. It reads renewal_rreinfo, so it relies on a response having been
        // stored.
        ui_main_contrller.rl_custom_intention_info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                    Intent itent=new Intent(Activity_Renewal_RecordInfo.this,Activity_Renewal_Insure_Intention.class);
                itent.putExtra("LiscenseNo",renewal_rreinfo.getUserInfo().getLicenseNo().toUpperCase());
                itent.putExtra("AgentId",renewal_rreinfo.getAgent());
                if (isShowEdit){
                    itent.putExtra("Buid","");
                }else{
                    itent.putExtra("Buid",buid);
                }

                // Request code 0 is not checked in onActivityResult; only the result code matters.
                startActivityForResult(itent,0);
            }
        });

        //接单编辑
        ui_main_contrller.ll_accept_edit.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent itent=new Intent(Activity_Renewal_RecordInfo.this,Activity_Renewal_Accepte_Record.class);
                itent.putExtra("AgentId",renewal_rreinfo.getAgent());
                itent.putExtra("WorkOrderId",renewal_rreinfo.getModel_Renewal_WorkOrder().getId());
                itent.putExtra("Renewal_SAAgentId",renewal_rreinfo.getSaAgent());
                itent.putExtra("SAAgentName",renewal_rreinfo.getSaAgentName());
                if (isShowEdit){
                    itent.putExtra("Buid","");
                }else{
                    itent.putExtra("Buid",buid);
                }
                itent.putExtra("LiscenseNo",renewal_rreinfo.getUserInfo().getLicenseNo().toUpperCase());
                startActivityForResult(itent,0);
            }
        });

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // On RESULT_OK the edit flag is taken from the returned intent, and the detail is
        // refetched with the upper-cased licence and the owning agent from the last response. This
        // uses requestRenewalDetail even if the screen began in edit mode. data must be non-null
        // for this branch.
        switch (resultCode){
            case RESULT_OK:
                    isShowEdit=data.getBooleanExtra("sweep_renewalinfo_isedit",false);
                    requestRenewalDetail(licenseNo.toUpperCase(),renewal_rreinfo.getAgent());
                break;
        }
    }

    @Override
    public void InitDate() {

    }

    /**
     * state is -10002 (no record), 1 (success), 2 (MESSAGE_ORDER_UPDATE_NOUSE) or 3
     * (MESSAGE_ORDER_UPDATE_WAITDIS). Each case fills a different mix of views, and every state
     * ends by revealing the scroll view.
     */
    public void InitDate(int state) {
        switch (state){
            // No record found: opens the closing dialog, shows the licence from the intent, swaps
            // the car-info panel for the no-info panel, shows the no-data panes and hides every
            // controller action.
            case -10002:
                suredialog.show();
                // Edit mode labels the entry with the logged-in agent's name. Otherwise it uses
                // saAgentName from the response: blank text if empty, and the label is left
                // unchanged if null.
                if (isShowEdit){
                    tv_input_person_name.setText("录入: "+SharedPerUtil.getInstanse(Activity_Renewal_RecordInfo.this).getAgentName());
                }else{
                    if (renewal_rreinfo.getSaAgentName()!=null){
                        if (renewal_rreinfo.getSaAgentName().isEmpty()){
                            tv_input_person_name.setText("");
                        }else{
                            tv_input_person_name.setText("录入: "+renewal_rreinfo.getSaAgentName());
                        }
                    }
                }

                tv_licenseNo.setText(licenseNo);
                ll_carinfo.setVisibility(View.GONE);
                ll_no_carinfo.setVisibility(View.VISIBLE);
                ui_renewal_lyInsure_info.ll_nodata.setVisibility(View.VISIBLE);
                ui_renewal_lyInsure_info.ll_lyinsure.setVisibility(View.GONE);
                ui_renewal_custom_info.ll_ly_info.setVisibility(View.GONE);
                ui_renewal_accept_record.ll_ly_info.setVisibility(View.GONE);
                ui_main_contrller.HideAll();
                break;
            // Full record: the controller receives the edit flag, SA and child agent ids, work
            // order id, distribution flag and detail list. VIN and engine number pass through
            // VinCuttingToString, and the owner passes through ownerNameToString.
            case 1:
                ui_main_contrller.InitDate(isShowEdit,renewal_rreinfo.getSaAgent(),ChildAgent,renewal_rreinfo.getModel_Renewal_WorkOrder().getId(),renewal_rreinfo.getIsDistrib(),renewal_rreinfo.getDetailList());
                ui_main_contrller.setData(renewal_rreinfo.getUserInfo().getLicenseNo(),renewal_rreinfo.getAgent(),renewal_rreinfo.getModel_Renewal_WorkOrder().getId(),renewal_rreinfo.getSaAgent(),renewal_rreinfo.getSaAgentName());
                tv_gw.setText(renewal_rreinfo.getAgentName());
                ll_carinfo.setVisibility(View.VISIBLE);
                ll_no_carinfo.setVisibility(View.GONE);
                tv_licenseNo.setText(renewal_rreinfo.getUserInfo().getLicenseNo());
                tv_vin_content.setText(UtilString.VinCuttingToString(renewal_rreinfo.getUserInfo().getCarVin()));
                tv_engine_content.setText(UtilString.VinCuttingToString(renewal_rreinfo.getUserInfo().getEngineNo()));
                tv_modeltype_content.setText(renewal_rreinfo.getUserInfo().getModleName());
                tv_license_owner.setText(UtilString.ownerNameToString(renewal_rreinfo.getUserInfo().getLicenseOwner()));
                tv_register_content.setText(renewal_rreinfo.getUserInfo().getRegisterDate());
                // Loads the saved quote with the compulsory and business expiry dates first, then
                // redraws. Without the refresh the loaded data would not be shown.
                ui_renewal_lyInsure_info.loadDatas(renewal_rreinfo.getSaveQuote(),renewal_rreinfo.getUserInfo().getForceExpireDate(),renewal_rreinfo.getUserInfo().getBusinessExpireDate());
                ui_renewal_lyInsure_info.refreshViews();
                //设置编辑接单记录界面
                if (isShowEdit){
                    tv_input_person_name.setText("录入: "+SharedPerUtil.getInstanse(Activity_Renewal_RecordInfo.this).getAgentName());
                    ui_renewal_custom_info.InitData(isShowEdit,renewal_rreinfo.getModel_Renewal_WorkOrder());
                    ui_renewal_accept_record.InitData(isShowEdit,null);
                }else{
                    try{
                        if (renewal_rreinfo.getSaAgentName()!=null){
                            if (renewal_rreinfo.getSaAgentName().isEmpty()){
                                tv_input_person_name.setText("");
                            }else{
                                tv_input_person_name.setText("录入: "+renewal_rreinfo.getSaAgentName());
                            }
                        }

                        ui_renewal_custom_info.InitData(isShowEdit,renewal_rreinfo.getModel_Renewal_WorkOrder());
                        if (SAAgentID==SharedPerUtil.getInstanse(Activity_Renewal_RecordInfo.this).getAgentId()){

                        }
                        // When the viewing agent is not the ChildAgent from the intent and the
                        // record list is non-null but empty, the accept-record title is hidden. A
                        // null list leaves the title visible.
                        if (!(ChildAgent==SharedPerUtil.getInstanse(Activity_Renewal_RecordInfo.this).getAgentId())){
                            if (renewal_rreinfo.getDetailList()!=null && renewal_rreinfo.getDetailList().size()==0){
                                ui_renewal_accept_record.ll_title.setVisibility(View.GONE);
                            }
                        }
                        ui_renewal_accept_record.InitData(isShowEdit,renewal_rreinfo.getDetailList());
                        //接单记录
                    }catch (Exception e){

                    }
                }
                break;
            // Work order exists without usable car data: the controller is set up as for success,
            // but the car panel is hidden, the licence comes from the intent and the quote section
            // shows no data.
            case MESSAGE_ORDER_UPDATE_NOUSE:
                try{
                    ui_main_contrller.InitDate(isShowEdit,renewal_rreinfo.getSaAgent(),ChildAgent,renewal_rreinfo.getModel_Renewal_WorkOrder().getId(),renewal_rreinfo.getIsDistrib(),renewal_rreinfo.getDetailList());
                    ui_main_contrller.setData(renewal_rreinfo.getUserInfo().getLicenseNo(),renewal_rreinfo.getAgent(),renewal_rreinfo.getModel_Renewal_WorkOrder().getId(),renewal_rreinfo.getSaAgent(),renewal_rreinfo.getSaAgentName());
                    tv_gw.setText(renewal_rreinfo.getAgentName());
                    tv_licenseNo.setText(licenseNo);
                    ll_carinfo.setVisibility(View.GONE);
                    ll_no_carinfo.setVisibility(View.VISIBLE);
                    if (isShowEdit){
                        tv_input_person_name.setText("录入: "+SharedPerUtil.getInstanse(Activity_Renewal_RecordInfo.this).getAgentName());
                    }else{
                        if (renewal_rreinfo.getSaAgentName()!=null){
                            if (renewal_rreinfo.getSaAgentName().isEmpty()){
                                tv_input_person_name.setText("");
                            }else{
                                tv_input_person_name.setText("录入: "+renewal_rreinfo.getSaAgentName());
                            }
                        }
                    }
                    ui_renewal_lyInsure_info.ll_nodata.setVisibility(View.VISIBLE);
                    ui_renewal_lyInsure_info.ll_lyinsure.setVisibility(View.GONE);
                    ui_renewal_custom_info.InitData(isShowEdit,renewal_rreinfo.getModel_Renewal_WorkOrder());
                    if (SAAgentID==SharedPerUtil.getInstanse(Activity_Renewal_RecordInfo.this).getAgentId()){

                    }
                    if (!(ChildAgent==SharedPerUtil.getInstanse(Activity_Renewal_RecordInfo.this).getAgentId())){
                        if (renewal_rreinfo.getDetailList()!=null) {
                            if (renewal_rreinfo.getDetailList().size() == 0) {
                                ui_renewal_accept_record.ll_title.setVisibility(View.GONE);
                            }
                        }
                    }
                    ui_renewal_accept_record.InitData(isShowEdit,renewal_rreinfo.getDetailList());
                    //接单记录
                }catch (Exception e){

                }
                break;
            // Waiting for distribution: car fields are filled as raw values, without the
            // UtilString formatting used in state 1, while the quote section shows no data.
            case MESSAGE_ORDER_UPDATE_WAITDIS://待分配
                    try{
                        ui_main_contrller.InitDate(isShowEdit,renewal_rreinfo.getSaAgent(),ChildAgent,renewal_rreinfo.getModel_Renewal_WorkOrder().getId(),renewal_rreinfo.getIsDistrib(),renewal_rreinfo.getDetailList());
                        ui_main_contrller.setData(renewal_rreinfo.getUserInfo().getLicenseNo(),renewal_rreinfo.getAgent(),renewal_rreinfo.getModel_Renewal_WorkOrder().getId(),renewal_rreinfo.getSaAgent(),renewal_rreinfo.getSaAgentName());
                        tv_gw.setText(renewal_rreinfo.getAgentName());
                        ll_carinfo.setVisibility(View.VISIBLE);
                        ll_no_carinfo.setVisibility(View.GONE);
                        tv_licenseNo.setText(renewal_rreinfo.getUserInfo().getLicenseNo());
                        tv_vin_content.setText(renewal_rreinfo.getUserInfo().getCarVin());
                        tv_license_owner.setText(renewal_rreinfo.getUserInfo().getLicenseOwner());
                        tv_engine_content.setText(renewal_rreinfo.getUserInfo().getEngineNo());
                        tv_modeltype_content.setText(renewal_rreinfo.getUserInfo().getModleName());
                        tv_register_content.setText(renewal_rreinfo.getUserInfo().getRegisterDate());
                        ui_renewal_lyInsure_info.ll_nodata.setVisibility(View.VISIBLE);
                        ui_renewal_lyInsure_info.ll_lyinsure.setVisibility(View.GONE);
                        if (isShowEdit){
                            tv_input_person_name.setText("录入: "+SharedPerUtil.getInstanse(Activity_Renewal_RecordInfo.this).getAgentName());
                            ui_renewal_custom_info.InitData(isShowEdit,renewal_rreinfo.getModel_Renewal_WorkOrder());
                            ui_renewal_accept_record.InitData(isShowEdit,null);
                        }else{
                            if (renewal_rreinfo.getSaAgentName()!=null){
                                if (renewal_rreinfo.getSaAgentName().isEmpty()){
                                    tv_input_person_name.setText("");
                                }else{
                                    tv_input_person_name.setText("录入: "+renewal_rreinfo.getSaAgentName());
                                }}
                            if (SAAgentID==SharedPerUtil.getInstanse(Activity_Renewal_RecordInfo.this).getAgentId()){

                            }
                            if (ChildAgent==SharedPerUtil.getInstanse(Activity_Renewal_RecordInfo.this).getAgentId()){

                            }
                            ui_renewal_custom_info.InitData(isShowEdit,renewal_rreinfo.getModel_Renewal_WorkOrder());
                            ui_renewal_accept_record.InitData(isShowEdit,renewal_rreinfo.getDetailList());
                        }
                    }catch (Exception e){

                    }
                break;
        }
        // Scrolls near the top before showing, so the refilled layout opens at its head rather
        // than at a previous scroll position.
        scrollView.scrollTo(10,10);
        scrollView.setVisibility(View.VISIBLE);

    }

    @Override
    public void InitTitleBar() {
        title_left_image.setVisibility(View.VISIBLE);
        title_name.setText("查询详情");
        title_left_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Activity_Renewal_RecordInfo.this.finish();
            }
        });
        //添加右部扫车牌布局

        right_camra_view = (ImageView) findViewById(R.id.title_share_iv);
        // The scan icon appears only in edit mode. It starts Fragment_Sweep_License as an activity
        // via startActivity, so no result comes back here.
        if (isShowEdit){
            right_camra_view.setVisibility(View.VISIBLE);
            right_camra_view.setBackgroundResource(R.mipmap.saochepaiico);
            right_camra_view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    Intent itent=new Intent(Activity_Renewal_RecordInfo.this,Fragment_Sweep_License.class);
                    startActivity(itent);
                }
            });
        }else{
            right_camra_view.setVisibility(View.GONE);
        }


    }
    /**
     * 请求数据
     */

    public  void  requestRenewalDetail(String licenseNo,int ChildAgent){
       String url=UtilURLs.GetRenInfoDetail;
        String tmpBuid="";

        // Buid is appended only when the field is non-null and non-empty. For example, with buid
        // "X" the path ends "&RenewalType=7&Buid=X"; with "" or null it ends "&RenewalType=7".
        if (buid==null){

        }else{
            if (buid.isEmpty()){

            }else{
                tmpBuid="&Buid="+buid;
            }
        }
        // No separator is added between the URL and this path. SecCode is the MD5 of the path
        // alone, appended last, so any change to the parameters changes the signature.
        String path = ""
                +"Agent="
                + SharedPerUtil.getInstanse(this).getTopAgentId()
                +"&ChildAgent="+ChildAgent
                +"&CustKey="+MD5.encryption(SharedPerUtil.getInstanse(this).getAgentId()+"")
                +"&LicenseNo="+licenseNo
                +"&RenewalType="+RenewalType+tmpBuid;
        OkHttpUtils.getInstance();
            OkHttpUtils.get(url+path+"&SecCode="+MD5.encryption(path)).tag(this).execute(new RenewalDetailCallBack(this, Model_Renewal_Rreinfo.class) {
        });
    }

    /**
     * path keeps the raw token and feeds only the SecCode. path1 has the URL-encoded token and is
     * what is sent, so the signature is computed over the unencoded values. result stays empty;
     * the response arrives through RenewalDetailCallBack.
     */
    private String GetRenewalInfo(String LicenseNo,int area_id){
        String result = "";
        // Here ChildAgent is the logged-in agent id and CityCode is areaId, unlike the record-mode
        // request.
        String path = "LicenseNo=" + LicenseNo.toUpperCase()
                + "&CityCode=" + area_id
                + "&Agent=" + SharedPerUtil.getInstanse(this).getTopAgentId()
                + "&RenewalType=" + RenewalType
                + "&ChildAgent=" + SharedPerUtil.getInstanse(this).getAgentId()
                + "&CustKey=" + MD5.encryption(SharedPerUtil.getInstanse(this).getAgentId() + "")
                + "&BhToken=" + SharedPerUtil.getInstanse(this).getUSER_TOKEN();
        String path1 = "LicenseNo=" + LicenseNo.toUpperCase()
                + "&CityCode=" + area_id
                + "&Agent=" + SharedPerUtil.getInstanse(this).getTopAgentId()
                + "&RenewalType=" + RenewalType
                + "&ChildAgent=" + SharedPerUtil.getInstanse(this).getAgentId()
                + "&CustKey=" + MD5.encryption(SharedPerUtil.getInstanse(this).getAgentId() + "")
                + "&BhToken=" + URLEncoder.encode(SharedPerUtil.getInstanse(this).getUSER_TOKEN());
        String url = UtilURLs.Getreinfo + path1 + "&SecCode=" + MD5.encryption(path);
        OkHttpUtils.getInstance();
        OkHttpUtils.get(url).tag(this).execute(new RenewalDetailCallBack(this, Model_Renewal_Rreinfo.class));
        return result;
    }

    /**
     * SecCode is the MD5 of UtilString.sortStringArray over ParentAgentId, CustKey and KeyCode.
     * KeyCode is signed but not posted as its own parameter. CustKey here hashes the device id
     * rather than the agent id.
     */
    public  void  getSatffList(String ParentAgentId,String KeyCode ){
        HashMap<String, String> hmSecCode = new HashMap<>();
        hmSecCode.put("ParentAgentId", ParentAgentId);
        hmSecCode.put("CustKey", MD5.encryption(Util_App.getDeviceId(this)));
        hmSecCode.put("KeyCode", KeyCode);
        OkHttpUtils.getInstance();
            OkHttpUtils.post(UtilURLs.GetAgentDistributedInfo).tag(this)
            .params("ParentAgentId",ParentAgentId)
            .params("CustKey", MD5.encryption(Util_App.getDeviceId(this)))
            .params("SecCode", MD5.encryption(UtilString.sortStringArray(hmSecCode)))
            .execute(new SatffNameListCallBack(this, Model_Satff_Allot.class) {
        });
    }

    /**
     * On status 1 it serialises the staff model back to JSON and hands it to handler as message
     * 4103, which opens the allocation screen. Statuses -10003 and -10004 show toasts; other
     * statuses are ignored.
     */
    public class SatffNameListCallBack extends DialogCallback<Model_Satff_Allot> {

        public SatffNameListCallBack(Activity activity, Class<Model_Satff_Allot> clazz) {
            super(activity, clazz);
        }


        @Override
        public Model_Satff_Allot parseNetworkResponse(Response response){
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
        public void onResponse(boolean isFromCache, Model_Satff_Allot model, Request request, @Nullable Response response) {
            Model_Satff_Allot tmpmodel_user_login = model;
            if (tmpmodel_user_login != null) {
                switch (tmpmodel_user_login.getBusinessStatus()) {

                    case 1:
                        new ArrayList<>();
                        try{
                            tmpmodel_user_login.getAgentDistributedInfo();
                        }catch(Exception e){
                            //do nothing
                        }
                        // 4103 is the what code matched in handler; obj carries the JSON string
                        // passed on as the "info" extra.
                        Message message = new Message();
                        //工号列表已返回
                        message.what = 4103;
                        message.obj = new Gson().toJson(tmpmodel_user_login);
                        handler.sendMessage(message);
                        break;
                    case -10003:
                        Toast.makeText(Activity_Renewal_RecordInfo.this, "服务发生异常",Toast.LENGTH_LONG).show();
                        break;
                    // 校验失败
                    case -10004:
                        Toast.makeText(Activity_Renewal_RecordInfo.this, "校验失败",Toast.LENGTH_LONG).show();
                        break;
                    default:

                        break;
                }
            }
        }
    }

    /**
     * Shared by both renewal requests. It turns the parsed model into a handler message rather
     * than touching views directly.
     */
    public class RenewalDetailCallBack extends DialogCallback<Model_Renewal_Rreinfo> {

        public RenewalDetailCallBack(Activity activity, Class<Model_Renewal_Rreinfo> clazz) {
            super(activity, clazz);
            // Sets DialogCallback's show-dialog flag to true for every request made through this
            // callback.
            setShowDialog(true);
        }

        @Override
        public void onError(boolean isFromCache, Call call, @Nullable Response response, @Nullable Exception e) {
            if (e != null) e.printStackTrace();
            if (response==null){
                Toast.makeText(Activity_Renewal_RecordInfo.this,"网络请求失败,请检查网络",Toast.LENGTH_LONG).show();
            }else {
                try{
                    if ( response.code()==429){
                        Toast.makeText(Activity_Renewal_RecordInfo.this,"请求过于频繁",Toast.LENGTH_LONG).show();
                    }else{
                        Toast.makeText(Activity_Renewal_RecordInfo.this,"请求续保数据错误",Toast.LENGTH_LONG).show();
                    }
                }catch (Exception re){
                    Log.d("Exception","Activity_Renewal_RecordInfo类中数据请求报错");
                    Toast.makeText(Activity_Renewal_RecordInfo.this,"请求失败",Toast.LENGTH_LONG).show();
                }

            }
        }

        @Override
        public Model_Renewal_Rreinfo parseNetworkResponse(Response response){
            ResponseBody body = response.body();
            Model_Renewal_Rreinfo login = null;
            try {
                login = new Gson().fromJson(body.string(), Model_Renewal_Rreinfo.class);
            } catch (IOException e) {
                e.printStackTrace();
            }
            return login;
        }

        @Override
        public void onResponse(boolean isFromCache, Model_Renewal_Rreinfo model, Request request, @Nullable Response response) {
            Model_Renewal_Rreinfo tmpmodel_user_login = model;
            if (tmpmodel_user_login != null) {
                try{
                    renewal_rreinfo=tmpmodel_user_login;
                    switch (tmpmodel_user_login.getBusinessStatus()){
                        case 1://请求成功
                            Message message = new Message();
                            message.what=MESSAGE_ORDER_SUCESS;
                            handler.sendMessage(message);
                            break;
                        default:
                            Message message1 = new Message();
                            message1.what=MESSAGE_ORDER_FIALD;
                            handler.sendMessage(message1);
                            break;
                    }
                }catch (Exception e){
                    Toast.makeText(Activity_Renewal_RecordInfo.this,"请求失败",Toast.LENGTH_LONG).show();
                }
            }
        }
    }

    /**
     * Built with the no-argument constructor, so it runs on the looper of the thread that creates
     * the activity, where the view updates in InitDate are made.
     */
    public Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            // 需要做的事:更新UI
            switch (msg.what) {
                // Passes the licence, owning agent, top agent and the staff JSON to
                // Activity_Satff_Allot.
                case 4103://请求工号列表
                    Log.d("getTopAgentId","getTopAgentId="+SharedPerUtil.getInstanse(Activity_Renewal_RecordInfo.this).getTopAgentId());
                    Intent intent = new Intent(Activity_Renewal_RecordInfo.this, Activity_Satff_Allot.class);
                    intent.putExtra("LiscenseNo",licenseNo);
                    intent.putExtra("OwerAgent",renewal_rreinfo.getAgent());
                    intent.putExtra("TopAgent",SharedPerUtil.getInstanse(Activity_Renewal_RecordInfo.this).getTopAgentId());
                    intent.putExtra("info",msg.obj.toString());
                    startActivity(intent);
                    break;
                case MESSAGE_ORDER_SUCESS:
                    InitDate(1);
                    break;
                // Re-reads the stored status. -10002, 2 and 3 render through InitDate; -10000,
                // -10001, -10003 and -10004 show toasts; any other value does nothing. For
                // example, a status of 3 arrives as MESSAGE_ORDER_FIALD and is rendered by
                // InitDate(3) as the waiting-distribution layout.
                case MESSAGE_ORDER_FIALD://请求失败
                    switch (renewal_rreinfo.getBusinessStatus()){
                        case -10000:
                            Toast.makeText(Activity_Renewal_RecordInfo.this, "输入参数错误,请检查您输入的参数是否有空 或者长度不符合要求等",Toast.LENGTH_LONG).show();
                            break;
                        case -10001:
                            Toast.makeText(Activity_Renewal_RecordInfo.this, "校验参数错误",Toast.LENGTH_LONG).show();
                            break;
                        case -10002:
                            InitDate(-10002);
                            break;
                        case -10003:
                            Toast.makeText(Activity_Renewal_RecordInfo.this, "服务发生异常",Toast.LENGTH_LONG).show();
                            break;
                        case -10004:
                            Toast.makeText(Activity_Renewal_RecordInfo.this, "校验失败",Toast.LENGTH_LONG).show();
                            break;
                        case MESSAGE_ORDER_UPDATE_NOUSE:
                            InitDate(MESSAGE_ORDER_UPDATE_NOUSE);
                            break;
                        case MESSAGE_ORDER_UPDATE_WAITDIS:
                            InitDate(MESSAGE_ORDER_UPDATE_WAITDIS);
                            break;

                        default:

                            break;
                    }
                    break;
                default:

                    break;
            }
        }
    };
}
