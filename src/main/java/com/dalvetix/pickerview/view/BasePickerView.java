/*
 * Adds an inflated panel to the Activity's content frame on show and removes it after the
 * slide-out on dismiss. Whether the panel is showing is read from whether its root view has a
 * parent. Subclasses inflate their own layout into contentContainer and look up views inside it
 * through findViewById.
 */
package com.dalvetix.pickerview.view;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.obtenix.chexian.R;
import com.dalvetix.pickerview.utils.PickerViewAnimateUtil;

/**
 * Base of the pickers: a panel that slides up from the bottom over the Activity's content (its decor
 * view's content frame) and is dismissed by a tap outside it.
 */
public class BasePickerView {
	protected Context context;
	protected ViewGroup contentContainer;
	private ViewGroup decorView;
	private ViewGroup rootView;
	private Animation inAnim;
	private Animation outAnim;
	private boolean dismissing = false;

	public BasePickerView(Context context) {
		this.context = context;
		// The context must be an Activity, because the panel is attached to the content frame of
		// its window.
		decorView = (ViewGroup) ((Activity) context).getWindow().getDecorView().findViewById(android.R.id.content);
		// Inflated without attaching, so that show decides when the panel is added.
		rootView = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.layout_basepickerview, decorView, false);
		contentContainer = (ViewGroup) rootView.findViewById(R.id.content_container);
		inAnim = AnimationUtils.loadAnimation(context, PickerViewAnimateUtil.getAnimationResource(Gravity.BOTTOM, true));
		outAnim = AnimationUtils.loadAnimation(context, PickerViewAnimateUtil.getAnimationResource(Gravity.BOTTOM, false));
		rootView.findViewById(R.id.outmost_container).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
	}

	protected View findViewById(int id) {
		return contentContainer.findViewById(id);
	}

	public void show() {
		if (isShowing()) {
			return;
		}
		decorView.addView(rootView);
		contentContainer.startAnimation(inAnim);
	}

	public boolean isShowing() {
		return rootView.getParent() != null;
	}

	public void dismiss() {
		// dismissing blocks a second dismiss during the slide-out, while the root is still
		// attached and isShowing still returns true.
		if (dismissing || !isShowing()) {
			return;
		}
		dismissing = true;
		contentContainer.startAnimation(outAnim);
		// Removed once the slide-out has run.
		decorView.postDelayed(new Runnable() {
			@Override
			public void run() {
				decorView.removeView(rootView);
				dismissing = false;
			}
		}, outAnim.getDuration());
	}
}
