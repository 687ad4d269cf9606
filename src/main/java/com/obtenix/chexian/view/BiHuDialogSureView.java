/*
 * A plain AlertDialog whose one addition is a setter that passes the description text to
 * setMessage.
 */
package com.obtenix.chexian.view;

import android.app.AlertDialog;
import android.content.Context;

/**
 * 只有描述和按钮的提示框; the buttons are added with AlertDialog.setButton.
 */
public class BiHuDialogSureView extends AlertDialog {

    public BiHuDialogSureView(Context context) {
        super(context);
    }

    public void setTsingDescrition(String descrition) {
        setMessage(descrition);
    }
}
