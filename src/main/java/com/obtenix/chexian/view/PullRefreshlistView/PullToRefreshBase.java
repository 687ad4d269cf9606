/*
 * Tracks the header and the footer in two separate state fields, kept apart from the state each
 * loading layout displays. Only REFRESHING in one of these fields blocks a new start at that end.
 * onInterceptTouchEvent decides whether a vertical drag belongs to this container or to the child.
 * onTouchEvent then shows the header or footer by scrolling the whole layout, and on release it
 * either starts a refresh or load or animates back. A negative scrollY shows the header and a
 * positive one shows the footer.
 */
package com.obtenix.chexian.view.PullRefreshlistView;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

import com.obtenix.chexian.view.PullRefreshlistView.ILoadingLayout.State;

/**
 * A header, the refreshable view and a footer stacked vertically; the header and footer sit
 * outside the visible area (negative padding) until the content is pulled. Pulling down at the
 * top past the header's height and releasing calls onPullDownToRefresh; pulling up at the bottom
 * (when pull-load is enabled) calls onPullUpToRefresh. The caller ends each with
 * onPullDownRefreshComplete / onPullUpRefreshComplete.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    public interface OnRefreshListener<V extends View> {
        /** 下拉松手后调用 */
        void onPullDownToRefresh(final PullToRefreshBase<V> refreshView);

        /** 上拉松手或滚动到底部后调用 */
        void onPullUpToRefresh(final PullToRefreshBase<V> refreshView);
    }

    /** 手指移动距离与拉动距离之比 */
    private static final float OFFSET_RADIO = 2.5f;
    /**
     * Length in milliseconds of each animated snap, whether back to rest or to the refreshing
     * position.
     */
    private static final int SCROLL_DURATION = 150;

    private OnRefreshListener<T> mRefreshListener;
    private LoadingLayout mHeaderLayout;
    private LoadingLayout mFooterLayout;
    /**
     * Content heights of the header and footer, read in onSizeChanged. They serve as the pull
     * thresholds and as the offsets held while refreshing or loading.
     */
    private int mHeaderHeight;
    private int mFooterHeight;
    private boolean mPullLoadEnabled = false;
    private boolean mScrollLoadEnabled = false;
    /**
     * Set once the intercept step claims a gesture. It keeps later MOVE events in this container
     * until UP or CANCEL clears it.
     */
    private boolean mIsHandledTouchEvent = false;
    /**
     * Y of the previous touch event. Each MOVE measures its delta from here and then updates it.
     */
    private float mLastMotionY = -1;
    private int mTouchSlop;
    /**
     * REFRESHING here means the listener has been called and the caller has not yet reported
     * completion.
     */
    private State mPullDownState = State.NONE;
    private State mPullUpState = State.NONE;
    private ValueAnimator mScrollAnimator;
    T mRefreshableView;

    public PullToRefreshBase(Context context) {
        this(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(LinearLayout.VERTICAL);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mHeaderLayout = new HeaderLoadingLayout(context);
        mFooterLayout = new FooterLoadingLayout(context);
        mRefreshableView = createRefreshableView(context, attrs);
        addView(mHeaderLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // Zero height with weight 1 makes the refreshable view fill whatever height the header and
        // footer leave.
        addView(mRefreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1.0f));
        addView(mFooterLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    /** The refreshable view shows its first row at the top. */
    protected abstract boolean isReadyForPullDown();

    /** The refreshable view shows its last row at the bottom. */
    protected abstract boolean isReadyForPullUp();

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // 头部与底部移出可见区域, 刷新的视图占满整个高度
        mHeaderHeight = mHeaderLayout.getContentSize();
        // getContentSize returns 0 for hidden content. A hidden header or footer then gets no
        // offset, and any pull past 0 counts as over the threshold.
        mFooterHeight = mFooterLayout.getContentSize();
        setPadding(getPaddingLeft(), -mHeaderHeight, getPaddingRight(), -mFooterHeight);
        // Posted so the new layout is requested after the layout pass that delivered this size
        // change has finished.
        post(new Runnable() {
            @Override
            public void run() {
                requestLayout();
            }
        });
    }

    public T getRefreshableView() {
        return mRefreshableView;
    }

    public void setOnRefreshListener(OnRefreshListener<T> refreshListener) {
        mRefreshListener = refreshListener;
    }

    public void setPullLoadEnabled(boolean pullLoadEnabled) {
        mPullLoadEnabled = pullLoadEnabled;
    }

    public void setScrollLoadEnabled(boolean scrollLoadEnabled) {
        mScrollLoadEnabled = scrollLoadEnabled;
    }

    public boolean isPullLoadEnabled() {
        return mPullLoadEnabled;
    }

    public boolean isScrollLoadEnabled() {
        return mScrollLoadEnabled;
    }

    protected boolean isPullRefreshing() {
        return mPullDownState == State.REFRESHING;
    }

    protected boolean isPullLoading() {
        return mPullUpState == State.REFRESHING;
    }

    protected LoadingLayout getFooterLoadingLayout() {
        return mFooterLayout;
    }

    /** 下拉刷新完成 */
    public void onPullDownRefreshComplete() {
        // Ignored unless a pull-down refresh is running, so a repeated or stray call does nothing.
        if (isPullRefreshing()) {
            mPullDownState = State.RESET;
            mHeaderLayout.setState(State.RESET);
            smoothScrollTo(0, SCROLL_DURATION);
        }
    }

    /** 上拉加载完成 */
    public void onPullUpRefreshComplete() {
        if (isPullLoading()) {
            mPullUpState = State.RESET;
            // A NO_MORE_DATA footer is left as it is, so the end-of-data hint outlasts the
            // finished load.
            if (mFooterLayout.getState() != State.NO_MORE_DATA) {
                mFooterLayout.setState(State.RESET);
            }
            smoothScrollTo(0, SCROLL_DURATION);
        }
    }

    /**
     * Starts a pull-down refresh after delayMillis, as if the user had pulled: the header shows
     * and onPullDownToRefresh is called. May be called from any thread.
     */
    public void doPullRefreshing(final boolean smoothScroll, final long delayMillis) {
        // mHeaderHeight is read when the runnable runs. A call made before the first size change
        // therefore scrolls by 0.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                // Scrolling to -mHeaderHeight shows the whole header, the same rest position that
                // resetHeaderLayout holds while refreshing.
                smoothScrollTo(-mHeaderHeight, smoothScroll ? SCROLL_DURATION : 0);
                startRefreshing();
            }
        }, delayMillis);
    }

    protected void startRefreshing() {
        // Keeps the listener from being called twice for one refresh, for example when
        // doPullRefreshing is called twice.
        if (isPullRefreshing()) {
            return;
        }
        mPullDownState = State.REFRESHING;
        mHeaderLayout.setState(State.REFRESHING);
        if (mRefreshListener != null) {
            mRefreshListener.onPullDownToRefresh(this);
        }
    }

    protected void startLoading() {
        if (isPullLoading()) {
            return;
        }
        mPullUpState = State.REFRESHING;
        // With no more data the footer keeps its hint, but the state change and the listener call
        // still go ahead.
        if (mFooterLayout.getState() != State.NO_MORE_DATA) {
            mFooterLayout.setState(State.REFRESHING);
        }
        if (mRefreshListener != null) {
            mRefreshListener.onPullUpToRefresh(this);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        final int action = event.getActionMasked();
        // UP and CANCEL end the gesture: the claim is dropped and the event goes to the child.
        if (action == MotionEvent.ACTION_CANCEL || action == MotionEvent.ACTION_UP) {
            mIsHandledTouchEvent = false;
            return false;
        }
        // Once a gesture is claimed, the rest of its MOVEs go to onTouchEvent without being
        // checked again.
        if (action != MotionEvent.ACTION_DOWN && mIsHandledTouchEvent) {
            return true;
        }
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                mLastMotionY = event.getY();
                mIsHandledTouchEvent = false;
                break;
            case MotionEvent.ACTION_MOVE:
                final float deltaY = event.getY() - mLastMotionY;
                // Moves inside the touch slop are ignored, except while refreshing or loading,
                // when even a small move can claim the gesture.
                if (Math.abs(deltaY) > mTouchSlop || isPullRefreshing() || isPullLoading()) {
                    mLastMotionY = event.getY();
                    if (isReadyForPullDown()) {
                        // 已拉出头部, 或向下拉
                        mIsHandledTouchEvent = (Math.abs(getScrollY()) > 0 || deltaY > 0.5f);
                    } else if (isPullLoadEnabled() && isReadyForPullUp()) {
                        // Same rule for the footer: claim the gesture when the footer is already
                        // out or the finger moves up by more than half a pixel.
                        mIsHandledTouchEvent = (Math.abs(getScrollY()) > 0 || deltaY < -0.5f);
                    }
                }
                break;
            default:
                break;
        }
        return mIsHandledTouchEvent;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        boolean handled = false;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mLastMotionY = ev.getY();
                mIsHandledTouchEvent = false;
                break;
            case MotionEvent.ACTION_MOVE:
                final float deltaY = ev.getY() - mLastMotionY;
                mLastMotionY = ev.getY();
                if (isReadyForPullDown()) {
                    // The finger distance is divided by OFFSET_RADIO, so a 50-pixel drag moves the
                    // header 20 pixels.
                    pullHeaderLayout(deltaY / OFFSET_RADIO);
                    handled = true;
                } else if (isPullLoadEnabled() && isReadyForPullUp()) {
                    pullFooterLayout(deltaY / OFFSET_RADIO);
                    handled = true;
                } else {
                    // Neither end can be pulled, so the claim is dropped and the release will not
                    // start anything.
                    mIsHandledTouchEvent = false;
                }
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                if (mIsHandledTouchEvent) {
                    mIsHandledTouchEvent = false;
                    // The sign of scrollY tells which end is out: negative for the header,
                    // positive for the footer.
                    if (getScrollY() < 0) {
                        if (mHeaderLayout.getState() == State.RELEASE_TO_REFRESH) {
                            startRefreshing();
                            handled = true;
                        }
                        // Runs whether or not a refresh started. It holds the header at full
                        // height while refreshing and otherwise snaps back to 0.
                        resetHeaderLayout();
                    } else if (getScrollY() > 0) {
                        if (mFooterLayout.getState() == State.RELEASE_TO_REFRESH) {
                            startLoading();
                            handled = true;
                        }
                        resetFooterLayout();
                    }
                }
                break;
            default:
                break;
        }
        return handled;
    }

    /** Moves the header by delta (positive = down). */
    private void pullHeaderLayout(float delta) {
        // A push up past the rest position clamps to 0 instead of scrolling into the footer.
        // Example: scrollY -10 and delta -15 give -10+15 = 5, which is not below 0, so the view
        // stops at 0.
        if (delta < 0 && getScrollY() - delta >= 0) {
            scrollTo(0, 0);
            return;
        }
        // The delta is negated because pulling down must make scrollY more negative. The int cast
        // truncates, so a move under one pixel is lost.
        scrollBy(0, -(int) delta);
        int scrollY = Math.abs(getScrollY());
        if (mHeaderHeight != 0) {
            mHeaderLayout.onPull(scrollY / (float) mHeaderHeight);
        }
        // While refreshing, the header keeps REFRESHING. Otherwise it turns to ready once the pull
        // passes the header height, for example 130 pixels against a 120-pixel header.
        if (!isPullRefreshing()) {
            mHeaderLayout.setState(scrollY > mHeaderHeight ? State.RELEASE_TO_REFRESH : State.PULL_TO_REFRESH);
        }
    }

    /** Moves the footer by delta (negative = up). */
    private void pullFooterLayout(float delta) {
        // Mirrors the header clamp: pulling down past 0 stops at 0 instead of showing the header.
        if (delta > 0 && getScrollY() - delta <= 0) {
            scrollTo(0, 0);
            return;
        }
        scrollBy(0, -(int) delta);
        int scrollY = Math.abs(getScrollY());
        if (mFooterHeight != 0) {
            mFooterLayout.onPull(scrollY / (float) mFooterHeight);
        }
        // A NO_MORE_DATA footer is left in place, so pulling does not replace the end-of-data
        // hint.
        if (!isPullLoading() && mFooterLayout.getState() != State.NO_MORE_DATA) {
            mFooterLayout.setState(scrollY > mFooterHeight ? State.RELEASE_TO_REFRESH : State.PULL_TO_REFRESH);
        }
    }

    private void resetHeaderLayout() {
        if (isPullRefreshing()) {
            smoothScrollTo(-mHeaderHeight, SCROLL_DURATION);
        } else {
            mHeaderLayout.setState(State.RESET);
            smoothScrollTo(0, SCROLL_DURATION);
        }
    }

    private void resetFooterLayout() {
        if (isPullLoading()) {
            // While a load runs, the footer is held fully shown at +mFooterHeight.
            smoothScrollTo(mFooterHeight, SCROLL_DURATION);
        } else {
            if (mFooterLayout.getState() != State.NO_MORE_DATA) {
                mFooterLayout.setState(State.RESET);
            }
            smoothScrollTo(0, SCROLL_DURATION);
        }
    }

    private void smoothScrollTo(int newScrollY, long duration) {
        // Cancels the previous animation first, so two animators never set scrollY at the same
        // time.
        if (mScrollAnimator != null) {
            mScrollAnimator.cancel();
            mScrollAnimator = null;
        }
        // A zero duration, or no distance to cover, jumps straight to the target. doPullRefreshing
        // relies on this when smoothScroll is false.
        if (duration <= 0 || getScrollY() == newScrollY) {
            scrollTo(0, newScrollY);
            return;
        }
        mScrollAnimator = ValueAnimator.ofInt(getScrollY(), newScrollY);
        mScrollAnimator.setDuration(duration);
        mScrollAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                scrollTo(0, (Integer) animation.getAnimatedValue());
            }
        });
        mScrollAnimator.start();
    }
}
