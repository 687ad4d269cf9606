/*
 * Draws a horizontal row of fixed-size circles, one per page. The circle at the focused index is
 * filled with login_red, the others with white, and every circle gets a login_red outline. The
 * page count is fixed at construction, and the measured size is worked out once from it, ignoring
 * the layout's measure specs. setFocusedIndex moves the filled circle and schedules a redraw.
 */
package com.obtenix.chexian.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

import com.obtenix.chexian.R;

/**
 * 页面导航的提示性
 * */
public class PageIndicaterView extends View
{

    private Paint       paint          = new Paint();
    private int         width          = 20;
    private int         height         = 20;
    private int         totalHeight    = height;
    private int         left           = 0;
    private int         top            = 0;
    private int         margin         = 20;
    private int         totalWidth;
    private Context     mcontext;

    private int         counts;
    private int         curFocusedIndex;

    public PageIndicaterView(Context c, int counts)
    {
        super(c);
        this.counts = counts;
        this.mcontext = c;
        // Each circle takes its width plus the gap after it, so three pages measure (20 + 20) * 3
        // = 120 pixels, trailing gap included.
        totalWidth = (width + margin) * counts;
    }


    @SuppressLint("ResourceAsColor")
    @Override
    public void onDraw(Canvas canvas)
    {
        for (int i = 0; i < counts; i++)
        {
            if(curFocusedIndex == i){
                paint.setColor(mcontext.getResources().getColor(R.color.login_red));
            }else{
                paint.setColor(Color.WHITE);
            }
            paint.setStyle(Paint.Style.FILL);
            // Circle i starts at left + 40 * i with the default sizes, so circle 2 spans x 80 to
            // 100.
            canvas.drawArc(new RectF(left + (width + margin) * i, top, left + (width + margin) * i + width, top
                    + height), 0, 360, true, paint);
            
            // The outline is drawn after the fill with the same bounds, so it sits on top of it.
            paint.setColor(mcontext.getResources().getColor(R.color.login_red));
        	paint.setStyle(Paint.Style.STROKE);
        	canvas.drawArc(new RectF(left + (width + margin) * i, top, left + (width + margin) * i + width, top
                   + height), 0, 360, true, paint);
        } 
    }

    public void setFocusedIndex(int data)
    {
        curFocusedIndex = data;
        postInvalidate();
    }

    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        setMeasuredDimension(totalWidth, totalHeight);
    }
}
