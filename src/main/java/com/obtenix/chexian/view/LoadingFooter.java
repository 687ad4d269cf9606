/*
 * A list footer that inflates view_loading_footer and shows one of three looks for its State. Its
 * content can be hidden, show a spinner with loading text, or show the end text without a spinner.
 * The stored state can be read back with getState, so a list can decide whether to ask for another
 * page.
 */
package com.obtenix.chexian.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.obtenix.chexian.R;

/**
 * 列表底部的加载更多提示. Idle and FIRST show nothing and allow the next page, Loading shows the
 * spinner, TheEnd tells that the list is complete.
 */
public class LoadingFooter extends FrameLayout {

    public enum State {
        Idle, TheEnd, Loading, FIRST
    }

    private View mContent;
    private ProgressBar mProgress;
    private TextView mLoadingText;
    private State mState = State.Idle;

    public LoadingFooter(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.view_loading_footer, this);
        mContent = findViewById(R.id.loading_footer_content);
        mProgress = (ProgressBar) findViewById(R.id.loading_footer_progress);
        mLoadingText = (TextView) findViewById(R.id.loading_footer_text);
        // Applies Idle at once so the content starts hidden. The field's default value alone does
        // not touch the views.
        setState(State.Idle);
    }

    public State getState() {
        return mState;
    }

    public void setState(State state) {
        mState = state;
        switch (state) {
            case Loading:
                mContent.setVisibility(View.VISIBLE);
                mProgress.setVisibility(View.VISIBLE);
                mLoadingText.setText(R.string.loading_footer_loading);
                break;
            case TheEnd:
                mContent.setVisibility(View.VISIBLE);
                mProgress.setVisibility(View.GONE);
                mLoadingText.setText(R.string.loading_footer_end);
                break;
            // Idle and FIRST both end here, which sets the content to GONE so the footer takes no
            // height.
            default:
                mContent.setVisibility(View.GONE);
                break;
        }
    }
}
