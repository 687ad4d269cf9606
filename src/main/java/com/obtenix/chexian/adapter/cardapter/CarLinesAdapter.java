/*
 * Shows car series or car models by name, one per row. The isLine flag, fixed at construction,
 * decides whether every row shows the right arrow. updateListView swaps the list by reference and
 * redraws, and a null list counts as empty.
 */
package com.obtenix.chexian.adapter.cardapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.obtenix.chexian.R;
import com.obtenix.chexian.domain.entity.CarBandItemEntity;

import java.util.ArrayList;

/**
 * 车系 / 车型列表。车系行(isLine 为 true)带右箭头, 点了进下一级; 车型是最后一级, 不带箭头。
 */
public class CarLinesAdapter extends BaseAdapter {
	private LayoutInflater mInflater;
	private ArrayList<CarBandItemEntity> list;
	/**
	 * This flag applies to all rows alike and cannot be changed after construction, so a series
	 * list and a model list need separate adapters.
	 */
	private boolean isLine;

	public CarLinesAdapter(Context context, ArrayList<CarBandItemEntity> list, boolean isLine) {
		mInflater = LayoutInflater.from(context);
		this.list = list;
		this.isLine = isLine;
	}

	/**
	 * 列表数据变化时调用
	 */
	public void updateListView(ArrayList<CarBandItemEntity> list) {
		this.list = list;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return list != null ? list.size() : 0;
	}

	@Override
	public CarBandItemEntity getItem(int position) {
		// Throws if the list is null or the position is out of range. getCount returns 0 for a
		// null list, so the ListView does not ask in that case.
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.listview_carlines_item, null);
			holder = new ViewHolder();
			holder.tv_line_name = (TextView) convertView.findViewById(R.id.tv_line_name);
			holder.iv_line_arrow = (ImageView) convertView.findViewById(R.id.iv_line_arrow);
			// The holder is stored as the tag, so a recycled row's name and arrow views are found
			// without findViewById.
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.tv_line_name.setText(getItem(position).getName());
		// Visibility is set on every bind, in both directions, so a recycled row always matches
		// this adapter's flag.
		holder.iv_line_arrow.setVisibility(isLine ? View.VISIBLE : View.GONE);
		return convertView;
	}

	private class ViewHolder {
		public TextView tv_line_name;
		public ImageView iv_line_arrow;
	}
}
