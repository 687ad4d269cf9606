package com.obtenix.chexian.view;

import android.app.Dialog;
import android.content.Context;

import com.obtenix.chexian.R;

/**
 * 加载中对话框: a spinner with a short text, in the given theme (R.style.dialog).
 */
public class LoadingDialog extends Dialog {

    public LoadingDialog(Context context, int theme) {
        super(context, theme);
        setContentView(R.layout.view_loading_dialog);
    }
}
