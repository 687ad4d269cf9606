/*
 * Supplies a list of four share targets, each row an icon and a label taken from two parallel
 * arrays by position. The inflater is fetched once in the constructor, and getView reuses recycled
 * rows through a holder so view lookups by id happen only when a row is first inflated.
 */
package com.obtenix.chexian.adapter.popuwindow;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.obtenix.chexian.R;

public class ShareToAdapter extends BaseAdapter {
	private LayoutInflater mInflater;
	Context mcontext;
	/**
	 * The icon at each index pairs with the label at the same index in names, so both arrays must
	 * keep equal length and order, because getCount reads only pics.
	 */
	int[] pics = { 
			R.drawable.share_to_icon_wxq,
			R.drawable.share_to_icon_wx,
			R.drawable.share_to_icon_weibo,
			R.drawable.share_to_icon_qq, 
};
	String[] names = new String[] {
			"朋友圈", "微信好友", "微博", "QQ" 
	};

	public ShareToAdapter(Context context) {
		mcontext = context;
		mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		return pics.length;
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself, boxed, rather than a data object.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ShareHolder holder;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.bihu_share_to_item, null);
			holder = new ShareHolder();
			holder.pic = (ImageView) convertView
					.findViewById(R.id.iv_share_icon);
			holder.name = (TextView) convertView.findViewById(R.id.tv_share_text);
			convertView.setTag(holder);
		} else {
			holder = (ShareHolder) convertView.getTag();
		}
		// Runs on every bind, new or recycled, so a reused row never keeps the previous position's
		// icon or label.
		holder.pic.setBackgroundDrawable((mcontext.getResources().getDrawable(pics[position])));
		holder.name.setText(names[position]);
		return convertView;
	}

	private class ShareHolder {
		public ImageView pic;
		public TextView name;
	}
}
