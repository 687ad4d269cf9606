/*
 * Supplies rows of HotTopicInfoEntity items laid out as two columns, with position parity deciding
 * the column. getView reuses a ViewHolder, shows the right divider on even positions, colours the
 * first four titles from fixed colour resources and loads each logo through the shared
 * ImageLoader.
 */
package com.obtenix.chexian.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.obtenix.chexian.R;
import com.obtenix.chexian.domain.entity.HotTopicInfoEntity;
import com.obtenix.chexian.tools.Log;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;

public class HotTopicAdapter extends BaseAdapter {
	private LayoutInflater mInflater;
	private Context mContext;

	private ArrayList<HotTopicInfoEntity> mdatalist;

	public HotTopicAdapter(Context context) {
		super();
		mContext = context;
		mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	private boolean isNear = true;

	/**
	 * Keeps the caller's list by reference and fires both notifications, so observers redraw and
	 * are also told the old data is invalid.
	 */
	public void setListPageItems(ArrayList<HotTopicInfoEntity> datalist) {
		mdatalist = datalist;
		notifyDataSetChanged();
		notifyDataSetInvalidated();
	}

	public void setNear(boolean isNear) {
		this.isNear = isNear;
	}

	@Override
	public int getCount() {
		return mdatalist != null ? mdatalist.size() : 0;
	}

	/**
	 * Shared singleton loader; clearCache wipes its memory and disk caches for every user of the
	 * instance.
	 */
	ImageLoader imageLoader = ImageLoader.getInstance();

	public void clearCache() {
		imageLoader.clearMemoryCache();
		imageLoader.clearDiskCache();
	}

	@Override
	public Object getItem(int position) {
		return mdatalist != null ? mdatalist.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		ViewHolder holder;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.listview_hottopic_item, null);
			holder = new ViewHolder();
			holder.imageview = (ImageView) convertView.findViewById(R.id.item_icon_tl);
			holder.item_title = (TextView) convertView.findViewById(R.id.tv_item_title_tl);
			// Captures the layout's title colours once at inflation so rows at position 4 and
			// later can be reset; otherwise a recycled row last used at position 0 would keep its
			// red title.
			holder.defaultTitleColors = holder.item_title.getTextColors();
			holder.item_content = (TextView) convertView.findViewById(R.id.tv_item_subtitle_tl);
			holder.item_right_line = (ImageView) convertView.findViewById(R.id.right_line);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// 两列布局：左列显示右侧分隔线
		if (position % 2 == 0) {
			// For example, positions 0 and 2 show the divider, while 1 and 3 hide it.
			holder.item_right_line.setVisibility(View.VISIBLE);
		} else {
			holder.item_right_line.setVisibility(View.GONE);
		}

		// Positions 0 to 3 use their own colour resource; later positions keep the layout's colour.
		if (position == 0) {
			holder.item_title.setTextColor(mContext.getResources().getColor(R.color.color_topic_text_red_normal));
		} else if (position == 1) {
			holder.item_title.setTextColor(mContext.getResources().getColor(R.color.color_topic_text_org_normal));
		} else if (position == 2) {
			holder.item_title.setTextColor(mContext.getResources().getColor(R.color.color_topic_text_shenzi_normal));
		} else if (position == 3) {
			holder.item_title.setTextColor(mContext.getResources().getColor(R.color.color_topic_text_blue_normal));
		} else {
			holder.item_title.setTextColor(holder.defaultTitleColors);
		}

		// getView runs only when getCount is positive, which requires mdatalist to be non-null; a
		// null or empty logo path falls through to the default picture.
		if (mdatalist.get(position).getLogoImg() != null && !mdatalist.get(position).getLogoImg().equals("")) {
			try {

				// Same loading rules as the goods list but without rounded corners: default
				// placeholder and failure image, disk-only caching, and RGB_565 with integer
				// subsampling.
				DisplayImageOptions options = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.default_picture)
						.showImageOnFail(R.drawable.default_picture).cacheInMemory(false).cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565)
						.imageScaleType(ImageScaleType.IN_SAMPLE_INT).build();

				imageLoader.displayImage(mdatalist.get(position).getLogoImg(), holder.imageview, options);
			} catch (Exception e) {
				e.printStackTrace();
				Log.d("Exception", "HotTopicAdapter" + e.getMessage());
			}
		} else {
			// Cancel any pending load for this recycled ImageView so an older row's logo cannot
			// appear after the default is set.
			imageLoader.cancelDisplayTask(holder.imageview);
			holder.imageview.setImageResource(R.drawable.default_picture);
		}

		holder.item_title.setText(mdatalist.get(position).getTopicTitle());
		holder.item_content.setText(mdatalist.get(position).getTopicName());

		return convertView;
	}

	/**
	 * Row view cache kept in the row tag; defaultTitleColors holds the layout's original colour
	 * list, restored for positions past 3.
	 */
	private class ViewHolder {
		public ImageView imageview;
		public TextView item_title;
		public ColorStateList defaultTitleColors;
		public TextView item_content;

		public ImageView item_img_subject;
		public ImageView item_img_lable;
		public ImageView item_right_line;

	}
}
