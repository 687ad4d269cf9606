/*
 * Maps a dialog gravity to its slide-in or slide-out animation resource.
 */
package com.dalvetix.pickerview.utils;

import android.view.Gravity;

import com.obtenix.chexian.R;

public class PickerViewAnimateUtil {
	private static final int INVALID = -1;

	/**
	 * 获取动画资源
	 *
	 * @param gravity
	 * @param animIn
	 * @return
	 */
	public static int getAnimationResource(int gravity, boolean animIn) {
		// Only bottom gravity has animations; any other gravity falls through to -1, which callers
		// must check for.
		switch (gravity) {
			case Gravity.BOTTOM:
				return animIn ? R.anim.slide_in_bottom
						: R.anim.slide_out_bottom;
		}
		return INVALID;
	}
}
