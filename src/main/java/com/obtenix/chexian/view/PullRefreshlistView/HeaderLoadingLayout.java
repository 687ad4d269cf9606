/*
 * Header form of LoadingLayout. It inflates the header layout and picks a hint string for each
 * pull state.
 */
package com.obtenix.chexian.view.PullRefreshlistView;

import android.content.Context;

import com.obtenix.chexian.R;

/**
 * 下拉刷新的头部.
 */
public class HeaderLoadingLayout extends LoadingLayout {

    public HeaderLoadingLayout(Context context) {
        super(context, R.layout.view_pull_to_refresh_header);
    }

    @Override
    protected void onStateChanged(State state) {
        switch (state) {
            case RELEASE_TO_REFRESH:
                mHintView.setText(R.string.pull_to_refresh_header_hint_ready);
                break;
            case REFRESHING:
                mHintView.setText(R.string.pull_to_refresh_header_hint_loading);
                break;
            // The header has no NO_MORE_DATA branch, so that state and the remaining ones show the
            // normal pull hint.
            default:
                mHintView.setText(R.string.pull_to_refresh_header_hint_normal);
                break;
        }
    }
}
