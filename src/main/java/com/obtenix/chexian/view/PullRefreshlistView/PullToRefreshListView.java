/*
 * Gives the base class its ListView and its edge checks, and adds a second footer inside the list
 * for scroll loading. A load can start in two ways: a pull-up released through the base class, or
 * the list reaching its last row while scrolling. Both ways end in startLoading, which updates the
 * in-list footer before the base call. mHasMoreData gates the scroll route directly, and the
 * pull-up route is stopped through the NO_MORE_DATA footer state.
 */
package com.obtenix.chexian.view.PullRefreshlistView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Adapter;
import android.widget.ListView;

import com.obtenix.chexian.view.PullRefreshlistView.ILoadingLayout.State;

/**
 * Pull-to-refresh around a ListView. With scroll-load enabled a loading footer is added to the
 * list, and reaching the last row calls onPullUpToRefresh while there is more data
 * (setHasMoreData).
 */
public class PullToRefreshListView extends PullToRefreshBase<ListView> implements AbsListView.OnScrollListener {

    private LoadingLayout mLoadMoreFooterLayout;
    private boolean mHasMoreData = true;
    /**
     * First visible position seen by the previous onScroll, so a load is tried only when that
     * position changes.
     */
    private int mLastFirstVisible = 0;

    public PullToRefreshListView(Context context) {
        this(context, null);
    }

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected ListView createRefreshableView(Context context, AttributeSet attrs) {
        ListView listView = new ListView(context);
        // The list reports its scrolling to this class, which drives scroll loading.
        listView.setOnScrollListener(this);
        return listView;
    }

    @Override
    public void setScrollLoadEnabled(boolean scrollLoadEnabled) {
        super.setScrollLoadEnabled(scrollLoadEnabled);
        if (scrollLoadEnabled) {
            // Created on the first enable only. Later calls just show or hide it, so the list does
            // not get a second copy.
            if (mLoadMoreFooterLayout == null) {
                mLoadMoreFooterLayout = new FooterLoadingLayout(getContext());
                // Added as a non-selectable footer, so it is counted in getFooterViewsCount, which
                // isReadyForPullUp subtracts.
                getRefreshableView().addFooterView(mLoadMoreFooterLayout, null, false);
            }
            mLoadMoreFooterLayout.show(true);
        } else if (mLoadMoreFooterLayout != null) {
            mLoadMoreFooterLayout.show(false);
        }
    }

    /** false shows "no more data" and stops loading on scroll or pull-up. */
    public void setHasMoreData(boolean hasMoreData) {
        mHasMoreData = hasMoreData;
        State state = hasMoreData ? State.RESET : State.NO_MORE_DATA;
        if (mLoadMoreFooterLayout != null) {
            mLoadMoreFooterLayout.setState(state);
        }
        // The base pull-up footer gets the same state as the in-list footer.
        getFooterLoadingLayout().setState(state);
    }

    @Override
    protected void startLoading() {
        if (isPullLoading()) {
            return;
        }
        if (mLoadMoreFooterLayout != null) {
            // The in-list footer is switched here, and only after the running-load check, so it
            // does not turn to REFRESHING during a load.
            mLoadMoreFooterLayout.setState(State.REFRESHING);
        }
        super.startLoading();
    }

    @Override
    public void onPullUpRefreshComplete() {
        super.onPullUpRefreshComplete();
        // Reset only while more data exists, so a NO_MORE_DATA set during the load stays shown.
        if (mLoadMoreFooterLayout != null && mHasMoreData) {
            mLoadMoreFooterLayout.setState(State.RESET);
        }
    }

    @Override
    protected boolean isReadyForPullDown() {
        ListView listView = getRefreshableView();
        Adapter adapter = listView.getAdapter();
        // A missing or empty adapter counts as being at the top, so an empty list can still be
        // pulled to refresh.
        if (adapter == null || adapter.isEmpty()) {
            return true;
        }
        int top = listView.getChildCount() > 0 ? listView.getChildAt(0).getTop() : 0;
        // The first row must be visible with its top not cut off. A first child at top -5 is
        // scrolled 5 pixels, so pull-down waits.
        return listView.getFirstVisiblePosition() == 0 && top >= 0;
    }

    @Override
    protected boolean isReadyForPullUp() {
        ListView listView = getRefreshableView();
        Adapter adapter = listView.getAdapter();
        if (adapter == null || adapter.isEmpty()) {
            return true;
        }
        // 最后一条数据(不含加载更多的底部)完全可见
        int lastItem = adapter.getCount() - 1 - listView.getFooterViewsCount();
        if (listView.getLastVisiblePosition() < lastItem) {
            return false;
        }
        // Turns the adapter position into an index among the visible children. Example: 11 entries
        // with 1 footer give lastItem 9, and first visible 6 gives index 3.
        int index = lastItem - listView.getFirstVisiblePosition();
        if (index < 0) {
            // A negative index means the last data row has scrolled above the screen and only
            // footers show, which counts as ready.
            return true;
        }
        View lastChild = listView.getChildAt(index);
        // Ready only when that row's bottom is within the list's height, so the row is fully
        // visible.
        return lastChild != null && lastChild.getBottom() <= listView.getHeight();
    }

    private void loadOnScroll() {
        if (isScrollLoadEnabled() && mHasMoreData && isReadyForPullUp()) {
            startLoading();
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Checked when scrolling stops or a fling begins, not on every step of a touch drag.
        if (scrollState == SCROLL_STATE_IDLE || scrollState == SCROLL_STATE_FLING) {
            loadOnScroll();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // 列表滚动过(首行变了)并到了底部时也加载, 如 setSelection 跳到最后一行
        if (firstVisibleItem != mLastFirstVisible) {
            mLastFirstVisible = firstVisibleItem;
            loadOnScroll();
        }
    }
}
