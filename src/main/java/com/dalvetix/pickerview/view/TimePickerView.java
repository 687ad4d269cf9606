/*
 * Builds five numeric wheels and keeps the length of the day wheel in step with the chosen year
 * and month: whenever the year or month wheel comes to rest, setDays rebuilds the day adapter. A
 * wheel index becomes a value by adding the start of its range, which is startYear for years and 1
 * for months and days. setRange replaces the year adapter and keeps the chosen year when it still
 * fits the new range.
 */
package com.dalvetix.pickerview.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.obtenix.chexian.R;
import com.dalvetix.pickerview.adapter.NumericWheelAdapter;
import com.dalvetix.pickerview.lib.WheelView;
import com.dalvetix.pickerview.listener.OnItemSelectedListener;

import java.util.Calendar;

/**
 * 时间选择器: wheels for year, month, day, hour and minute, starting at the current time; 确定
 * reports the chosen time as "yyyy-MM-dd HH:mm".
 */
public class TimePickerView extends BasePickerView implements View.OnClickListener {
	public enum Type {
		ALL // 年月日时分
	}

	private WheelView wv_year;
	private WheelView wv_month;
	private WheelView wv_day;
	private WheelView wv_hours;
	private WheelView wv_mins;
	private View btnSubmit;
	private int startYear = 1990;
	private int endYear = 2100;
	private OnTimeSelectListener timeSelectListener;

	public TimePickerView(Context context, Type type) {
		super(context);
		LayoutInflater.from(context).inflate(R.layout.pickerview_time, contentContainer);
		btnSubmit = findViewById(R.id.btnSubmit);
		btnSubmit.setOnClickListener(this);
		findViewById(R.id.btnCancel).setOnClickListener(this);
		wv_year = (WheelView) findViewById(R.id.year);
		wv_month = (WheelView) findViewById(R.id.month);
		wv_day = (WheelView) findViewById(R.id.day);
		wv_hours = (WheelView) findViewById(R.id.hour);
		wv_mins = (WheelView) findViewById(R.id.min);
		wv_year.setLabel(context.getString(R.string.pickerview_year));
		wv_month.setLabel(context.getString(R.string.pickerview_month));
		wv_day.setLabel(context.getString(R.string.pickerview_day));
		wv_hours.setLabel(context.getString(R.string.pickerview_hours));
		wv_mins.setLabel(context.getString(R.string.pickerview_minutes));
		wv_year.setAdapter(new NumericWheelAdapter(startYear, endYear));
		wv_month.setAdapter(new NumericWheelAdapter(1, 12));
		wv_hours.setAdapter(new NumericWheelAdapter(0, 23));
		wv_mins.setAdapter(new NumericWheelAdapter(0, 59));
		OnItemSelectedListener monthListener = new OnItemSelectedListener() {
			@Override
			public void onItemSelected(int index) {
				setDays();
			}
		};
		wv_year.setOnItemSelectedListener(monthListener);
		wv_month.setOnItemSelectedListener(monthListener);

		Calendar calendar = Calendar.getInstance();
		wv_year.setCurrentItem(calendar.get(Calendar.YEAR) - startYear);
		// Calendar.MONTH counts from 0, which matches the month wheel index, whose item 0 shows 1.
		wv_month.setCurrentItem(calendar.get(Calendar.MONTH));
		// Must run before the day is selected, because the day wheel has no adapter until setDays
		// gives it one.
		setDays();
		wv_day.setCurrentItem(calendar.get(Calendar.DAY_OF_MONTH) - 1);
		wv_hours.setCurrentItem(calendar.get(Calendar.HOUR_OF_DAY));
		wv_mins.setCurrentItem(calendar.get(Calendar.MINUTE));
	}

	// The day wheel holds as many days as the chosen month has.
	private void setDays() {
		Calendar calendar = Calendar.getInstance();
		// Clears every field, so only the year, month and day set next decide the length of the
		// month.
		calendar.clear();
		calendar.set(startYear + wv_year.getCurrentItem(), wv_month.getCurrentItem(), 1);
		int days = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
		int day = wv_day.getCurrentItem();
		wv_day.setAdapter(new NumericWheelAdapter(1, days));
		// Keeps the day inside the new month: day 31 (index 30) moved into a 30-day month becomes
		// index 29.
		wv_day.setCurrentItem(Math.min(day, days - 1));
	}

	/**
	 * 设置可以选择的年份范围
	 */
	public void setRange(int startYear, int endYear) {
		// Read before startYear changes, because a wheel index names a year only relative to the
		// old start.
		int year = this.startYear + wv_year.getCurrentItem();
		this.startYear = startYear;
		this.endYear = endYear;
		wv_year.setAdapter(new NumericWheelAdapter(startYear, endYear));
		// A chosen year below the new start selects the first year, and one above the new end
		// selects the last.
		wv_year.setCurrentItem(Math.max(0, Math.min(endYear - startYear, year - startYear)));
		setDays();
	}

	public void setCyclic(boolean cyclic) {
		wv_year.setCyclic(cyclic);
		wv_month.setCyclic(cyclic);
		wv_day.setCyclic(cyclic);
		wv_hours.setCyclic(cyclic);
		wv_mins.setCyclic(cyclic);
	}

	public void setOnTimeSelectListener(OnTimeSelectListener timeSelectListener) {
		this.timeSelectListener = timeSelectListener;
	}

	@Override
	public void onClick(View v) {
		if (v == btnSubmit && timeSelectListener != null) {
			// Month and day indexes get 1 added, and %02d pads to two digits, so month index 0
			// prints 01 and hour 9 prints 09.
			timeSelectListener.onTimeSelect(String.format("%d-%02d-%02d %02d:%02d",
					startYear + wv_year.getCurrentItem(), wv_month.getCurrentItem() + 1,
					wv_day.getCurrentItem() + 1, wv_hours.getCurrentItem(), wv_mins.getCurrentItem()));
		}
		dismiss();
	}

	public interface OnTimeSelectListener {
		void onTimeSelect(String date);
	}
}
