/*
 * Binds order entities to list rows and sends taps to different order screens, depending on the
 * order's flags and on which tab is shown. The caller sets the tab through updateOrdericList,
 * which stores it in currentPage (0 all, 1 unused, 2 awaiting payment, 3 awaiting review, as in
 * the click switch) and appends pages of results. getView then reads that shared currentPage three
 * times: for the status button's click target, for the row's click target, and for which status
 * text and button are shown. Flags come from the entity as strings and are compared with "true" or
 * "0".
 */
package com.obtenix.chexian.adapter.setting;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obtenix.chexian.R;
import com.obtenix.chexian.activity.OrderAvailableActivity;
import com.obtenix.chexian.activity.OrderPayActivity;
import com.obtenix.chexian.activity.OrderUnCommentActivity;
import com.obtenix.chexian.activity.OrderUnCommentDetailsActivity;
import com.obtenix.chexian.activity.OrderUnPayActivity;
import com.obtenix.chexian.activity.OrderUnUseActivity;
import com.obtenix.chexian.domain.entity.SettingOrderInfoEntity;
import com.obtenix.chexian.widget.RemoteImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.ArrayList;

public class Setting_Order_Adapter extends BaseAdapter {
	Context mcontext;
	ArrayList<SettingOrderInfoEntity> morder_list;
	/**
	 * Written only by updateOrdericList and read at bind and click time, so changing tabs without
	 * calling it leaves rows acting for the old tab.
	 */
	private  int currentPage; //用来记录当前页 好做逻辑的判断
	

	public Setting_Order_Adapter(Context context,
			ArrayList<SettingOrderInfoEntity> order_list) {
		mcontext = context;
		morder_list = order_list;
	}
	/**
	 * Leaves the list null until the first updateOrdericList call supplies one.
	 */
	public Setting_Order_Adapter(Context context) {
		mcontext = context;
	}

	@Override
	public Object getItem(int position) {
		return morder_list.get(position);
	}
	
	/**
	 * The first call adopts the given list by reference, and later calls append to it, so 10 rows
	 * plus a page of 5 gives 15. The tab is stored before the null check, so a null page on a
	 * later call still changes currentPage but skips the refresh.
	 */
	public void updateOrdericList(final ArrayList<SettingOrderInfoEntity> list_subjects,
			int postion) {
		currentPage=postion;
		if (morder_list == null) {
			morder_list = list_subjects;
		} else {
			if (list_subjects == null) {
				return;
			}
			morder_list.addAll(list_subjects);
		}
		notifyDataSetChanged();
	}
	
	/**
	 * Empties the list in place without notifying, so the next updateOrdericList appends into this
	 * same object, and its refresh redraws the rows.
	 */
	public void clearOrderList(){
		if(morder_list!=null){
			morder_list.clear();
		}
	}

	@Override
	public int getCount() {
		return morder_list.size();
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		MySettingOrderViewCache holder = null;
		// Held in a final local so both click listeners below capture this row's entity, not
		// whatever the recycled view showed before.
		final SettingOrderInfoEntity infoEntity = (SettingOrderInfoEntity) getItem(position);
		if (convertView == null) {
			holder = new MySettingOrderViewCache();
			convertView = LayoutInflater.from(mcontext).inflate(
					R.layout.listview_setting_order_item, null);
			holder.overRlayout = (RelativeLayout) convertView
					.findViewById(R.id.rl_order_main);
			holder.orderView_iv = (RemoteImageView) convertView
					.findViewById(R.id.order_left_imgview);
			holder.orderView_iv.setTag(Integer.valueOf(position));
			holder.order_title__tv = (TextView) convertView
					.findViewById(R.id.tv_order_top_item_title);
			holder.order_pice_tv = (TextView) convertView
					.findViewById(R.id.tv_order_item_price);
			holder.order_count_tv = (TextView) convertView
					.findViewById(R.id.tv_order_item_order_count);

			holder.order_state_tv = (TextView) convertView
					.findViewById(R.id.tv_order_item_order_state_text);
			holder.order_state_btn = (Button) convertView
					.findViewById(R.id.btn_order_item_order_state);

			convertView.setTag(holder);
		} else {
			holder = (MySettingOrderViewCache) convertView.getTag();
		}
		// Set again on every bind because rows are recycled. It acts only on available orders: an
		// unpaid one (payment state "0") opens the pay screen, and a paid but unreviewed one opens
		// the comment screen with PAGE "0". Any other order does nothing.
		holder.order_state_btn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				if (infoEntity.getIsAvailable().equals("true")) {
					if (infoEntity.getPaymentState().equals("0")) {
						Intent intenttoUnPay = new Intent(mcontext,
								OrderPayActivity.class);
						intenttoUnPay.putExtra("orderId",
								infoEntity.getOrderId());
						mcontext.startActivity(intenttoUnPay);
					} else {
						if (infoEntity.getIsUnCommen().equals("true")) {
							Intent intenttoUnPay = new Intent(mcontext,
									OrderUnCommentActivity.class);
							intenttoUnPay.putExtra("orderId",
									infoEntity.getOrderId());
							intenttoUnPay.putExtra("PAGE", "0");
							mcontext.startActivity(intenttoUnPay);
						}
					}
				}
			}
		});
		// Any currentPage outside 0 to 3 matches no case, and the tap is ignored.
		holder.overRlayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				switch (currentPage) {
				case 0://全部
					// An available order goes, in this order, to the unpaid screen if payment
					// state is "0", to the unused screen if unused, or to review details if
					// unreviewed. A finished order falls back to the unused screen. An unavailable
					// order opens its own screen with name, amount, time and the joined image URL.
					if (infoEntity.getIsAvailable().equals("true")) {
						if (infoEntity.getPaymentState().equals("0")) {
							Intent intenttoUnPay = new Intent(mcontext,
									OrderUnPayActivity.class);
							intenttoUnPay.putExtra("orderId",
									infoEntity.getOrderId());
							mcontext.startActivity(intenttoUnPay);
						} else {
							if (infoEntity.getIsUnUse().equals("true")) {
								Intent intenttoUnUse = new Intent(mcontext,
										OrderUnUseActivity.class);
								intenttoUnUse.putExtra("orderId",
										infoEntity.getOrderId());
								mcontext.startActivity(intenttoUnUse);
							} else {
								if (infoEntity.getIsUnCommen().equals("true")) {
									Intent intenttoUnCommen = new Intent(
											mcontext,
											OrderUnCommentDetailsActivity.class);
									intenttoUnCommen.putExtra("orderId",
											infoEntity.getOrderId());
									intenttoUnCommen.putExtra("PAGE", "0");
									mcontext.startActivity(intenttoUnCommen);
								} else {
									Intent intenttoUnUse = new Intent(mcontext,
											OrderUnUseActivity.class);
									intenttoUnUse.putExtra("orderId",
											infoEntity.getOrderId());
									mcontext.startActivity(intenttoUnUse);
								}
							}
						}
					} else {
						Intent intenttoUnAvailable = new Intent(mcontext,
								OrderAvailableActivity.class);
						intenttoUnAvailable.putExtra("orderContent", infoEntity.getServiceName());
						intenttoUnAvailable
								.putExtra("money", infoEntity.getRMBAmount());
						intenttoUnAvailable.putExtra("orderId",
								infoEntity.getOrderId());
						intenttoUnAvailable.putExtra("goodsTIME",
								infoEntity.getOrderTime());
						intenttoUnAvailable.putExtra("goodsimge",
								infoEntity.getImgNameHost()+infoEntity.getImgName());
						mcontext.startActivity(intenttoUnAvailable);
					}
					break;
				case 1://未消费跳转不同未消费列表
					Intent intenttoUnUse = new Intent(mcontext,
							OrderUnUseActivity.class);
					intenttoUnUse
							.putExtra("orderId", infoEntity.getOrderId());
					mcontext.startActivity(intenttoUnUse);
					break;
				case 2://待支付跳转待支付
					Intent intentToUnPay = new Intent(mcontext,
							OrderUnPayActivity.class);
					intentToUnPay
							.putExtra("orderId", infoEntity.getOrderId());
					mcontext.startActivity(intentToUnPay);
					break;
				case 3://待评价跳转不同待评价列表
					Intent intenttoUnUse1 = new Intent(mcontext,
							OrderUnCommentDetailsActivity.class);
					intenttoUnUse1
							.putExtra("orderId", infoEntity.getOrderId());
					// Passes "3" here, where the all tab passes "0", so the details screen can
					// tell which tab opened it.
					intenttoUnUse1.putExtra("PAGE", "3");
					mcontext.startActivity(intenttoUnUse1);
					break;
				}
			}
		});

		// Made visible again on each bind because the last branch below hides it, and a recycled
		// row could otherwise stay hidden on another tab.
		holder.order_state_tv.setVisibility(View.VISIBLE);
		// The status mirrors the click logic. On the all tab an unpaid order shows the pay button
		// with "待付款", an unused one shows "未消费" with no button, an unreviewed one shows the review
		// button with "待评价", a finished one shows empty text, and an unavailable one shows "已失效".
		// The awaiting-payment tab always shows the pay button. Tabs 1 and 3 hide both views.
		if (currentPage==0) {
			if(infoEntity.getIsAvailable().equals("true")){
				if (infoEntity.getPaymentState().equals("0")) {
					holder.order_state_btn.setVisibility(View.VISIBLE);
					holder.order_state_btn
							.setBackgroundResource(R.drawable.btn_fukuan_normal);
					holder.order_state_tv.setText("待付款");
				} else {
					if (infoEntity.getIsUnUse().equals("true")) {
						holder.order_state_btn.setVisibility(View.GONE);
						holder.order_state_tv.setText("未消费");
					} else {
						if (infoEntity.getIsUnCommen().equals("true")) {
							holder.order_state_btn.setVisibility(View.VISIBLE);
							holder.order_state_btn
									.setBackgroundResource(R.drawable.btn_pingjia_normal);
							holder.order_state_tv.setText("待评价");
						} else {//当都不是的时候 表示交易完成 不处理
							holder.order_state_btn.setVisibility(View.GONE);
							holder.order_state_tv.setText("");
						}
					}
				}
			}else{
				holder.order_state_btn.setVisibility(View.GONE);
				holder.order_state_tv.setText("已失效");
			}
		} else if(currentPage==2){
			holder.order_state_btn.setVisibility(View.VISIBLE);
			holder.order_state_btn
			.setBackgroundResource(R.drawable.btn_fukuan_normal);
			holder.order_state_tv.setText("待付款");
		}else{
			holder.order_state_btn.setVisibility(View.GONE);
			holder.order_state_tv.setVisibility(View.GONE);
		}

		// A null or empty host shows the default picture with no network load. Otherwise the URL
		// is host and image name joined directly, with no separator added.
		if (infoEntity.getImgNameHost() == null
				|| infoEntity.getImgNameHost().equals("")) {
			holder.orderView_iv.setImageResource(R.drawable.default_picture);
		} else {

			// Built again on each bind. It uses memory and disk caching, RGB_565 with sampled
			// scaling to cut bitmap memory, and a rounded-corner displayer with radius 5.
			DisplayImageOptions options = new DisplayImageOptions.Builder()
					.showImageOnLoading(R.drawable.default_picture) // resource
																	// or
																	// drawable
					.showImageOnFail(R.drawable.default_picture) // resource or
																	// drawable
					.cacheInMemory(true).cacheOnDisk(true)
					.bitmapConfig(Bitmap.Config.RGB_565).imageScaleType(ImageScaleType.IN_SAMPLE_INT)
					.displayer(new RoundedBitmapDisplayer(5)).build();
			ImageLoader.getInstance().displayImage(infoEntity.getImgNameHost()+infoEntity.getImgName(), holder.orderView_iv, options);
		}

		holder.order_title__tv.setText(infoEntity.getServiceName());
		// The amount string must parse as a double. It is shown with two decimals, so "12.5" is
		// displayed as "总价 :12.50元".
		holder.order_pice_tv.setText("总价 :"
				+ String.format("%.2f", Double.valueOf(infoEntity.getRMBAmount())) + "元");
		holder.order_count_tv.setText("数量:" + infoEntity.getNumber());

		return convertView;
	}

	/**
	 * Holds the row's views so recycled rows skip findViewById. Its fields are filled once in
	 * getView, when the row is inflated.
	 */
	static final class MySettingOrderViewCache {
		private TextView order_title__tv, order_pice_tv,
				order_count_tv, order_Content_tv,order_state_tv;
		private RemoteImageView orderView_iv;
		private Button order_state_btn; 
		private RelativeLayout overRlayout;
	}
}
