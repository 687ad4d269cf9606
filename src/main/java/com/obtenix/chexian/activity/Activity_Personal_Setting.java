/*
 * Settings screen that shows the app version and offers clearing stored messages, an about page, a
 * customer-service call and logout. onCreate runs InitView, which binds the views, builds the call
 * dialog and sets up the title bar, and then InitDate, which attaches the click handlers. Logout
 * resets the login data in SharedPerUtil, removes the message-center entry from the application's
 * activity list, opens the login screen and closes this one.
 */
package com.obtenix.chexian.activity;

import com.obtenix.chexian.BiHuApplication;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.obtenix.chexian.R;
import com.obtenix.chexian.dao.dababase.MessagelDataBaseImpl;
import com.obtenix.chexian.fragment.Fragment_Message_Center;
import com.obtenix.chexian.util.SharedPerUtil;
import com.obtenix.chexian.util.Util_App;
import com.obtenix.chexian.view.BiHuDialogView;

//个人设置页面
public class Activity_Personal_Setting extends Activity_Base {
    /**
     * The request code that marks the CALL_PHONE permission request made from the call dialog.
     */
    private static final int REQUEST_PERMISSION_CALL_CODE = 2;
    /**
     * Built once in initKeDialog and shown again on every tap of the phone row.
     */
    BiHuDialogView dialog =null;
    RelativeLayout ll_ours=null;
    RelativeLayout ll_tel=null;
    RelativeLayout ll_clear=null;
    Button btn_exit=null;
    private TextView title_name=null;
    private ImageView title_left_image = null;
    private TextView banben_tv=null;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_personal_setting);
            InitView();
            InitDate();
    }

    @Override
    public void InitView() {

                ll_ours =(RelativeLayout)findViewById(R.id.rl_about_ours);
                ll_tel =(RelativeLayout)findViewById(R.id.rl_custom_tel);
                ll_clear =(RelativeLayout)findViewById(R.id.rl_clear_data);
                btn_exit  = (Button)findViewById(R.id.exit_btn);
                banben_tv =(TextView)findViewById(R.id.input_baben_text);
                banben_tv.setText("当前版本"+Util_App.getVersionName(this));
                // The dialog is built here, before InitDate adds the phone-row listener that calls
                // dialog.show().
                initKeDialog();

        InitTitleBar();

    }

    @Override
    public void InitDate() {
        //清除缓存
        ll_clear.setOnClickListener(new View.OnClickListener(){
            // Deletes only the messages stored under the current agent id, read from SharedPerUtil
            // and turned into text; the toast is shown every time.
            @Override
            public void onClick(View v) {
                //清除消息中心数据
                MessagelDataBaseImpl.getSingleLocalDataBaseImpl(Activity_Personal_Setting.this).CleanAllMessageByID(SharedPerUtil.getInstanse(Activity_Personal_Setting.this).getAgentId()+"");

                Toast.makeText(Activity_Personal_Setting.this,"已清除缓存数据",Toast.LENGTH_LONG).show();
            }
        });

        //关于我们
        ll_ours.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                Intent intent =new Intent(Activity_Personal_Setting.this,Activity_About_Ours.class);
                startActivity(intent);
            }
        });

        //拨打电话
        ll_tel.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                   // Places no call by itself; the call only starts from the dialog's positive
                   // button.
                   dialog.show();
            }
        });
        //退出登录
        btn_exit.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {


                // Logout resets the stored login, user info, login flag and agent flag, sets the
                // agent id to 0, and clears the top agent id, the agent name and the token.
                SharedPerUtil.getInstanse(Activity_Personal_Setting.this).storageLoginInfo("","");
                SharedPerUtil.getInstanse(Activity_Personal_Setting.this).setUserInfo("");
                SharedPerUtil.getInstanse(Activity_Personal_Setting.this).setUserLoginState(false);
                SharedPerUtil.getInstanse(Activity_Personal_Setting.this).setISDaili(false);
                SharedPerUtil.getInstanse(Activity_Personal_Setting.this).setAgentId(0);
                SharedPerUtil.getInstanse(Activity_Personal_Setting.this).setTopAgentId("");
                SharedPerUtil.getInstanse(Activity_Personal_Setting.this).setAgentName("");
                SharedPerUtil.getInstanse(Activity_Personal_Setting.this).setUSER_TOKEN("");
                // Removes the message-center entry from the application's activity list by class
                // name.
                BiHuApplication.getBaseApplication().removeActivityByName(Fragment_Message_Center.class.getName());
                Intent intent =new Intent(Activity_Personal_Setting.this,Activity_UserLogin.class);
                startActivity(intent);
                // Finishing after starting the login screen means going back from the login screen
                // does not return to these settings.
                finish();

            }
        });


    }

    @Override
    public void InitTitleBar() {
        title_name =(TextView)findViewById(R.id.title_name);
        title_name.setText("设置");
        title_left_image =(ImageView) findViewById(R.id.title_back_iv);

        title_left_image.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                Activity_Personal_Setting.this.finish();
            }
        });
    }

    public void initKeDialog() {
        dialog = new BiHuDialogView.Builder(this)
                .setCancelable(false)
                .setTsingDescrition("客服电话:400-000-0000")
                .setPositiveButton("确定",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // ACTION_CALL dials straight away without the dialer's
                                // confirmation, which is why CALL_PHONE must be granted first.
                                Intent intentPhone = new Intent(Intent.ACTION_CALL, Uri.parse("tel:400-000-0000"));
                                // Without CALL_PHONE granted, the tap asks for it and places no
                                // call.
                                if (ActivityCompat.checkSelfPermission(Activity_Personal_Setting.this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                                    ActivityCompat.requestPermissions(Activity_Personal_Setting.this, new String[]{Manifest.permission.CALL_PHONE}, REQUEST_PERMISSION_CALL_CODE);
                                    return;
                                }
                                startActivity(intentPhone);
                                // The dialog closes only once the call has started; after a
                                // permission request it stays open, so the user can tap again once
                                // permission is granted.
                                dialog.dismiss();
                            }
                        })
                .setNegativeButton("取消",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                //取消
                            }
                        }).create();
        // Together with setCancelable(false), this means the dialog can only be closed through its
        // buttons.
        dialog.setCanceledOnTouchOutside(false);
    }
}
