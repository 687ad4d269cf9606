/*
 * Compound view that, when created from XML, only inflates the renewal license-info layout into
 * itself; it holds no data and has no methods, so its content comes entirely from that layout.
 */
package com.obtenix.chexian.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.obtenix.chexian.R;

public class UI_Renewal_License_Info extends LinearLayout {
    private LayoutInflater inflater = null;
    private UI_Renewal_License_Info(Context context) {
        super(context);
    }

    public UI_Renewal_License_Info(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.ui_renewal_license_info, this);

    }
}
