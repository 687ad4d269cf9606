/*
 * Compound view that inflates the staff-allocation layout into itself and exposes its
 * rl_satff_allot container. UI_Renewal_Main_Contrller finds this view by id and attaches the click
 * that fetches the staff list.
 */
package com.obtenix.chexian.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.obtenix.chexian.R;

public class UI_Renewal_Satff_Allot extends LinearLayout {
    private LayoutInflater inflater = null;
    public RelativeLayout rl_satff_allot=null;
    Context mcontext;
    private UI_Renewal_Satff_Allot(Context context) {
        super(context);
        mcontext=context;
        Init();
        InitDate();
    }

    public UI_Renewal_Satff_Allot(Context context, AttributeSet attrs) {
        super(context, attrs);
        mcontext=context;
        Init();
        InitDate();
    }
    /**
     * Both constructors call this before InitDate, since it creates the child views;
     * rl_satff_allot stays null until it runs.
     */
    public void Init(){
        inflater = (LayoutInflater) mcontext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.ui_renewal_satff_allot, this);
        rl_satff_allot=(RelativeLayout)findViewById(R.id.rl_ly_satff_allot);
    }
    public void InitDate(){

    }
}
