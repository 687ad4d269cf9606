/*
 * Keeps an AnimationDrawable background running only while the view is both visible and attached
 * to a window. Setting the background, changing visibility and attaching each call playAnim, which
 * starts or stops the animation by checking both conditions at that moment. Detaching stops the
 * animation before the superclass detaches. A background that is not an AnimationDrawable is left
 * alone.
 */
package com.obtenix.chexian.widget;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 播放背景里的帧动画(animation-list): 可见时播放, 隐藏时停止。
 */
public class AnimImageView extends ImageView {

	public AnimImageView(Context context) {
		super(context);
	}

	public AnimImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void setBackgroundDrawable(Drawable background) {
		super.setBackgroundDrawable(background);
		playAnim();
	}

	@Override
	public void setVisibility(int visibility) {
		super.setVisibility(visibility);
		playAnim();
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		playAnim();
	}

	@Override
	protected void onDetachedFromWindow() {
		if (getBackground() instanceof AnimationDrawable) {
			((AnimationDrawable) getBackground()).stop();
		}
		super.onDetachedFromWindow();
	}

	private void playAnim() {
		if (getBackground() instanceof AnimationDrawable) {
			AnimationDrawable anim = (AnimationDrawable) getBackground();
			// Both checks are needed because setVisibility can run before the view is attached,
			// and onAttachedToWindow can run while the view is hidden.
			if (getVisibility() == VISIBLE && isAttachedToWindow()) {
				anim.start();
			} else {
				anim.stop();
			}
		}
	}
}
