/*
 * Draws the 27 index labels stacked in equal-height bands and turns touches into the label under
 * the finger. dispatchTouchEvent maps the touch Y to a band index. It reports each change of band
 * once to the listener and to the optional TextView, and stores the index in choose so onDraw can
 * highlight it. Lifting or cancelling clears choose, the pressed background and the TextView.
 */
package com.obtenix.chexian.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.obtenix.chexian.R;

/**
 * 品牌列表右侧的 A-Z 索引条。按住滑动时把当前字母交给监听器, 并在 mTextDialog 里放大显示。
 */
public class SideBar extends View {
	/**
	 * The array order is the top-to-bottom drawing order and also the index that a touch's Y maps
	 * to.
	 */
	private static final String[] b = { "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q",
			"R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#" };
	private OnTouchingLetterChangedListener onTouchingLetterChangedListener;
	private int choose = -1; // 当前按住的字母
	private Paint paint = new Paint();
	private TextView mTextDialog;

	public SideBar(Context context) {
		super(context);
	}

	public SideBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SideBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setTextView(TextView mTextDialog) {
		this.mTextDialog = mTextDialog;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int height = getHeight();
		int width = getWidth();
		// Integer division; for example, a height of 540 gives bands of 20 px each.
		int singleHeight = height / b.length;
		paint.setAntiAlias(true);
		paint.setTextSize(getResources().getDimension(R.dimen.sidebar_text_size));
		for (int i = 0; i < b.length; i++) {
			paint.setColor(getResources().getColor(i == choose ? R.color.sidebar_text_selected : R.color.sidebar_text));
			paint.setFakeBoldText(i == choose);
			float xPos = width / 2 - paint.measureText(b[i]) / 2;
			// Text sits on the baseline at the bottom of band i; for example, i = 2 with 20 px
			// bands draws at y = 60.
			float yPos = singleHeight * i + singleHeight;
			canvas.drawText(b[i], xPos, yPos, paint);
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		final int action = event.getAction();
		// oldChoose lets the move branch fire only when the finger enters a different band.
		final int oldChoose = choose;
		// 按下位置占整条高度的比例 × 字母个数 = 字母下标
		final int c = (int) (event.getY() / getHeight() * b.length);

		switch (action) {
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			setBackgroundColor(0x00000000);
			choose = -1;
			invalidate();
			if (mTextDialog != null) {
				mTextDialog.setVisibility(View.INVISIBLE);
			}
			break;
		default:
			setBackgroundColor(getResources().getColor(R.color.sidebar_pressed_bg));
			// The range check drops indexes outside 0..26 that can arise while the finger is
			// dragged past the view; for example, y = 545 on a 540 px bar gives c = 27, which is
			// ignored.
			if (oldChoose != c && c >= 0 && c < b.length) {
				if (onTouchingLetterChangedListener != null) {
					onTouchingLetterChangedListener.onTouchingLetterChanged(b[c]);
				}
				if (mTextDialog != null) {
					mTextDialog.setText(b[c]);
					mTextDialog.setVisibility(View.VISIBLE);
				}
				choose = c;
				invalidate();
			}
			break;
		}
		// Always consuming the event keeps the rest of the gesture's MOVE and UP events coming to
		// this view.
		return true;
	}

	public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener onTouchingLetterChangedListener) {
		this.onTouchingLetterChangedListener = onTouchingLetterChangedListener;
	}

	public interface OnTouchingLetterChangedListener {
		public void onTouchingLetterChanged(String s);
	}
}
