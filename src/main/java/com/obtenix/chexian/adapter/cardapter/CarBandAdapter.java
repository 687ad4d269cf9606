/*
 * Lists car brands grouped by the first letter of their sort letters, with a logo and name on
 * every row. The first row of each group also shows that letter. A row counts as a group head when
 * getPositionForSection, searching from the top, finds it as the first row whose upper-cased first
 * letter equals the row's own first char. This only works if the list is sorted so that each
 * letter's rows are contiguous, and every item has a non-empty SortLetters. Logos load
 * asynchronously through the shared Universal Image Loader instance.
 */
package com.obtenix.chexian.adapter.cardapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.obtenix.chexian.R;
import com.obtenix.chexian.domain.entity.CarBandItemEntity;
import com.obtenix.chexian.tools.Log;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;

/**
 * 车品牌列表: 按拼音首字母分组, 每组第一行上方显示字母; 每行有品牌图标和名称。
 */
public class CarBandAdapter extends BaseAdapter {
	private LayoutInflater mInflater;
	private ArrayList<CarBandItemEntity> list;
	ImageLoader imageLoader = ImageLoader.getInstance();

	public CarBandAdapter(Context context, ArrayList<CarBandItemEntity> list) {
		mInflater = LayoutInflater.from(context);
		this.list = list;
	}

	/**
	 * 列表数据变化时调用
	 */
	public void updateListView(ArrayList<CarBandItemEntity> list) {
		// The list is replaced by reference and the view is redrawn, which also re-runs the
		// group-head checks against the new order.
		this.list = list;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// A null list gives zero rows. getPositionForSection loops up to this count, so it returns
		// -1 on a null list.
		return list != null ? list.size() : 0;
	}

	@Override
	public CarBandItemEntity getItem(int position) {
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
			convertView = mInflater.inflate(R.layout.listview_carband_item, null);
			holder = new ViewHolder();
			holder.tv_catalog = (TextView) convertView.findViewById(R.id.tv_catalog);
			holder.iv_band_logo = (ImageView) convertView.findViewById(R.id.iv_band_logo);
			holder.tv_band_name = (TextView) convertView.findViewById(R.id.tv_band_name);
			// The holder keeps the three child views, so recycled rows reuse them without calling
			// findViewById again.
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		CarBandItemEntity item = getItem(position);

		// 本组第一行显示字母
		int section = getSectionForPosition(position);
		// Example, with letters A, A, B: row 1 has section 'A' (65), the search returns 0, and its
		// letter is hidden; row 2 has 'B', the search returns 2, and it shows "B". Because the
		// section is the raw char while the search upper-cases, the letter only appears if the
		// sort letters are already upper case.
		if (position == getPositionForSection(section)) {
			holder.tv_catalog.setVisibility(View.VISIBLE);
			holder.tv_catalog.setText(item.getSortLetters());
		} else {
			// GONE frees the letter's space. It must be set here because a recycled group-head row
			// would otherwise keep its letter visible.
			holder.tv_catalog.setVisibility(View.GONE);
		}
		holder.tv_band_name.setText(item.getName());

		// The placeholder is set first, so a recycled row never shows the previous brand's logo
		// while the new one loads, or when this item has no path.
		holder.iv_band_logo.setImageResource(R.drawable.default_picture);
		if (item.getImgPath() != null && !item.getImgPath().equals("")) {
			try {
				// No memory cache but a disk cache. RGB_565 uses two bytes per pixel instead of
				// four, and IN_SAMPLE_INT decodes downsampled by a whole-number factor to save
				// memory.
				DisplayImageOptions options = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.default_picture)
						.showImageOnFail(R.drawable.default_picture).cacheInMemory(false).cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565)
						.imageScaleType(ImageScaleType.IN_SAMPLE_INT).build();
				imageLoader.displayImage(item.getImgPath(), holder.iv_band_logo, options);
			} catch (Exception e) {
				// If the display call throws, the row keeps the placeholder and only a log entry
				// is written.
				e.printStackTrace();
				Log.d("Exception", "CarBandAdapter" + e.getMessage());
			}
		}
		return convertView;
	}

	/**
	 * 某行所在分组的字母(char 值)
	 */
	public int getSectionForPosition(int position) {
		// Returns the first char as an int, e.g. "B" gives 66. It throws if SortLetters is null or
		// empty.
		return list.get(position).getSortLetters().charAt(0);
	}

	/**
	 * 某字母分组的第一行位置, 没有这个字母时返回 -1
	 */
	public int getPositionForSection(int section) {
		// This is a linear scan from the top, so each row bind costs time in proportion to the
		// list length.
		for (int i = 0; i < getCount(); i++) {
			String sortStr = list.get(i).getSortLetters();
			char firstChar = sortStr.toUpperCase().charAt(0);
			if (firstChar == section) {
				return i;
			}
		}
		// -1 never equals a real position, so a row whose letter is not found gets no group
		// letter.
		return -1;
	}

	private class ViewHolder {
		public TextView tv_catalog;
		public ImageView iv_band_logo;
		public TextView tv_band_name;
	}
}
