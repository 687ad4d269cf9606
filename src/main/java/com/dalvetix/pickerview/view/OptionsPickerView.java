/*
 * Wraps a single WheelView around an ArrayWheelAdapter of the caller's items. Both buttons dismiss
 * the panel. Only the submit button calls the listener, passing the wheel's centre index as the
 * first argument and 0 for the other two.
 */
package com.dalvetix.pickerview.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.obtenix.chexian.R;
import com.dalvetix.pickerview.adapter.ArrayWheelAdapter;
import com.dalvetix.pickerview.lib.WheelView;

import java.util.ArrayList;

/**
 * 选项选择器: one wheel of items; 确定 reports the position of the item at the centre.
 */
public class OptionsPickerView<T> extends BasePickerView implements View.OnClickListener {
	private WheelView wv_option1;
	private TextView tvTitle;
	private View btnSubmit;
	private OnOptionsSelectListener optionsSelectListener;

	public OptionsPickerView(Context context) {
		super(context);
		// Inflated into contentContainer, which is where the base class findViewById looks for the
		// buttons and the wheel below.
		LayoutInflater.from(context).inflate(R.layout.pickerview_options, contentContainer);
		btnSubmit = findViewById(R.id.btnSubmit);
		btnSubmit.setOnClickListener(this);
		findViewById(R.id.btnCancel).setOnClickListener(this);
		tvTitle = (TextView) findViewById(R.id.tvTitle);
		wv_option1 = (WheelView) findViewById(R.id.options1);
	}

	public void setPicker(ArrayList<T> optionsItems) {
		wv_option1.setAdapter(new ArrayWheelAdapter<T>(optionsItems));
	}

	public void setSelectOptions(int option1) {
		// Outside cyclic mode an index past either end is clamped to the first or last item.
		wv_option1.setCurrentItem(option1);
	}

	public void setCyclic(boolean cyclic) {
		wv_option1.setCyclic(cyclic);
	}

	public void setTitle(String title) {
		tvTitle.setText(title);
	}

	public void setOnoptionsSelectListener(OnOptionsSelectListener optionsSelectListener) {
		this.optionsSelectListener = optionsSelectListener;
	}

	@Override
	public void onClick(View v) {
		if (v == btnSubmit && optionsSelectListener != null) {
			optionsSelectListener.onOptionsSelect(wv_option1.getCurrentItem(), 0, 0);
		}
		dismiss();
	}

	public interface OnOptionsSelectListener {
		void onOptionsSelect(int options1, int option2, int options3);
	}
}
