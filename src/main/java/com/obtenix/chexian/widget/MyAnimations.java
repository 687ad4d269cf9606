/*
 * Holds x and y animation offsets of 10 dp; until initOffset runs they hold the raw value 10 as
 * pixels.
 */
package com.obtenix.chexian.widget;

import android.content.Context;

/**
 * 动画用到的位移, 按屏幕密度由 dp 换成像素。
 */
public class MyAnimations {
	private static final float OFFSET_DP = 10f;
	private static int xOffset = (int) OFFSET_DP;
	private static int yOffset = -(int) OFFSET_DP;

	/**
	 * 用于初始化动画的资源
	 */
	public static void initOffset(Context context) {
		// At density 2.0 this gives xOffset 20 and yOffset -20.
		float density = context.getResources().getDisplayMetrics().density;
		xOffset = (int) (OFFSET_DP * density);
		yOffset = -(int) (OFFSET_DP * density);
	}
}
