/*
 * Shows short messages through a custom toast layout and through plain system toasts. The custom
 * path keeps one Toast and its TextView in static fields, built on first use from that call's
 * context and reused after that. Each new message therefore replaces the text of the same toast
 * and resets its position. showNoNetwork and showCenter instead create a fresh standard toast each
 * time, centered and shown long.
 */
package com.obtenix.chexian.tools;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.obtenix.chexian.R;

public class BiHuToast {

    /**
     * Both fields are set together on first use and never cleared.
     */
    static TextView toastText;
    static Toast toast;

    public static void showCustomToast(Context context, String str, int time) {

        // Only the first caller's context inflates the layout; later calls reuse that view.
        if (toast == null) {

            toast = new Toast(context);
            View view = LayoutInflater.from(context).inflate(R.layout.bihu_toast, null);
            toastText = (TextView) view.findViewById(R.id.tv_toast_custom);
            toast.setView(view);

        }


        // Top of the screen, 80 pixels down.
        toast.setGravity(Gravity.TOP, 0, 80);
        toastText.setText(str);
        toast.setDuration(time);
        toast.show();


    }

    public static void showNoWiftToast(Context context) {

        if (toast == null) {
            toast = new Toast(context);
            View view = LayoutInflater.from(context).inflate(R.layout.bihu_toast, null);
            toastText = (TextView) view.findViewById(R.id.tv_toast_custom);
            toast.setView(view);

        }
        // Centered, unlike showCustomToast. Because the toast is shared, the next showCustomToast
        // moves it back to the top.
        toast.setGravity(Gravity.CENTER, 0, 0);
        toastText.setText("\u9354\u72ba\u6d47\u93c1\u7248\u5d41\u6fb6\u8fab\u89e6\u951b\u5c83\ue1ec\u59ab\ufffd\u93cc\u30e7\u7d89\u7f01\ufffd");
        toast.setDuration(2000);
        toast.show();

    }

    /**
     * Uses the short duration by default.
     */
    public static void show(Context context, String oString) {
        showCustomToast(context, oString, Toast.LENGTH_SHORT);

    }


    public static void show(Context context, String oString, int time) {
        showCustomToast(context, oString, time);
    }

    public static void showRequestFailed(Context context) {
        show(context, "\u7f03\u6220\u7cb6\u6769\u70b4\u5e34\u6fb6\u8fab\u89e6\u951b\u5c83\ue1ec\u59ab\ufffd\u93cc\u30e7\u7d89\u7f01\ufffd");
    }

    public static void showNoNetwork(Context context) {
        // A separate local toast, so the shared custom toast is neither reused nor changed.
        Toast toast = Toast.makeText(context, "\u7f03\u6220\u7cb6\u6769\u70b4\u5e34\u6fb6\u8fab\u89e6\u951b\u5c83\ue1ec\u59ab\ufffd\u93cc\u30e7\u7d89\u7f01\ufffd", Toast.LENGTH_LONG);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();

    }


    public static void showConnectionFailed(Context context) {
        BiHuToast.show(context, "\u93ae\u3127\u6b91\u7f03\u6220\u7cb6\u6d93\u5d87\u7cb0\u9354\u6d98\u645d");
    }


    public static void showCenter(Context context, String string) {

        Toast toast = Toast.makeText(context, string, Toast.LENGTH_LONG);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }
}
