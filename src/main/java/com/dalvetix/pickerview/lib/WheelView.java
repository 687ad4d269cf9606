/*
 * Draws the adapter's items as a vertical wheel and tracks a fractional scroll position counted in
 * items. Drags change the position directly through the GestureDetector. Flings and settling run
 * through the Scroller in pixels, and scrollStep turns each frame back into items. When a fling
 * ends, settle animates to the nearest whole item; when that settle ends, settled snaps the
 * position and calls the listener. In loop mode the position is unbounded and indexes wrap modulo
 * the item count; otherwise the position is clamped between the first and last item.
 */
package com.dalvetix.pickerview.lib;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Scroller;

import com.obtenix.chexian.R;
import com.dalvetix.pickerview.adapter.WheelAdapter;
import com.dalvetix.pickerview.listener.OnItemSelectedListener;

import java.lang.reflect.Method;

/**
 * A wheel of text items; the item between the two lines at the centre is the selected one. Drag or
 * fling to scroll; at rest the wheel settles on the nearest item and reports it.
 */
public class WheelView extends View {
	private static final int VISIBLE_ITEMS = 5;
	private static final int SETTLE_DURATION = 200;
	/**
	 * In loop mode a fling may travel this many pixels either way from its start, since the
	 * position has no ends there.
	 */
	private static final int LOOP_FLING_LIMIT = 1000000;

	/** Item height as a multiple of the text size. */
	public float lineSpacingMultiplier = 2f;

	private WheelAdapter adapter;
	private OnItemSelectedListener onItemSelectedListener;
	private String label = "";
	private boolean isLoop = false;
	// Scroll position in items: 0 puts the first item at the centre.
	private float position = 0;
	/**
	 * True while the Scroller runs a settle rather than a fling; scrollStep reads it to choose
	 * between reporting the item and starting a settle.
	 */
	private boolean settling = false;
	private final Paint paintOuter = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint paintCenter = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint paintDivider = new Paint();
	private final Scroller scroller;
	private final GestureDetector gestureDetector;

	public WheelView(Context context) {
		this(context, null);
	}

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		paintOuter.setColor(getResources().getColor(R.color.pickerview_wheelview_textcolor_out));
		paintCenter.setColor(getResources().getColor(R.color.pickerview_wheelview_textcolor_center));
		paintDivider.setColor(getResources().getColor(R.color.pickerview_wheelview_textcolor_divider));
		paintOuter.setTextAlign(Paint.Align.CENTER);
		paintCenter.setTextAlign(Paint.Align.CENTER);
		setTextSize(18);
		scroller = new Scroller(context);
		gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onDown(MotionEvent e) {
				stopScrolling();
				return true;
			}

			@Override
			public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
				// distanceY is positive when the finger moves up, which raises the position and
				// brings later items to the centre; 36 px at a 72 px row is half an item.
				scrollToPosition(position + distanceY / itemHeight());
				return true;
			}

			@Override
			public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
				int h = itemHeight();
				// The Scroller works in whole pixels: position 2.5 at 72 px per row starts at 180.
				// Outside loop mode the bounds are 0 and the last item's offset.
				int start = Math.round(position * h);
				int min = isLoop ? start - LOOP_FLING_LIMIT : 0;
				int max = isLoop ? start + LOOP_FLING_LIMIT : Math.max(0, getItemsCount() - 1) * h;
				// The velocity is negated to match onScroll: an upward fling has a negative
				// velocityY and must increase the position.
				scroller.fling(0, start, 0, (int) -velocityY, 0, 0, min, max);
				postOnAnimation(scrollStep);
				return true;
			}
		});
	}

	public final void setAdapter(WheelAdapter adapter) {
		this.adapter = adapter;
		scrollToPosition(position);
	}

	public final void setCurrentItem(int currentItem) {
		stopScrolling();
		scrollToPosition(currentItem);
	}

	public final int getCurrentItem() {
		int count = getItemsCount();
		if (count == 0) {
			return 0;
		}
		// Rounds to the nearest item. In loop mode it wraps, so position -1 with 12 items gives
		// ((-1 % 12) + 12) % 12 = 11; otherwise it clamps into range.
		int index = Math.round(position);
		return isLoop ? ((index % count) + count) % count : Math.max(0, Math.min(count - 1, index));
	}

	/**
	 * Text size in dp.
	 */
	public final void setTextSize(float size) {
		if (size > 0) {
			float px = getResources().getDisplayMetrics().density * size;
			paintOuter.setTextSize(px);
			paintCenter.setTextSize(px);
			requestLayout();
			invalidate();
		}
	}

	/**
	 * Unit shown after each item, e.g. 年.
	 */
	public void setLabel(String label) {
		this.label = label == null ? "" : label;
		invalidate();
	}

	public final void setCyclic(boolean cyclic) {
		isLoop = cyclic;
		scrollToPosition(getCurrentItem());
	}

	public final void setOnItemSelectedListener(OnItemSelectedListener onItemSelectedListener) {
		this.onItemSelectedListener = onItemSelectedListener;
	}

	private int getItemsCount() {
		return adapter == null ? 0 : adapter.getItemsCount();
	}

	private int itemHeight() {
		// Never below 1, so the pixel-to-item divisions cannot divide by zero; 36 px text with the
		// default multiplier gives 72 px rows.
		return Math.max(1, (int) (paintCenter.getTextSize() * lineSpacingMultiplier));
	}

	private void scrollToPosition(float newPosition) {
		if (!isLoop) {
			newPosition = Math.max(0, Math.min(Math.max(0, getItemsCount() - 1), newPosition));
		}
		position = newPosition;
		invalidate();
	}

	// Scrolls to the nearest item.
	private void settle() {
		int h = itemHeight();
		int from = Math.round(position * h);
		// Pixel distance to the nearest whole item: position 2.4 at 72 px is 173 px after
		// rounding, the target is 2 * 72 = 144, so dy = -29.
		int dy = Math.round(position) * h - from;
		settling = true;
		// Already on an item, as after a tap without movement, so the selection is reported at
		// once with no animation.
		if (dy == 0) {
			settled();
			return;
		}
		scroller.startScroll(0, from, 0, dy, SETTLE_DURATION);
		postOnAnimation(scrollStep);
	}

	private void settled() {
		settling = false;
		// Snaps to the whole item index; in loop mode this also brings a large or negative
		// position back into 0..count-1.
		position = getCurrentItem();
		invalidate();
		if (onItemSelectedListener != null) {
			onItemSelectedListener.onItemSelected(getCurrentItem());
		}
	}

	private void stopScrolling() {
		scroller.forceFinished(true);
		removeCallbacks(scrollStep);
		settling = false;
	}

	// Moves the wheel one frame along the fling or the settling scroll.
	private final Runnable scrollStep = new Runnable() {
		@Override
		public void run() {
			if (!scroller.computeScrollOffset()) {
				return;
			}
			position = scroller.getCurrY() / (float) itemHeight();
			invalidate();
			if (!scroller.isFinished()) {
				postOnAnimation(this);
			} else if (settling) {
				settled();
			} else {
				settle();
			}
		}
	};

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getActionMasked() == MotionEvent.ACTION_DOWN && getParent() != null) {
			// Stops a scrolling parent from taking over the gesture once the wheel is touched.
			getParent().requestDisallowInterceptTouchEvent(true);
		}
		gestureDetector.onTouchEvent(event);
		int action = event.getActionMasked();
		// A fling keeps the scroller running and settles when it stops.
		if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && scroller.isFinished()) {
			settle();
		}
		return true;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
				resolveSize(itemHeight() * VISIBLE_ITEMS, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int h = itemHeight();
		float centerX = getWidth() / 2f;
		float centerY = getHeight() / 2f;
		canvas.drawLine(0, centerY - h / 2f, getWidth(), centerY - h / 2f, paintDivider);
		canvas.drawLine(0, centerY + h / 2f, getWidth(), centerY + h / 2f, paintDivider);
		int count = getItemsCount();
		if (count == 0) {
			return;
		}
		Paint.FontMetrics fm = paintCenter.getFontMetrics();
		float baseline = -(fm.ascent + fm.descent) / 2f;
		// Covers every row whose centre can fall inside the view, plus one row on each side for
		// rows that are only partly visible.
		int first = (int) Math.floor(position - centerY / h) - 1;
		int last = (int) Math.ceil(position + centerY / h) + 1;
		for (int i = first; i <= last; i++) {
			if (!isLoop && (i < 0 || i >= count)) {
				continue;
			}
			float y = centerY + (i - position) * h;
			String text = getContentText(adapter.getItem(((i % count) + count) % count)) + label;
			canvas.drawText(text, centerX, y + baseline, Math.abs(y - centerY) < h / 2f ? paintCenter : paintOuter);
		}
	}

	// getPickerViewText() of the item when it has one, else toString().
	private String getContentText(Object item) {
		if (item == null) {
			return "";
		}
		try {
			// Looked up by name, so any item with a public no-argument getPickerViewText is shown
			// through it; if there is no such method or the call throws, toString is used.
			Method method = item.getClass().getMethod("getPickerViewText");
			return String.valueOf(method.invoke(item));
		} catch (Exception e) {
			return item.toString();
		}
	}
}
