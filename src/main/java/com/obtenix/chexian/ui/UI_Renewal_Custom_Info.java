/*
 * Shows a block of customer details for a work order and lets the user call the customer. The XML
 * constructor inflates the layout and finds the views. InitData then shows or hides each row from
 * the work order and stores the raw phone number. The call button builds a confirmation dialog
 * around that number, and its positive button places the call after a CALL_PHONE permission check.
 */
package com.obtenix.chexian.ui;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.v4.app.ActivityCompat;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obtenix.chexian.R;
import com.obtenix.chexian.model.model_renewal.Model_Renewal_WorkOrder;
import com.obtenix.chexian.util.PhoneUtils;
import com.obtenix.chexian.view.BiHuDialogView;

/**
 * 客户基本信息
 */
public class UI_Renewal_Custom_Info extends LinearLayout {

    /**
     * Request code passed to requestPermissions; the hosting Activity's onRequestPermissionsResult
     * receives it together with the user's answer.
     */
    private static final int REQUEST_PERMISSION_CALL_CODE = 2;

    Context mcontext;

    private LayoutInflater inflater = null;

    public LinearLayout ll_ly_info = null;/** 显示或者关闭*/

    private TextView custom_name = null;
    /**
     * custom_tel, custom_tel_title, tel_btn and ll_ly_info are public, so code outside this view
     * can change them directly.
     */
    public  TextView custom_tel = null;
    private TextView custom_bz  = null;
    private TextView tv_custom_yes  = null;//客户意向值
    private TextView custom_name_title = null;
    public  TextView custom_tel_title = null;
    private TextView custom_bz_title  = null;
    private TextView tv_custom_yes_title  = null;//命名意向工单
    public  Button tel_btn = null;

    /**
     * Rebuilt by initKeDialog on every tap of the call button, so it always carries the phone
     * number held at the time of the tap.
     */
    BiHuDialogView dialog = null;

    /**
     * Unformatted number used for dialing. Only InitData sets it, and only when the work order has
     * a phone.
     */
    private String  phone = "";

    /**
     * Leaves every view field null because InitView is not called; only the XML-inflation
     * constructor builds the views.
     */
    private UI_Renewal_Custom_Info(Context context) {
        super(context);
        this.mcontext = context;
    }

    public UI_Renewal_Custom_Info(Context context, AttributeSet attrs) {

        super(context, attrs);
        mcontext = context;
        InitView();
    }

    public void InitView() {

        inflater = (LayoutInflater) mcontext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.ui_renewal_custom_info, this);
        ll_ly_info = (LinearLayout) findViewById(R.id.ll_ly_info);
        custom_name = (TextView) findViewById(R.id.tv_custom_name_content);
        custom_tel  = (TextView) findViewById(R.id.tv_custom_tel_content);
        custom_bz   = (TextView) findViewById(R.id.tv_tom_bz_content);
        tv_custom_yes  = (TextView) findViewById(R.id.tv_custom_yes);
        tel_btn = (Button)findViewById(R.id.btn_tel);

        custom_name_title = (TextView) findViewById(R.id.tv_custom_name);
        custom_tel_title = (TextView) findViewById(R.id.tv_custom_tel);
        custom_bz_title = (TextView) findViewById(R.id.tv_custom_bz);
        tv_custom_yes_title = (TextView) findViewById(R.id.tv_custom_intention);



        // The button passes the stored phone rather than the formatted text in custom_tel, so the
        // dialed number is the raw one from the work order.
        tel_btn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                initKeDialog(phone);
                dialog.show();
            }
        });

    }

    /**
     * Builds the dialog and stores it in the dialog field but does not show it; the caller shows
     * it.
     */
    public void initKeDialog(String tel) {
        dialog = new BiHuDialogView.Builder(mcontext)
                .setCancelable(false)
                .setTsingDescrition("客服电话:"+tel)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // ACTION_CALL dials at once instead of opening the dialer, which is why
                        // the CALL_PHONE permission is checked first; the cast to Activity below
                        // requires mcontext to be an Activity.
                        Intent intentPhone = new Intent(Intent.ACTION_CALL, Uri.parse("tel:"+tel));
                        //检查拨打电话权限
                        if (ActivityCompat.checkSelfPermission(mcontext, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                            // Without the CALL_PHONE permission this asks for it and returns before
                            // dismissing, so the dialog stays open and no call is made.
                            ActivityCompat.requestPermissions((Activity) mcontext, new String[]{Manifest.permission.CALL_PHONE}, REQUEST_PERMISSION_CALL_CODE);
                            return;
                        }
                        mcontext.startActivity(intentPhone);
                        // Here dialog is the DialogInterface parameter, which shadows the field of
                        // the same name.
                        dialog.dismiss();
                    }

                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    // Empty handler: pressing cancel places no call.
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                })
                .create();
        // A touch outside the dialog cannot close it.
        dialog.setCanceledOnTouchOutside(false);
    }




    /**
     * With isShow true, the whole block is hidden and the row contents are left alone. Otherwise a
     * work order with id 0 hides the block, and any other id shows it and fills each row. A null
     * work order, or a null name, phone or remark, throws inside the try. The catch logs it, and
     * any rows already updated keep their new state.
     */
    public void InitData(Boolean isShow,Model_Renewal_WorkOrder WorkOrder) {

        if (isShow){
            ll_ly_info.setVisibility(GONE);

        }else {
            try{
                if (0 != WorkOrder.getId()){
                    ll_ly_info.setVisibility(VISIBLE);


                    /** 客户意向 */
                    if (0 != WorkOrder.getIntention_View()){
                        tv_custom_yes.setVisibility(VISIBLE);
                        tv_custom_yes_title.setVisibility(VISIBLE);
                        switch (WorkOrder.getIntention_View()){
                            case 1:
                                tv_custom_yes.setText("有意向");
                                tv_custom_yes.setTextColor(getResources().getColor(R.color.green));
                                break;
                            case 2:
                                tv_custom_yes.setText("无意向");
                                tv_custom_yes.setTextColor(getResources().getColor(R.color.color_red));
                                break;
                            case 3:
                                tv_custom_yes.setText("其他");
                                tv_custom_yes.setTextColor(getResources().getColor(R.color.color_red));
                                break;
                            case 4:
                                tv_custom_yes.setText("未到期");
                                tv_custom_yes.setTextColor(getResources().getColor(R.color.color_red));
                                break;
                            default:
                                break;
                        }
                    }else {
                        tv_custom_yes.setVisibility(GONE);
                        tv_custom_yes_title.setVisibility(GONE);
                    }

                    /** 客户姓名*/
                    if (WorkOrder.getCustomer_Name().isEmpty()){
                        custom_name.setVisibility(GONE);
                        custom_name_title.setVisibility(GONE);
                    }else {
                        custom_name.setVisibility(VISIBLE);
                        custom_name_title.setVisibility(VISIBLE);
                        custom_name.setText(WorkOrder.getCustomer_Name());
                    }

                    /**
                     *  客户电话  */
                    if (WorkOrder.getPhone().isEmpty()){
                        // Hiding the phone row also hides the call button. The phone field is not
                        // updated in this case, so it still holds the last number InitData stored.
                        custom_tel.setVisibility(GONE);
                        custom_tel_title.setVisibility(GONE);
                        tel_btn.setVisibility(GONE);
                    }else {
                        tel_btn.setVisibility(VISIBLE);
                        custom_tel.setVisibility(VISIBLE);
                        custom_tel_title.setVisibility(VISIBLE);
                        // The raw number is stored for dialing, while custom_tel shows the text
                        // returned by PhoneUtils.PhoneCuttingToString.
                        this.phone = WorkOrder.getPhone();
                        custom_tel.setText(PhoneUtils.PhoneCuttingToString(WorkOrder.getPhone()));
                    }

                    /** 备注*/
                    if (WorkOrder.getRemark().isEmpty()){
                        custom_bz.setVisibility(GONE);
                        custom_bz_title.setVisibility(GONE);
                    }else {
                        custom_bz.setVisibility(VISIBLE);
                        custom_bz_title.setVisibility(VISIBLE);
                        custom_bz.setText(WorkOrder.getRemark());
                    }


                }else {
                    ll_ly_info.setVisibility(GONE);
                }
            }catch (Exception e){
                Log.d("Exception",e.getMessage());
            }

        }

    }

}
