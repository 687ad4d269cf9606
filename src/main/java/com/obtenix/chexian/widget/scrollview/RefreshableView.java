/*
 * A LinearLayout with no behaviour beyond its constructors; it declares the RefreshListener
 * callback, whose onRefresh takes a RefreshableView.
 */
package com.obtenix.chexian.widget.scrollview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * 下拉刷新容器。首页实现它的 RefreshListener; 容器本身没有放进任何布局。
 */
public class RefreshableView extends LinearLayout {

	public RefreshableView(Context context) {
		super(context);
	}

	public RefreshableView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public interface RefreshListener {
		public void onRefresh(RefreshableView view);
	}
}
