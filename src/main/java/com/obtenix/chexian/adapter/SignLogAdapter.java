/*
 * Shows sign-in records, one row per DetailPage, each with its mall name, sign time and a "签到码:"
 * line holding the sign value. The caller sets the list, and getView binds each row through a
 * cached holder of three text views.
 */
package com.obtenix.chexian.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obtenix.chexian.R;
import com.obtenix.chexian.domain.DetailPage;

import java.util.List;

// 签到
public class SignLogAdapter extends BaseAdapter
{
	private List<DetailPage> detailPages;// 核心数据

	private Context mContext;
	private LayoutInflater mInflater;



	public SignLogAdapter(Context context)
	{

		mContext = context;
		mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

	}

	/**
	 * Stores the reference only; the caller must call notifyDataSetChanged for the list to redraw.
	 */
	public void setListPageItems(List<DetailPage> detailPages)
	{
		this.detailPages = detailPages;
	}


	@Override
	public int getCount()
	{
		return detailPages != null ? detailPages.size() : 0;
	}

	@Override
	public DetailPage getItem(int position)
	{
		return detailPages != null ? detailPages.get(position) : null;
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent)
	{
		ImageHolder holder;
		if (convertView == null)
		{
			// On first use the row's text views are found once and kept in the tag, so recycled
			// rows skip the lookups.
			convertView = mInflater.inflate(R.layout.sign_log_list_item, null);
			holder = new ImageHolder();
			holder.item_title = (TextView) convertView.findViewById(R.id.item_title_lable);
			holder.item_time_lable = (TextView) convertView.findViewById(R.id.item_time_lable);
			holder.item_signvalue_lable = (TextView) convertView.findViewById(R.id.item_signvalue_lable);
			convertView.setTag(holder);
		}
		else
		{
			holder = (ImageHolder) convertView.getTag();
		}

		DetailPage pageItem = getItem(position);

		if (pageItem != null)
		{
			holder.item_title.setText(pageItem.getMallName());

			holder.item_time_lable.setText(pageItem.getSignTime());
			holder.item_signvalue_lable.setText("签到码:"+pageItem.getSignValue());

		}
		
		return convertView;
	}

	/**
	 * Callback contract that receives the position of the row whose sign button was pressed.
	 */
	public interface SignListener
	{
		public void onSignButtonClick(int position);
	}

	private class ImageHolder
	{
		public TextView item_title;

		public TextView item_time_lable;

		public TextView item_signvalue_lable;
	}

}
