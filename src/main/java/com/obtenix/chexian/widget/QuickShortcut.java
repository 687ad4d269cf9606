/*
 * Image view that adds a white blurred halo while it is pressed or focused. In those states it
 * takes the alpha mask of its bitmap drawable through a paint with a blur mask filter, and draws
 * that mask centred after the normal image, so it lies on top. The drawable is captured when the
 * view is attached, so only a BitmapDrawable set by then gets the halo. Every drawable state
 * change schedules a redraw, so the halo follows touch and focus. setbg builds a state list
 * drawable from three bitmaps.
 */
package com.obtenix.chexian.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.widget.ImageView;

public class QuickShortcut extends ImageView{
	private Drawable mDrawable;
	 private Paint mPaint = new Paint();
	public QuickShortcut(Context context) {
		super(context);
		mPaint.setColor(0xffffffff);
		mPaint.setFilterBitmap(true);
		mPaint.setAntiAlias(true);
	 	// The blur radius is 5 density-independent pixels, so 10 physical pixels on a density 2.0
	 	// screen.
	 	float radius = 5 * getContext().getResources()
	     		.getDisplayMetrics().density;
	        BlurMaskFilter bmFilter = new BlurMaskFilter(radius, BlurMaskFilter.Blur.NORMAL);
	        mPaint.setMaskFilter(bmFilter);
	        
	}
	public QuickShortcut(Context context, AttributeSet attrs) {
		super(context, attrs);
		mPaint.setColor(0xffffffff);
		mPaint.setFilterBitmap(true);
		mPaint.setAntiAlias(true);
		float radius = 5 * getContext().getResources()
		     		.getDisplayMetrics().density;
		        BlurMaskFilter bmFilter = new BlurMaskFilter(radius, BlurMaskFilter.Blur.NORMAL);
		        mPaint.setMaskFilter(bmFilter);
	}
	
	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		mDrawable = getDrawable();
	} 
	
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (isPressed() || isFocused()) {
			if (mDrawable instanceof BitmapDrawable) {
				final Bitmap bitmap = ((BitmapDrawable)mDrawable).getBitmap();
				// Extracting the alpha with a blurring paint can give a bitmap larger than the
				// source. The null offset array means that shift is not reported, so the position
				// below comes from centring in the view instead.
				final Bitmap mBitmap = bitmap.extractAlpha(mPaint, null);
				
				final int width = getWidth();
				final int mWidth = mBitmap.getWidth();
				final int height = getHeight();
				final int mHeight = mBitmap.getHeight();
				// For example, a 100-pixel-wide view with a 60-pixel mask draws it at x 20.
				canvas.drawBitmap(mBitmap, (width - mWidth) / 2, (height - mHeight) / 2, mPaint);
			}
		}
	}
	@Override
	protected void drawableStateChanged() {
		super.drawableStateChanged();
		
		postInvalidate();
	}
	
	/**
	 * Expects at least three bitmaps, in the order normal, selected, pressed. A state list uses
	 * the first entry whose states all match, so pressed wins over focused. The empty state set at
	 * the end matches anything left, such as a disabled view that is not focused.
	 */
	public StateListDrawable setbg(Bitmap...bmp){
		final StateListDrawable bg = new StateListDrawable();
		final Drawable normal = new BitmapDrawable(bmp[0]);
		final Drawable selected  = new BitmapDrawable(bmp[1]);
		final Drawable pressed = new BitmapDrawable(bmp[2]);
		bg.addState(new int[] { android.R.attr.state_enabled, android.R.attr.state_pressed }, pressed);
		
		bg.addState(new int[] { android.R.attr.state_enabled, android.R.attr.state_focused }, selected);
		
		bg.addState(new int[] { android.R.attr.state_enabled }, normal);
		
		bg.addState(new int[] { android.R.attr.state_focused }, selected);

		bg.addState(new int[] { }, normal);
		return bg;
	}
}
