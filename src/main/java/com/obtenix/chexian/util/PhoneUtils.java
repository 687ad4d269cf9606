/*
 * Helpers that check user input, mask phone numbers for display, and read the storage path and
 * screen size. The input checks show a toast on bad input and return true only when the input is
 * accepted.
 */
package com.obtenix.chexian.util;

import android.app.Activity;
import android.content.Context;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.util.Log;
import android.widget.Toast;

import java.io.File;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PhoneUtils {


    public static boolean isjudgmentPhoneNumber(Context context, String phoneNumber) {
        boolean isjudment = false;
        // Accepts an optional leading 0, one of the listed two-digit prefixes, then nine digits.
        // For example, "13812345678" passes, while "013812345678" matches the pattern but fails
        // the 11-character limit below.
        Pattern p = Pattern.compile("^0?(13|15|18|14|17)[0-9]{9}$");
        Matcher m = p.matcher(phoneNumber);
        boolean b = m.matches();
        // Empty input returns false with no toast. A pattern mismatch shows the format toast and
        // returns false.
        if (!phoneNumber.isEmpty() && phoneNumber != null) {
            if (!b) {
                Toast.makeText(context, Marked_Mords.MARKEY_PHONE_FORMAT_No, Toast.LENGTH_LONG).show();
            } else if (phoneNumber.length() <= 11) {
                isjudment = true;
            }
        }
        return isjudment ;
    }
    public static boolean isjudgmentVifNumber(Context context,String phoneNumber) {
        boolean isjudment=false ;
        // Digits only, so "12ab" fails. "1234567" passes the pattern but is rejected by the
        // six-character limit without a toast.
        Pattern p = Pattern.compile("[0-9]*");
        Matcher m = p.matcher(phoneNumber);
        boolean b = m.matches();
        if (!phoneNumber.equals("") && phoneNumber != null) {
            if(!b  )
            {
                Toast.makeText(context, "验证码格式错误", Toast.LENGTH_LONG).show();
            }else if(phoneNumber.length()<=6){
                isjudment=true ;
            }
        }else{
            // The empty-code toast is shown only on this branch; the format toast covers pattern
            // failures.
            Toast.makeText(context, "验证码不能为空", Toast.LENGTH_LONG).show();
        }
        return isjudment;
    }

    public static String PhoneCuttingToString(String phoneNumber) {
        String numbestring = "";
        Log.d("phoneNumber", phoneNumber + "=qian");
        try {
            // Only 11-character input is masked, so "13812345678" becomes "138****5678". Any other
            // length is returned as is, and null input ends in the catch and returns "".
            if (phoneNumber.length() == 11) {
                if (phoneNumber != null && !phoneNumber.equals("")) {
                    String  phone =phoneNumber ;
                    numbestring =
                            phone.substring(0, 3) + "****" + phone.substring(7,11);
                } else {
                    numbestring = "";
                }
            } else {
                numbestring = phoneNumber;
            }
        } catch (Exception e) {

        }
        Log.d("phoneNumber", numbestring);

        return numbestring;
    }

    /**
     * 获得sd卡路径
     *
     * @return String
     */
    public static String getSDPath() {
        boolean sdCardExist = Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED);
        File sdDir = null;
        if (sdCardExist)// 判断sd卡是否存在
        {
            sdDir = Environment.getExternalStorageDirectory();
        } else {
            // When external storage is not mounted, the download cache directory is used as the
            // root instead.
            sdDir = Environment.getDownloadCacheDirectory();
        }
        return sdDir.toString();
    }
    public static int getScreenWidth(Activity activity) {
        DisplayMetrics metric = new DisplayMetrics();
        // The size is read from the activity's default display in pixels. The height method below
        // works the same way.
        activity.getWindowManager().getDefaultDisplay().getMetrics(metric);
        int width = metric.widthPixels;
        return width;
    }
    public static int  getScreenHeight(Activity activity){

        DisplayMetrics metric = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metric);
        int height = metric.heightPixels;
        return height;
    }
}
