/*
 * Static helpers for a stable device id, relative time text for a timestamp, the current time as
 * text and the app version name.
 */
package com.obtenix.chexian.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 设备、版本和时间文本
 */
public class Util_App {

    /**
     * 设备号(IMEI)。拿不到时(无权限、新系统)用 ANDROID_ID, 都没有时为 ""。
     * 同一台设备每次结果相同, 请求里的 CustKey 由它算出。
     */
    public static String getDeviceId(Context context) {
        String id = null;
        try {
            // Any exception, such as a SecurityException when the phone permission is missing, is
            // swallowed so that the ANDROID_ID fallback runs.
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            id = tm.getDeviceId();
        } catch (Exception e) {
        }
        if (id == null || id.isEmpty()) {
            id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        }
        return id == null ? "" : id;
    }

    /**
     * 距现在多久: "刚刚"、"5分钟前"、"3小时前"、"2天前", 30天以上为日期。读不出的时间原样返回。
     */
    public static String getTimeCha(String createTime) {
        if (createTime == null) {
            return "";
        }
        Date time;
        try {
            // Replacing T lets ISO-style timestamps parse, and text after the seconds, such as
            // milliseconds, is ignored by parse.
            time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(createTime.replace('T', ' '));
        } catch (ParseException e) {
            return createTime;
        }
        // Integer division floors to whole minutes; for example, 150 minutes gives 2小时前 and 3000
        // minutes gives 2天前.
        long minutes = (System.currentTimeMillis() - time.getTime()) / (60 * 1000);
        // A time in the future gives a negative count, which also falls into 刚刚.
        if (minutes < 1) {
            return "刚刚";
        } else if (minutes < 60) {
            return minutes + "分钟前";
        } else if (minutes < 24 * 60) {
            return minutes / 60 + "小时前";
        } else if (minutes < 30 * 24 * 60) {
            return minutes / (24 * 60) + "天前";
        }
        // From 43200 minutes, which is thirty days, onward, the date replaces the relative text.
        return new SimpleDateFormat("yyyy-MM-dd").format(time);
    }

    /** 当前时间 "yyyy-MM-dd HH:mm" */
    public static String getSystemTime() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
    }

    /** 版本名, 读不到时为 "" */
    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
