/*
 * Wraps two lazily created indeterminate ProgressDialogs on the Context given at construction: one
 * with a title and message, and one plain spinner. Each dialog is reused across show calls and
 * pairs with its own dismiss method. Dismissing does nothing if that dialog was never created or
 * is not showing.
 */
package com.obtenix.chexian.widget;

import android.app.ProgressDialog;
import android.content.Context;
import android.text.TextUtils;

/**
 * 等待框: showDialog 带提示文字, showNormalDialog 只转圈。
 */
public class BihuProgressDialog {
	private Context mContext;
	private ProgressDialog textDialog;
	private ProgressDialog normalDialog;

	public BihuProgressDialog(Context context) {
		mContext = context;
	}

	public void showDialog(String title, String msg, boolean cancelable) {
		if (textDialog == null) {
			textDialog = new ProgressDialog(mContext);
			textDialog.setIndeterminate(true);
		}
		if (!TextUtils.isEmpty(title)) {
			textDialog.setTitle(title);
		} else {
			// A null or empty title clears the title left by an earlier call, because the dialog
			// is reused.
			textDialog.setTitle(null);
		}
		textDialog.setMessage(msg);
		textDialog.setCancelable(cancelable);
		textDialog.show();
	}

	public void dismisssDialog() {
		if (textDialog != null && textDialog.isShowing()) {
			textDialog.dismiss();
		}
	}

	public void showNormalDialog() {
		if (normalDialog == null) {
			normalDialog = new ProgressDialog(mContext);
			normalDialog.setIndeterminate(true);
			normalDialog.setCancelable(true);
		}
		normalDialog.show();
	}

	public void dismissNormalDialog() {
		if (normalDialog != null && normalDialog.isShowing()) {
			normalDialog.dismiss();
		}
	}
}
