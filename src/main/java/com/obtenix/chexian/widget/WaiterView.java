/*
 * Modal dialog using the waiter_view layout and the Theme_Waiter style. The back key goes through
 * onKey, so CanCancel decides whether it dismisses the dialog. setMessage does nothing, and
 * needMiss is only stored for callers to read.
 */
package com.obtenix.chexian.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.KeyEvent;

import com.obtenix.chexian.R;

public class WaiterView extends Dialog implements DialogInterface.OnKeyListener {
	private boolean mCancel = true;
	private boolean needMiss=false;

	public WaiterView(Context context) {
		super(context, R.style.Theme_Waiter);

		setContentView(R.layout.waiter_view);
		setCancelable(true);
		setOnKeyListener(this);
	}

	public void setMessage(CharSequence text) {

	}

	public void setMessage(int resId) {

	}
	
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		// The back-key release is consumed even when cancelling is off, so the dialog's own back
		// handling never runs. Other keys and actions fall through.
		if (dialog.equals(this) && keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
			if (mCancel)
				dialog.dismiss();
			return true;
		}

		return false;
	}
	
	public void CanCancel(boolean can) {
		mCancel = can;
	}

	public boolean isNeedMiss() {
		return needMiss;
	}

	public void setNeedMiss(boolean needMiss) {
		this.needMiss = needMiss;
	}

}
