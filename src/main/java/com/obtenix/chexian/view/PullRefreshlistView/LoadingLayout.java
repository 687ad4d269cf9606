package com.obtenix.chexian.view.PullRefreshlistView;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.obtenix.chexian.R;

/**
 * Base of the header and footer loading views: a hint text and a spinner, changed on each
 * state. The content can be hidden with show(false), which makes its size 0.
 */
public abstract class LoadingLayout extends FrameLayout implements ILoadingLayout {

    private View mContainer;
    protected TextView mHintView;
    protected ProgressBar mProgressBar;
    private State mCurState = State.NONE;

    public LoadingLayout(Context context, int layoutId) {
        super(context);
        mContainer = LayoutInflater.from(context).inflate(layoutId, this, false);
        addView(mContainer);
        mHintView = (TextView) mContainer.findViewById(R.id.pull_to_refresh_hint);
        mProgressBar = (ProgressBar) mContainer.findViewById(R.id.pull_to_refresh_progress);
        setState(State.RESET);
    }

    public void show(boolean show) {
        mContainer.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    public int getContentSize() {
        return mContainer.getVisibility() == View.GONE ? 0 : mContainer.getMeasuredHeight();
    }

    @Override
    public void onPull(float scaleOfLayout) {
    }

    @Override
    public State getState() {
        return mCurState;
    }

    @Override
    public void setState(State state) {
        if (mCurState != state) {
            mCurState = state;
            mProgressBar.setVisibility(state == State.REFRESHING ? View.VISIBLE : View.INVISIBLE);
            onStateChanged(state);
        }
    }

    /** Sets the hint text for the new state. */
    protected abstract void onStateChanged(State state);
}
