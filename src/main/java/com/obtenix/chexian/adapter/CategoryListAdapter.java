/*
 * Feeds a ListView of category rows from a list of maps, each row read by its "name" and "count"
 * keys, and marks one position as highlighted. getView builds a new row from category_item on
 * every call, fills it, colours it by whether its position equals the highlight index, then
 * measures it and stores its height in rowheight. setHighLightId and SetDisplayArrow only change
 * fields, so their effect shows on rows built after the call.
 */
package com.obtenix.chexian.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.obtenix.chexian.R;

import java.util.ArrayList;
import java.util.HashMap;

public class CategoryListAdapter extends BaseAdapter {

	private Context context;
	private ArrayList<HashMap<String, Object>> itemList;
	/**
	 * Height in pixels of the row built most recently, measured with no size limits; it stays 0
	 * until getView first runs.
	 */
	public float rowheight = 0;
	/**
	 * Position of the highlighted row; any negative value, such as the default -1, highlights no
	 * row.
	 */
	private int highlight = -1;
	private boolean isDispayArrow = false;//是否显示向右的箭头标志展开子目录

	private class Datalist {
		public TextView mNameTextView;
		public TextView countTextView;
		public ImageView mImage;
	}

	public CategoryListAdapter(Context context,
			ArrayList<HashMap<String, Object>> item,int highlight) {
		this.context = context;
		itemList = item;
		this.highlight = highlight;
	}

	@Override
	public int getCount() {
		return itemList.size();
	}

	public void SetDisplayArrow(boolean isdisplay){
		this.isDispayArrow = isdisplay;
	}
	@Override
	public Object getItem(int position) {
		return itemList.get(position);
	}
    public void setHighLightId(int ua){
    	highlight = ua;
    }
	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Datalist data = new Datalist();
		// A fresh view is inflated on each call, so nothing carries over from a recycled row, and
		// every branch below must set both the background and the text colour.
		convertView = LayoutInflater.from(context).inflate(
				R.layout.category_item, null);
		data.mNameTextView = (TextView) convertView
				.findViewById(R.id.name);
		data.countTextView = (TextView) convertView.findViewById(R.id.count);
		data.mImage = (ImageView)convertView.findViewById(R.id.haschild);
		data.mNameTextView.setText(itemList.get(position).get("name").toString());
		// A zero count becomes empty text: a count of 0 gives "", a count of 12 gives "12". Values
		// are read through toString, so a map missing the "name" or "count" key throws here.
		if (!itemList.get(position).get("count").toString().equals("0"))
			data.countTextView.setText(itemList.get(position).get("count")
					.toString());
		else
			data.countTextView.setText("");
		data.countTextView.setVisibility(View.GONE);
		if(!isDispayArrow){
		   data.mImage.setVisibility(View.GONE);	
		}else{
		   data.mImage.setVisibility(View.VISIBLE);
		}
		// With highlight 2, row 2 gets a light grey background and red text, and every other row
		// gets a transparent background and grey text.
		if (highlight >= 0) {
			if (position == highlight) {
				convertView.setBackgroundColor(Color.rgb(242, 242, 242));
				data.mNameTextView.setTextColor(Color.RED);
			}
				
			else {
				convertView.setBackgroundColor(Color.TRANSPARENT);
				data.mNameTextView.setTextColor(Color.GRAY);
			}
				
		}
		else{
			convertView.setBackgroundColor(Color.TRANSPARENT);
			data.mNameTextView.setTextColor(Color.GRAY);
		}
		
		// Unspecified specs let the row take its natural height, which is then copied into
		// rowheight.
		convertView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
				View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
		rowheight = convertView.getMeasuredHeight();
		return convertView;
	}
}
