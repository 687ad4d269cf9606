/*
 * Compound view inflated from the progress_bar layout, holding an animated image and a status
 * line. setInitData puts it into a loading state with no click action. setText replaces the
 * message and makes the whole view clickable, so a tap calls the registered LoadFailed callback.
 */
package com.obtenix.chexian.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obtenix.chexian.R;

public class ProgressBar extends LinearLayout {
    protected TextView mTextView;
    private View layout;
    private AnimImageView progress_bar;
    private LoadFailed listener;

    public ProgressBar(Context context) {
        super(context);
        init();
    }

    public ProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        layout = LayoutInflater.from(getContext())
                .inflate(R.layout.progress_bar, this);
        mTextView = (TextView) findViewById(R.id.progress_bar_text);
        progress_bar = (AnimImageView) findViewById(R.id.progress_bar_anim);
    }

    public void setText(String text) {
        mTextView.setText(text);
        // Set again on each setText call, replacing any earlier listener. The listener field is
        // read at tap time, so a callback registered later still applies.
        layout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != listener) {
                    listener.failedListener();
                }
            }
        });
    }

    public void setInitData() {
        if (null != layout) {
            // Removes the tap handler that setText may have installed, so taps do nothing while
            // loading.
            layout.setOnClickListener(null);
        }
        progress_bar.setVisibility(View.VISIBLE);
        mTextView.setText("loading...");
    }

    public void setFailedListener(LoadFailed listener) {
        this.listener = listener;
    }

    public static interface LoadFailed {
        public void failedListener();
    }
}
