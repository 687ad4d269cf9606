/*
 * Adds pull-to-refresh and load-more to ListView. A header's container height grows as the user
 * drags, and a footer's text and spinner reflect the loading state. onTouchEvent resizes the
 * header during drags; on release it either starts a refresh, which the caller ends with
 * stopRefresh, or collapses the header. Loading more starts from a footer click, or from scrolling
 * to the footer while moving up, and ends with stopLoadMore, showAllData or showLoadError. The
 * view is its own scroll listener, and one IXListViewListener receives every callback.
 */
package com.obtenix.chexian.widget.xlistview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.obtenix.chexian.R;

/**
 * 下拉刷新、加载更多的列表。
 * 列表头(下拉区)是真正的 header view, 所以点击位置 0 是列表头, 数据行从 1 开始;
 * 列表尾(加载更多)是 footer view。两者都不作为数据行响应 onItemClick。
 */
public class XListView extends ListView implements AbsListView.OnScrollListener {

	/**
	 * A drag of 18 px grows the header by 10 px.
	 */
	private static final float OFFSET_RADIO = 1.8f; // 手指移动距离与下拉高度之比

	private IXListViewListener mListViewListener;

	// 列表头
	private LinearLayout mHeaderView;
	private LinearLayout mHeaderContainer; // 高度 = 已拉出的高度
	private ImageView mHeaderArrow;
	private ProgressBar mHeaderProgress;
	private TextView mHeaderHint;
	private TextView mHeaderTime;
	private int mHeaderHeight; // 松手即刷新的高度
	private boolean mPullRefreshing = false;

	// 列表尾
	private LinearLayout mFooterView;
	private View mFooterContent;
	private ProgressBar mFooterProgress;
	private TextView mFooterHint;
	private boolean mEnablePullLoad = false;
	private boolean mPullLoading = false;

	/**
	 * -1 means no gesture is in progress; it is reset on UP and CANCEL.
	 */
	private float mLastY = -1;
	private boolean mScrollUp = false; // 最近一次拖动是向上(往列表尾方向)
	/**
	 * Kept so onScrollStateChanged can tell a real stop from a repeated IDLE report.
	 */
	private int mScrollState = SCROLL_STATE_IDLE;

	public XListView(Context context) {
		super(context);
		initWithContext(context);
	}

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initWithContext(context);
	}

	public XListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initWithContext(context);
	}

	private void initWithContext(Context context) {
		// Registers this view as the list's scroll listener, which drives load-more and
		// pageImgLoad.
		super.setOnScrollListener(this);
		LayoutInflater inflater = LayoutInflater.from(context);

		mHeaderView = (LinearLayout) inflater.inflate(R.layout.xlistview_header, null);
		mHeaderContainer = (LinearLayout) mHeaderView.findViewById(R.id.xlistview_header_container);
		mHeaderArrow = (ImageView) mHeaderView.findViewById(R.id.xlistview_header_arrow);
		mHeaderProgress = (ProgressBar) mHeaderView.findViewById(R.id.xlistview_header_progressbar);
		mHeaderHint = (TextView) mHeaderView.findViewById(R.id.xlistview_header_hint_textview);
		mHeaderTime = (TextView) mHeaderView.findViewById(R.id.xlistview_header_time);
		mHeaderHeight = getResources().getDimensionPixelSize(R.dimen.xlistview_header_height);
		addHeaderView(mHeaderView, null, false);

		mFooterView = (LinearLayout) inflater.inflate(R.layout.xlistview_footer, null);
		mFooterContent = mFooterView.findViewById(R.id.xlistview_footer_content);
		mFooterProgress = (ProgressBar) mFooterView.findViewById(R.id.xlistview_footer_progressbar);
		mFooterHint = (TextView) mFooterView.findViewById(R.id.xlistview_footer_hint_textview);
		// A footer click is the retry path after showLoadError; it starts a load only when loading
		// is enabled and not already running.
		mFooterView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				startLoadMore();
			}
		});
		// The footer stays in the list, but its content is hidden until loading is enabled.
		mFooterContent.setVisibility(View.GONE);
		addFooterView(mFooterView, null, false);
	}

	/**
	 * 打开/关闭加载更多
	 */
	public void setPullLoadEnable(boolean enable) {
		mEnablePullLoad = enable;
		if (enable) {
			setFooterNormal();
		} else {
			// Disabling also clears a running load flag, so a later stopLoadMore does nothing.
			mPullLoading = false;
			mFooterContent.setVisibility(View.GONE);
		}
	}

	public void setRefreshTime(String time) {
		mHeaderTime.setText(time);
	}

	public void setXListViewListener(IXListViewListener l) {
		mListViewListener = l;
	}

	public void stopRefresh() {
		if (mPullRefreshing) {
			mPullRefreshing = false;
			setHeaderVisibleHeight(0);
		}
	}

	public void stopLoadMore() {
		if (mPullLoading) {
			mPullLoading = false;
			// If loading was turned off meanwhile, the footer is left as hideMore or showAllData
			// set it.
			if (mEnablePullLoad) {
				setFooterNormal();
			}
		}
	}

	/** 数据不足一页: 隐藏加载更多 */
	public void hideMore() {
		setPullLoadEnable(false);
	}

	/** 还有下一页: 显示加载更多 */
	public void showMore() {
		setPullLoadEnable(true);
	}

	/** 已是最后一页 */
	public void showAllData() {
		// Loading is disabled so neither a footer click nor scrolling starts another load, while
		// the footer stays visible with its message.
		mEnablePullLoad = false;
		mPullLoading = false;
		mFooterContent.setVisibility(View.VISIBLE);
		mFooterProgress.setVisibility(View.GONE);
		mFooterHint.setText("已加载全部");
	}

	/** 加载失败, 点击列表尾重试 */
	public void showLoadError() {
		// Loading stays enabled, so a footer click or the next scroll to the end retries.
		mEnablePullLoad = true;
		mPullLoading = false;
		mFooterContent.setVisibility(View.VISIBLE);
		mFooterProgress.setVisibility(View.GONE);
		mFooterHint.setText("加载失败，点击重试");
	}

	private void setFooterNormal() {
		mFooterContent.setVisibility(View.VISIBLE);
		mFooterProgress.setVisibility(View.GONE);
		mFooterHint.setText("查看更多");
	}

	private void startLoadMore() {
		// Prevents a second onLoadMore while one is running or while loading is off.
		if (!mEnablePullLoad || mPullLoading) {
			return;
		}
		mPullLoading = true;
		mFooterContent.setVisibility(View.VISIBLE);
		mFooterProgress.setVisibility(View.VISIBLE);
		mFooterHint.setText("正在加载...");
		if (mListViewListener != null) {
			mListViewListener.onLoadMore();
		}
	}

	private int getHeaderVisibleHeight() {
		// The container's layout-params height is the single record of how far the header is
		// pulled out.
		return mHeaderContainer.getLayoutParams().height;
	}

	private void setHeaderVisibleHeight(int height) {
		// Clamping lets an upward drag collapse the header without going negative; for example,
		// height 5 and deltaY -18 gives 5 - 10 = -5, which is clamped to 0.
		if (height < 0) {
			height = 0;
		}
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mHeaderContainer.getLayoutParams();
		lp.height = height;
		mHeaderContainer.setLayoutParams(lp);
		// While refreshing, the hint ignores height; otherwise the arrow and hint flip once the
		// pull passes mHeaderHeight.
		if (mPullRefreshing) {
			mHeaderArrow.setVisibility(View.GONE);
			mHeaderProgress.setVisibility(View.VISIBLE);
			mHeaderHint.setText("正在刷新...");
		} else {
			mHeaderArrow.setVisibility(View.VISIBLE);
			mHeaderProgress.setVisibility(View.GONE);
			mHeaderArrow.setImageResource(height > mHeaderHeight ? R.drawable.xlistview_arrow_up
					: R.drawable.xlistview_arrow_down);
			mHeaderHint.setText(height > mHeaderHeight ? "松开刷新数据" : "下拉刷新");
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// Gives the first MOVE a baseline when this view did not receive the gesture's DOWN.
		if (mLastY == -1) {
			mLastY = ev.getRawY();
		}
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			mLastY = ev.getRawY();
			break;
		case MotionEvent.ACTION_MOVE:
			// deltaY is positive when the finger moves down.
			final float deltaY = ev.getRawY() - mLastY;
			mLastY = ev.getRawY();
			if (deltaY != 0) {
				// Zero deltas keep the last direction, so a pause before lifting does not reset
				// it.
				mScrollUp = deltaY < 0;
			}
			// Resizes only at the top and when not refreshing, and only if the header is already
			// out (then drags both ways adjust it) or the finger moves down.
			if (getFirstVisiblePosition() == 0 && !mPullRefreshing
					&& (getHeaderVisibleHeight() > 0 || deltaY > 0)) {
				// 开始下拉时让调用方更新"最近更新"时间
				if (getHeaderVisibleHeight() == 0 && mListViewListener != null) {
					mListViewListener.refreshTime();
				}
				setHeaderVisibleHeight((int) (getHeaderVisibleHeight() + deltaY / OFFSET_RADIO));
				// Keeps the list pinned to the header while the header grows.
				setSelection(0);
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			mLastY = -1;
			if (getFirstVisiblePosition() == 0 && !mPullRefreshing) {
				// For example, with mHeaderHeight 60, a release at 75 refreshes and snaps to 60,
				// while a release at 40 collapses to 0.
				if (getHeaderVisibleHeight() > mHeaderHeight) {
					mPullRefreshing = true;
					setHeaderVisibleHeight(mHeaderHeight);
					if (mListViewListener != null) {
						mListViewListener.onRefresh();
					}
				} else if (getHeaderVisibleHeight() > 0) {
					setHeaderVisibleHeight(0);
				}
			}
			break;
		}
		// super still handles every event, so normal scrolling and clicks go on alongside the
		// header resizing.
		return super.onTouchEvent(ev);
	}

	/**
	 * 列表尾出现在屏幕上且是手指向上拖动(或其后的惯性滑动)时加载更多
	 */
	private void loadMoreIfAtEnd() {
		// Header and footer views are excluded, so an empty adapter never triggers loading.
		int dataCount = getCount() - getHeaderViewsCount() - getFooterViewsCount();
		// The last position is the last footer, so this fires once the footer comes into view.
		if (mScrollUp && !mPullRefreshing && dataCount > 0 && getLastVisiblePosition() == getCount() - 1) {
			startLoadMore();
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		int oldState = mScrollState;
		mScrollState = scrollState;
		// Only a transition into IDLE counts, so repeated IDLE reports do not reload.
		if (scrollState == SCROLL_STATE_IDLE && oldState != SCROLL_STATE_IDLE) {
			loadMoreIfAtEnd();
			if (mListViewListener != null) {
				mListViewListener.pageImgLoad(getFirstVisiblePosition(), getLastVisiblePosition());
			}
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// While the finger or a fling is moving, each scroll tick checks for the end; the guard in
		// startLoadMore keeps this to one load.
		if (mScrollState != SCROLL_STATE_IDLE) {
			loadMoreIfAtEnd();
		}
	}

	/**
	 * 下拉刷新、加载更多的回调。只用到前两个方法的调用方不必实现后两个。
	 */
	public interface IXListViewListener {
		/**
		 * Called once on a release past the threshold; the caller must call stopRefresh to
		 * collapse the header.
		 */
		public void onRefresh();

		/**
		 * Called when loading starts; stopLoadMore, showAllData or showLoadError must follow to
		 * leave the loading state.
		 */
		public void onLoadMore();

		/** 滚动停止时可见的行位置(含列表头) */
		public default void pageImgLoad(int startIndex, int endIndex) {
		}

		/** 开始下拉时调用, 用来更新列表头的刷新时间 */
		public default void refreshTime() {
		}
	}
}
