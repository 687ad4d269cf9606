/*
 * Shows a list of strings, one word per row, and updateListView swaps in a new list and asks the
 * view to redraw. A null list counts as empty, and each row caches its TextView as the view tag so
 * recycled rows skip the lookup.
 */
package com.obtenix.chexian.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obtenix.chexian.R;

import java.util.ArrayList;

/**
 * 搜索热词列表, 一行一个词。
 */
public class HotSeachAdapter extends BaseAdapter {
	private LayoutInflater mInflater;
	/**
	 * Replaced wholesale by updateListView, never edited in place by this class.
	 */
	private ArrayList<String> list;
	/**
	 * false: 热词行(唯一的调用方传 false)
	 */
	private boolean isHistory;

	public HotSeachAdapter(Context context, ArrayList<String> list, boolean isHistory) {
		mInflater = LayoutInflater.from(context);
		this.list = list;
		this.isHistory = isHistory;
	}

	/**
	 * 换成新的热词列表并刷新
	 */
	public void updateListView(ArrayList<String> list) {
		// Takes the new list by reference, so later changes the caller makes to it show up at the
		// next redraw.
		this.list = list;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// A null list yields zero rows, so the adapter can be attached before any words have
		// arrived.
		return list != null ? list.size() : 0;
	}

	@Override
	public String getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView tv_hot_word;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.listview_hotseach_item, null);
			tv_hot_word = (TextView) convertView.findViewById(R.id.tv_hot_word);
			// The TextView itself is the tag. Any convertView passed back must come from this
			// adapter's own inflate, or the cast below fails.
			convertView.setTag(tv_hot_word);
		} else {
			tv_hot_word = (TextView) convertView.getTag();
		}
		tv_hot_word.setText(getItem(position));
		return convertView;
	}
}
