/*
 * Shows the goods of one shop as a nested list; ServiceAdapter builds one per shop row. Each row
 * picks a badge from the goods type and appointment flag and loads the picture with Universal
 * Image Loader. It shows the sale price next to the struck-through list price, plus a privilege or
 * gift label. The item list is held by reference, so goods appended to it elsewhere show up after
 * the next notifyDataSetChanged.
 */
package com.obtenix.chexian.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.text.TextPaint;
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
import com.obtenix.chexian.tools.SharedPerUtils;
import com.obtenix.chexian.widget.RemoteImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.List;

public class SubGoodsAdapter extends BaseAdapter {
	// 核心数据
	private List<Goods> listGoods;
	private Activity mContext;
	private LayoutInflater mInflater;

	public SubGoodsAdapter(Activity context) {
		mContext = context;
		mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

	}

	/**
	 * Keeps the caller's list itself; ServiceAdapter passes the shop's live item list here.
	 */
	public void setListMenu(List<Goods> llm) {
		this.listGoods = llm;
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
	 * Shared loader instance; clearCache empties both its memory and disk caches.
	 */
	ImageLoader imageLoader=ImageLoader.getInstance();
	public void clearCache() {
		imageLoader.clearMemoryCache();
		imageLoader.clearDiskCache();
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		ImageHolder holder;
		if (convertView == null) {
			convertView = mInflater.inflate(
					R.layout.layout_business_list_child_item, null);
			holder = new ImageHolder();
			holder.item_icon = (RemoteImageView) convertView.findViewById(R.id.item_icon);
			holder.imageBiqianview = (ImageView) convertView.findViewById(R.id.iamge_biaoqian);
			holder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
			holder.tv_sub_title = (TextView) convertView
					.findViewById(R.id.tv_sub_title);
			holder.tv_detail_current = (TextView) convertView
					.findViewById(R.id.tv_detail_current);
			holder.tv_detail_original = (TextView) convertView
					.findViewById(R.id.tv_detail_original);
			holder.tv_detail_sale = (TextView) convertView
					.findViewById(R.id.tv_detail_sale);
			holder.ll_item = (LinearLayout) convertView
					.findViewById(R.id.ll_item);
		
			holder.yuyue_text=(TextView) convertView.findViewById(R.id.yuyue_text);

			convertView.setTag(holder);
		} else {
			holder = (ImageHolder) convertView.getTag();
		}

		final Goods goods = getItem(position);

		if (goods != null) {
			// Type "3" always shows the foursdian badge. Otherwise the mianyuyue badge shows
			// unless the appointment flag is exactly "1", in which case the badge is hidden.
			if(goods.getGoodsType().equals("3"))
			{
				  Log.d("adapter",position + "foursdian");
				holder.imageBiqianview.setVisibility(View.VISIBLE);
				holder.imageBiqianview.setBackgroundResource(R.drawable.foursdian);
			}else {
				if (!goods.getIsMakeAnAppointment().equals("1")) {
					holder.imageBiqianview.setVisibility(View.VISIBLE);
					holder.imageBiqianview
							.setBackgroundResource(R.drawable.mianyuyue);
				} else {
					holder.imageBiqianview.setVisibility(View.GONE);
					holder.imageBiqianview.setBackgroundResource(R.drawable.foursdian);
				}
			}
			
		
			
			holder.item_icon.setScaleType(ImageView.ScaleType.FIT_XY);
			if (goods.getShowImgPath() != null
					&& !goods.getShowImgPath().equals("")) {
				try {
					/***
					 * universalloader
					 */
					 DisplayImageOptions mOptions;
					 // The image is cached on disk but not in memory, decoded as RGB_565 with
					 // in-sample scaling, and drawn with 5-pixel rounded corners. The default
					 // picture shows while loading and on failure.
					 mOptions =new DisplayImageOptions.Builder()
     				.showImageOnLoading(R.drawable.default_picture) // resource or
     																// drawable
     				.showImageOnFail(R.drawable.default_picture) // resource or drawable
     				.cacheInMemory(false)
     				.cacheOnDisk(true)
     				.bitmapConfig(Bitmap.Config.RGB_565)
     				.imageScaleType(ImageScaleType.IN_SAMPLE_INT)
     				.displayer(new RoundedBitmapDisplayer(5))
     				.build();
	 				imageLoader.displayImage(goods.getShowImgPath(), holder.item_icon, mOptions);

				} catch (Exception e) {
					e.printStackTrace();
					Log.d("Exception", "SubGoodsAdapter" + e.getMessage());
				}
			} else {
				// Cancels any pending load for this recycled view, so a late image cannot replace
				// the default picture.
				imageLoader.cancelDisplayTask(holder.item_icon);
				holder.item_icon.setImageResource(R.drawable.default_picture);
			}

			holder.tv_sub_title.setText(goods.getName());
			holder.tv_title.setText(goods.getTitle());
			if ((goods.getSellPrice() != null)&& (!goods.getSellPrice().equals(""))) {
				holder.tv_detail_current.setText(String.valueOf(goods.getSellPrice()));
				// A sale price containing "～" is a range, so no list price is shown, e.g. "80～120"
				// leaves the original blank.
				if(goods.getSellPrice().indexOf("～")>-1) //vagas
				{
					holder.tv_detail_original.setText("");
				}else
				{
					holder.tv_detail_original.setText(" "+goods.getPrice()+"元 ");
					TextPaint tp = holder.tv_detail_original.getPaint();
					tp.setAntiAlias(true);
					
					// setFlags replaces all paint flags, leaving anti-aliasing plus
					// strike-through. For example, sale "80" and price "100" show "80" beside a
					// struck " 100元 ".
					holder.tv_detail_original.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG | Paint.STRIKE_THRU_TEXT_FLAG);
				}
				
			}else {
				// Without a sale price, only the struck-through list price is shown.
				holder.tv_detail_current.setText("");
				holder.tv_detail_original.setText(" "+goods.getPrice()+"元 ");
				TextPaint tp = holder.tv_detail_original.getPaint();
				tp.setAntiAlias(true);
				holder.tv_detail_original.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG | Paint.STRIKE_THRU_TEXT_FLAG);				
			}
			
			holder.tv_detail_sale.setText("已售"
					+ goods.getShowPurchaseNumber());
			View.OnClickListener layoutOnClickListener = new View.OnClickListener() {
				public void onClick(View v) {
					switch (v.getId()) {
					case R.id.ll_item:
						
						SharedPerUtils.getInstanse(mContext).setpaygoods("servicepage");
					// Any click falls through to the default case and stops there, so only the
					// stored "servicepage" value results.
					default:
						break;
					}
				}
			};
			holder.ll_item.setOnClickListener(layoutOnClickListener);
			// A privilege goods shows "特权" whatever its gift flag. Otherwise a non-zero gift flag
			// shows "赠", and with both at 0 the label is hidden.
			if(goods.getIsPrivilege()==0){
				if(goods.getIsGiftPrivilege()==0){
					holder.yuyue_text.setVisibility(View.GONE);
					holder.yuyue_text.setText("");
				}else{
					holder.yuyue_text.setVisibility(View.VISIBLE);
					holder.yuyue_text.setText("赠");
				}
			}else{
				holder.yuyue_text.setVisibility(View.VISIBLE);
				holder.yuyue_text.setText("特权");
			}
			
		}

		return convertView;
	}

	private class ImageHolder {
		public RemoteImageView item_icon;
		public ImageView imageBiqianview;
		public TextView tv_title;
		public TextView tv_sub_title;
		public TextView tv_detail_original;
		public TextView tv_detail_current;
		public TextView tv_detail_sale;
		public LinearLayout ll_item;
		public TextView yuyue_text;

	}

	/**
	 * Keeps the part before the first dot, e.g. "12.50" becomes "12"; a string without a dot, such
	 * as "12", is returned unchanged.
	 */
	private String GetSimplePrice(String original) {
		String[] strs = original.split("\\.");
		String price=original;
		if (strs.length>1) {
			price=strs[0];
		}
		Log.d("Goods price:", price);
		return price;
	}
}
