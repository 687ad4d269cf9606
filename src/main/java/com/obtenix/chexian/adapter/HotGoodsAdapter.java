/*
 * Backs a list of goods rows: the caller hands over a list with setListPageItems, getCount and
 * getItem read it, and getView fills a recycled row from one Goods entry. Each row shows title,
 * name, distance, prices and sales count. It also shows a corner label chosen from the goods type
 * and appointment flag, a text badge chosen from the privilege flags, and a rounded remote image
 * loaded through the shared ImageLoader singleton. Because rows are recycled, each branch sets
 * visibility and text explicitly, so no value from an earlier position carries over.
 */
package com.obtenix.chexian.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obtenix.chexian.R;
import com.obtenix.chexian.domain.Goods;
import com.obtenix.chexian.tools.Log;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.List;

public class HotGoodsAdapter extends BaseAdapter {
	private LayoutInflater mInflater;
	private Context mContext;
	private List<Goods> listGoods;

	public HotGoodsAdapter(Context context) {
		super();

		mContext = context;
		mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

	}

	/**
	 * Stores the caller's list by reference without notifying, so the caller must call
	 * notifyDataSetChanged after swapping lists; a null list makes the adapter report zero rows.
	 */
	public void setListPageItems(List<Goods> lg) {
		listGoods = lg;
	}

	@Override
	public int getCount() {
		return listGoods != null ? listGoods.size() : 0;
	}

	@Override
	public Goods getItem(int position) {
		return listGoods != null ? listGoods.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Process-wide loader instance; clearCache empties both its memory and disk caches, which
	 * affects every user of this same instance, not only this adapter.
	 */
	ImageLoader imageLoader = ImageLoader.getInstance();

	public void clearCache() {
		imageLoader.clearMemoryCache();
		imageLoader.clearDiskCache();
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		ImageHolder holder;
		// Child views are inflated and looked up only for a fresh row; recycled rows bring back
		// their holder through the tag set below.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.layout_frist_recommend_item, null);
			holder = new ImageHolder();
			holder.imageview = (ImageView) convertView.findViewById(R.id.imageview);
			holder.imageBiqianview = (ImageView) convertView.findViewById(R.id.iamge_biaoqian);
			holder.item_title = (TextView) convertView.findViewById(R.id.item_title);
			holder.item_content = (TextView) convertView.findViewById(R.id.item_content);
			holder.item_distanse = (TextView) convertView.findViewById(R.id.item_distanse);
			holder.item_detail_price_current = (TextView) convertView.findViewById(R.id.item_detail_price_current);
			holder.item_detail_price_original = (TextView) convertView.findViewById(R.id.item_detail_price_original);
			// The original price starts hidden and is shown later only for goods types 1 and 3.
			holder.item_detail_price_original.setVisibility(View.GONE);
			holder.item_detail_sale = (TextView) convertView.findViewById(R.id.item_detail_sale);
			holder.ll_detail_yuyue = (LinearLayout) convertView.findViewById(R.id.ll_detail_yuyue);
			holder.yuyue_text = (TextView) convertView.findViewById(R.id.yuyue_text);
			convertView.setTag(holder);
		} else {
			holder = (ImageHolder) convertView.getTag();
		}

		Goods shopGoods = getItem(position);
		if (shopGoods != null) {
			holder.item_title.setText(shopGoods.getTitle());
			holder.item_content.setText(shopGoods.getName());
			holder.item_distanse.setText(shopGoods.getDistance() + "km");
			holder.item_detail_price_current.setText(shopGoods.getSellPrice());
			holder.item_detail_price_original.setText(" " + shopGoods.getPrice() + "元 ");
			holder.item_detail_price_original.getPaint().setAntiAlias(true);// 抗锯齿
			// Replacing the paint flags adds strike-through, so the original price reads as
			// crossed out, and keeps anti-aliasing on.
			holder.item_detail_price_original.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
			if (shopGoods.getGoodsType().equals("1") || shopGoods.getGoodsType().equals("3")) {
				holder.item_detail_price_original.setVisibility(View.VISIBLE);
			} else {
				holder.item_detail_price_original.setVisibility(View.GONE);
			}
			// Type 3 always shows the foursdian label; other types show the mianyuyue label unless
			// getIsMakeAnAppointment is exactly "1", in which case the label is hidden.
			if (shopGoods.getGoodsType().equals("3")) {// 4s店
				Log.d("adapter", position + "foursdian");
				holder.imageBiqianview.setVisibility(View.VISIBLE);
				holder.imageBiqianview.setBackgroundResource(R.drawable.foursdian);

			} else {// 不是4s店看是否免预约
				// This hiding is overridden by the privilege block below, which sets the badge's
				// visibility for every row.
				holder.yuyue_text.setVisibility(View.GONE);
				if (!shopGoods.getIsMakeAnAppointment().equals("1")) {
					Log.d("adapter", position + "mianyuyue");
					holder.imageBiqianview.setVisibility(View.VISIBLE);
					holder.imageBiqianview.setBackgroundResource(R.drawable.mianyuyue);
				} else
				// 如果不免预约，就显示标签为空
				{
					Log.d("adapter", position + "GONE");
					holder.imageBiqianview.setVisibility(View.GONE);
					holder.imageBiqianview.setBackgroundResource(R.drawable.foursdian);
				}

			}
			// 特权标签优先，其次是赠品标签
			if (shopGoods.getIsPrivilege() == 0) {
				// Example: isPrivilege 0 with isGiftPrivilege 1 shows 赠; isPrivilege 1 shows 特权
				// whatever the gift flag is; both flags 0 hide the badge and clear its text.
				if (shopGoods.getIsGiftPrivilege() == 0) {
					holder.yuyue_text.setVisibility(View.GONE);
					holder.yuyue_text.setText("");
				} else {
					holder.yuyue_text.setVisibility(View.VISIBLE);
					holder.yuyue_text.setText("赠");
				}
			} else {
				holder.yuyue_text.setVisibility(View.VISIBLE);
				holder.yuyue_text.setText("特权");
			}
			holder.item_detail_sale.setText("已售" + shopGoods.getShowPurchaseNumber());

			holder.imageview.setScaleType(ImageView.ScaleType.FIT_XY);
			// A load starts only for a non-empty path; getShowImgPath must not be null here, since
			// equals is called on it.
			if (!shopGoods.getShowImgPath().equals("")) {
				try {

					// Options are rebuilt for each row: default_picture serves as both placeholder
					// and failure image, bitmaps skip the memory cache but go to disk, decode as
					// RGB_565 with integer subsampling, and are drawn with corner radius 5.
					DisplayImageOptions imageoptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.default_picture)
							.showImageOnFail(R.drawable.default_picture).cacheInMemory(false).cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565)
							.imageScaleType(ImageScaleType.IN_SAMPLE_INT).displayer(new RoundedBitmapDisplayer(5)).build();

					imageLoader.displayImage(shopGoods.getShowImgPath(), holder.imageview, imageoptions);
				} catch (Exception e) {
					e.printStackTrace();
					Log.d("Exception", "HotGoodsAdapter" + e.getMessage());
				}
			} else {
				// Cancelling first stops a load still pending from the recycled view's previous
				// row from replacing the default picture.
				imageLoader.cancelDisplayTask(holder.imageview);
				holder.imageview.setImageResource(R.drawable.default_picture);
			}
		}
		return convertView;
	}

	private String GetSimplePrice(String m) {
		String[] strs = m.split("\\.");
		String mm = m + "";
		if (strs.length > 1) {
			mm = strs[0];
		}
		return mm;
	}

	/**
	 * Per-row cache of child views kept in the row's tag, so findViewById runs only once per
	 * inflated row.
	 */
	private class ImageHolder {
		public ImageView imageview;
		public ImageView imageBiqianview;
		public TextView item_title;
		public TextView item_content;
		public TextView item_distanse;
		public TextView item_detail_price_current, item_detail_price_original, yuyue_text;
		public TextView item_detail_sale;
		public LinearLayout ll_detail_yuyue;
	}
}
