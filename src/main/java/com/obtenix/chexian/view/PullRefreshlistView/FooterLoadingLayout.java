/*
 * Footer form of LoadingLayout. It inflates the footer layout and maps each pull state to a hint
 * string, while the base class shows or hides the spinner.
 */
package com.obtenix.chexian.view.PullRefreshlistView;

import android.content.Context;

import com.obtenix.chexian.R;

/**
 * 上拉或滚动加载更多的底部.
 */
public class FooterLoadingLayout extends LoadingLayout {

    public FooterLoadingLayout(Context context) {
        super(context, R.layout.view_pull_to_refresh_footer);
    }

    @Override
    protected void onStateChanged(State state) {
        switch (state) {
            case RELEASE_TO_REFRESH:
                mHintView.setText(R.string.pull_to_refresh_footer_hint_ready);
                break;
            case REFRESHING:
                // While refreshing, the footer reuses the header's loading string, so both ends
                // show the same text.
                mHintView.setText(R.string.pull_to_refresh_header_hint_loading);
                break;
            case NO_MORE_DATA:
                mHintView.setText(R.string.pull_to_refresh_footer_no_more_data);
                break;
            default:
                mHintView.setText(R.string.pull_to_refresh_footer_hint_normal);
                break;
        }
    }
}
