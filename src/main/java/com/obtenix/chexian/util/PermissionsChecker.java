/*
 * Checks runtime permissions against the application context taken at construction.
 */
package com.obtenix.chexian.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

/**
 * 检查权限
 */
public class PermissionsChecker {
    private final Context mContext;

    public PermissionsChecker(Context context) {
        mContext = context.getApplicationContext();
    }

    /** 缺少其中任一权限时为 true */
    public boolean lacksPermissions(String... permissions) {
        // Stops at the first missing permission; with no arguments the loop does not run and the
        // result is false.
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(mContext, permission) != PackageManager.PERMISSION_GRANTED) {
                return true;
            }
        }
        return false;
    }
}
