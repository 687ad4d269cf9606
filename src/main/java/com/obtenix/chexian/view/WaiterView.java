/*
 * A waiting dialog with its own theme and layout that takes over the Back key: CanCancel sets
 * whether Back closes it. A separate needMiss flag is stored for callers to set and read.
 */
package com.obtenix.chexian.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.KeyEvent;

import com.obtenix.chexian.R;

public class WaiterView extends Dialog implements DialogInterface.OnKeyListener{

	private boolean mCancel = true;
    private boolean needMiss = false;
    
    
	public WaiterView(Context context){
		super(context, R.style.Theme_Waiter);
        setContentView(R.layout.waiter_view);
        setCancelable(true);
        setOnKeyListener(this);
	}

    public void setMessage(int resid) {
    }

    public void setMessage(CharSequence msg) {
    }

    /**
     * Back is consumed on key up whether or not it closes the dialog, so CanCancel(false) keeps
     * the dialog open; key down and other keys return false and get the dialog's default handling.
     */
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (dialog.equals(this) && keyCode == KeyEvent.KEYCODE_BACK) {
            if (event.getAction() == KeyEvent.ACTION_UP) {
            	if (mCancel) {
					dialog.dismiss();
				}
                return true;
            }
        }
        return false;
    }
    
    public void CanCancel(boolean flag){
    	mCancel = flag;
    }

	public boolean isNeedMiss() {
		return needMiss;
	}

	public void setNeedMiss(boolean needMiss) {
		this.needMiss = needMiss;
	}
}
