/*
 * Checks the permission names passed in the start Intent and shows the system request only when at
 * least one of them is missing. The page finishes with a result in either case: at once when
 * nothing is missing, otherwise from onRequestPermissionsResult after the user answers.
 */
package com.obtenix.chexian.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import com.obtenix.chexian.R;

/**
 * 权限申请页面: asks for the permissions it is started with. Result 0 when all are granted,
 * 1 (PERMISSIONS_DENIED) when any is refused; the callers then finish.
 */
public class Activity_Permissions extends Activity_Base {

    public static final int PERMISSIONS_GRANTED = 0; // 权限授权
    public static final int PERMISSIONS_DENIED = 1; // 权限拒绝

    private static final int PERMISSION_REQUEST_CODE = 0; // 系统权限请求码
    private static final String EXTRA_PERMISSIONS = "com.obtenix.chexian.permission.extra_permission"; // 权限参数

    private String[] permissions;

    /**
     * 启动当前权限页面的公开接口
     */
    public static void startActivityForResult(Activity activity, int requestCode, String... permissions) {
        Intent intent = new Intent(activity, Activity_Permissions.class);
        // The permission names travel as a String array extra and are read back in onCreate.
        intent.putExtra(EXTRA_PERMISSIONS, permissions);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_activity_permissions);
        permissions = getIntent().getStringArrayExtra(EXTRA_PERMISSIONS);
        // Started without the extra, the list is empty, nothing is missing, and the result is
        // granted.
        if (permissions == null) {
            permissions = new String[0];
        }
        if (lacksPermissions()) {
            ActivityCompat.requestPermissions(this, permissions, PERMISSION_REQUEST_CODE);
        } else {
            setResult(PERMISSIONS_GRANTED);
            finish();
        }
    }

    private boolean lacksPermissions() {
        // Stops at the first permission not yet granted; one missing permission is enough to
        // request the whole list.
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Results for any other request code are ignored here and do not finish the page.
        if (requestCode != PERMISSION_REQUEST_CODE) {
            return;
        }
        // 请求被取消时结果数组为空, 也算拒绝
        boolean granted = grantResults.length > 0;
        // A single refusal makes the result PERMISSIONS_DENIED, so the grants [granted, denied]
        // give 1.
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                granted = false;
            }
        }
        setResult(granted ? PERMISSIONS_GRANTED : PERMISSIONS_DENIED);
        finish();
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
}
