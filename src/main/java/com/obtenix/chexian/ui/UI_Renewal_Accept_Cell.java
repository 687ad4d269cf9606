/*
 * Empty LinearLayout subclass with only the XML-inflation constructor, adding no behavior of its
 * own.
 */
package com.obtenix.chexian.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class UI_Renewal_Accept_Cell extends LinearLayout {

    public UI_Renewal_Accept_Cell(Context context, AttributeSet attrs){
        super(context,attrs);

    }
}
