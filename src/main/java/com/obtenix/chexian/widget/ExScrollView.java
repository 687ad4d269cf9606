/*
 * A ScrollView subclass that adds no behaviour; both constructors only pass through to ScrollView.
 */
package com.obtenix.chexian.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * 首页的滚动容器
 */
public class ExScrollView extends ScrollView {

	public ExScrollView(Context context) {
		super(context);
	}

	public ExScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
