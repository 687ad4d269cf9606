/*
 * Supplies rows for a list of ShopGoods shops and supports page-by-page growth: updateOrdericList
 * appends later pages to the held list and clearList empties it. getView fills each recycled row
 * with name, rating, comment count, address, categories, distance, three flag icons and a rounded
 * shop image. The screen width is read once from SharedPerUtils in the constructor and caps the
 * name width of every row inflated afterwards.
 */
package com.obtenix.chexian.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.obtenix.chexian.R;
import com.obtenix.chexian.domain.ShopGoods;
import com.obtenix.chexian.tools.Log;
import com.obtenix.chexian.tools.SharedPerUtils;
import com.obtenix.chexian.widget.RemoteImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.List;

public class NearShopAdapter extends BaseAdapter {
	private LayoutInflater mInflater;
	private Context mContext;
	private List<ShopGoods> listShopGoods;

	int width;

	public NearShopAdapter(Context context) {
		super();
		mContext = context;
		mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		// Read only once, so later changes to the stored width do not reach this adapter.
		width = SharedPerUtils.getInstanse(mContext).getScreenInfoWidth();
		Log.d("width", width + "");
	}

	/**
	 * Keeps the caller's list by reference without notifying; clearList and updateOrdericList
	 * later change this same list object, so the caller sees those changes too.
	 */
	public void setListPageItems(List<ShopGoods> lg) {
		listShopGoods = lg;
	}

	@Override
	public int getCount() {
		return listShopGoods != null ? listShopGoods.size() : 0;
	}

	@Override
	public ShopGoods getItem(int position) {
		return listShopGoods != null ? listShopGoods.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Empties the held list in place and refreshes; when no list is held yet, it does nothing and
	 * sends no notification.
	 */
	public void clearList() {
		if (listShopGoods != null) {
			listShopGoods.clear();
			notifyDataSetChanged();
		}
	}

	ImageLoader imageLoader = ImageLoader.getInstance();

	public void clearCache() {
		imageLoader.clearMemoryCache();
		imageLoader.clearDiskCache();
	}

	/**
	 * With no list held yet, the incoming list itself is adopted; otherwise its items are
	 * appended, so 10 held plus 10 new gives 20 rows. A null page leaves the data unchanged but
	 * still notifies.
	 */
	public void updateOrdericList(List<ShopGoods> list_subjects) {

		if (listShopGoods == null) {
			listShopGoods = list_subjects;
		} else {
			if (list_subjects == null) {

				notifyDataSetChanged();
				return;
			} else {
				listShopGoods.addAll(list_subjects);
			}
		}
		notifyDataSetChanged();
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		ImageHolder holder;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.layout_near_list_item, null);

			holder = new ImageHolder();
			holder.imageview = (RemoteImageView) convertView.findViewById(R.id.imageview);
			holder.item_icon_1 = (RemoteImageView) convertView.findViewById(R.id.item_icon_1);
			holder.item_icon_2 = (RemoteImageView) convertView.findViewById(R.id.item_icon_2);
			holder.item_icon_3 = (RemoteImageView) convertView.findViewById(R.id.item_icon_3);

			holder.tv_near_name = (TextView) convertView.findViewById(R.id.tv_near_name);
			holder.rb_near_detail_comment = (RatingBar) convertView.findViewById(R.id.rb_near_detail_comment);

			holder.tv_near_detail_comment_number = (TextView) convertView.findViewById(R.id.tv_near_detail_comment_number);
			holder.tv_near_detail_address = (TextView) convertView.findViewById(R.id.tv_near_detail_address);
			holder.tv_near_detail_other_type = (TextView) convertView.findViewById(R.id.tv_near_detail_other_type);
			holder.tv_near_detail_comment_distance = (TextView) convertView.findViewById(R.id.tv_near_detail_comment_distance);
			SharedPerUtils.getInstanse(mContext);
			// The name's maximum width is the stored screen width minus 290 pixels, so 1080 gives
			// 790; it is set once per inflated row because the width never changes after
			// construction.
			holder.tv_near_name.setMaxWidth(width - 290);

			convertView.setTag(holder);
		} else {
			holder = (ImageHolder) convertView.getTag();
		}

		ShopGoods shopGoods = getItem(position);
		if (shopGoods != null) {
			holder.tv_near_name.setText(shopGoods.getName());

			// getStars must parse as a number; Double.parseDouble throws on an empty or
			// non-numeric string, and the exception propagates out of getView.
			holder.rb_near_detail_comment.setRating((float) Double.parseDouble(shopGoods.getStars()));
			holder.tv_near_detail_comment_number.setText(shopGoods.getCommentCount() + "条评价");

			holder.tv_near_detail_address.setText(shopGoods.getAddress());
			holder.tv_near_detail_other_type.setText(shopGoods.getCategoryNames());

			holder.tv_near_detail_comment_distance.setText(shopGoods.getDistance() + "km");

			// Each flag icon is hidden only for exactly "0" and shown for any other value, such as
			// "1"; both branches set visibility, so recycled rows are reset.
			if (shopGoods.getIsVoucher().equals("0")) {
				holder.item_icon_1.setVisibility(View.GONE);
			} else
				holder.item_icon_1.setVisibility(View.VISIBLE);

			if (shopGoods.getIsDiscount().equals("0")) {
				holder.item_icon_2.setVisibility(View.GONE);
			} else
				holder.item_icon_2.setVisibility(View.VISIBLE);

			if (shopGoods.getIsGroupon().equals("0")) {
				holder.item_icon_3.setVisibility(View.GONE);
			} else
				holder.item_icon_3.setVisibility(View.VISIBLE);

			holder.imageview.setScaleType(ImageView.ScaleType.FIT_XY);
			holder.imageview.setDefaultImage(R.drawable.default_picture);
			// Only a non-empty default shop image path is loaded, using the same options as the
			// goods list: corner radius 5, disk-only caching and RGB_565.
			if (!shopGoods.getShopImgDefault().equals("")) {

				try {

					DisplayImageOptions options = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.default_picture)
							.showImageOnFail(R.drawable.default_picture).cacheInMemory(false).cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565)
							.imageScaleType(ImageScaleType.IN_SAMPLE_INT).displayer(new RoundedBitmapDisplayer(5)).build();

					imageLoader.displayImage(shopGoods.getShopImgDefault(), holder.imageview, options);
				} catch (Exception e) {
					e.printStackTrace();
					Log.d("Exception", "NearShopAdapter" + e.getMessage());
				}

			}
		}
		return convertView;
	}

	/**
	 * Row view cache stored in the tag; the three icon views are shown or hidden per row from the
	 * voucher, discount and groupon flags.
	 */
	private class ImageHolder {
		public RemoteImageView imageview;// 店铺图片
		public RemoteImageView item_icon_1, item_icon_2, item_icon_3;// 代金券、优惠、团购标签图标

		public TextView tv_near_name;// 名称
		public RatingBar rb_near_detail_comment;

		public TextView tv_near_detail_comment_number;
		public TextView tv_near_detail_address;
		public TextView tv_near_detail_other_type;// 分类
		public TextView tv_near_detail_comment_distance;

	}
}
