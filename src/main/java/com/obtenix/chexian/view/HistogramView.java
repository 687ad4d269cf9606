/*
 * Draws a bar chart of the counts in mData. onDraw scales every bar to the largest value and
 * multiplies it by mPhaseY, and animateY drives mPhaseY from 0 to 1 with a redraw on each frame.
 * upData only swaps the array and does not invalidate, so a later animateY or other redraw is
 * needed to show new values. Bar color and title are chosen by index.
 */
package com.obtenix.chexian.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * 柱状图: 到店, 到期, 意向, 出单 four bars scaled to the largest value, each with its number
 * above and its name below. animateY grows the bars from the axis.
 */
public class HistogramView extends View {

    private static final String[] TITLES = {"到店", "到期", "意向", "出单"};
    private static final int[] COLORS = {0xff3f8fd2, 0xffe0603c, 0xfff2b134, 0xff4caf50};

    private int[] mData = new int[4];
    /**
     * Animation progress from 0 to 1. It starts at 1 so the bars draw at full height when no
     * animation has run.
     */
    private float mPhaseY = 1f;
    private Paint mBarPaint;
    private Paint mTextPaint;
    private Paint mAxisPaint;

    public HistogramView(Context context) {
        this(context, null);
    }

    public HistogramView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mBarPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mTextPaint.setColor(0xff333333);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        // Text size is given in scaled pixels, so it follows the user's font size setting.
        mTextPaint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
        mAxisPaint = new Paint();
        mAxisPaint.setColor(Color.GRAY);
        mAxisPaint.setStrokeWidth(getResources().getDisplayMetrics().density);
    }

    /** 到店，到期，意向，出单 */
    public void upData(int[] data) {
        mData = data;
    }

    public void animateY(int durationMillis) {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(durationMillis);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mPhaseY = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float textSize = mTextPaint.getTextSize();
        float left = getPaddingLeft();
        float right = getWidth() - getPaddingRight();
        // Top and bottom each keep 1.5 text heights free, for the value above each bar and the
        // title below the axis.
        float top = getPaddingTop() + textSize * 1.5f;
        float bottom = getHeight() - getPaddingBottom() - textSize * 1.5f;
        // Starting at 1 keeps the divisor nonzero when every value is 0 or negative.
        int max = 1;
        for (int value : mData) {
            max = Math.max(max, value);
        }
        float slot = (right - left) / mData.length;
        canvas.drawLine(left, bottom, right, bottom, mAxisPaint);
        for (int i = 0; i < mData.length; i++) {
            float cx = left + slot * i + slot / 2;
            // Example: 200 pixels between top and bottom, value 5, max 10 and phase 0.5 give
            // 200*5/10*0.5 = 50 pixels.
            float barHeight = (bottom - top) * mData[i] / max * mPhaseY;
            mBarPaint.setColor(COLORS[i % COLORS.length]);
            canvas.drawRect(cx - slot / 4, bottom - barHeight, cx + slot / 4, bottom, mBarPaint);
            canvas.drawText(String.valueOf(mData[i]), cx, bottom - barHeight - textSize * 0.4f, mTextPaint);
            // Values past the fourth still get a bar, with a color cycled by index, but they get
            // no title.
            if (i < TITLES.length) {
                canvas.drawText(TITLES[i], cx, bottom + textSize * 1.2f, mTextPaint);
            }
        }
    }
}
