/*
 * Shows a list of shops, one row per ShopGoods, each holding a nested SubGoodsAdapter list of that
 * shop's goods. Callers supply or extend the backing list through the setter and update methods,
 * and getView binds each row from it. Tapping a row's "more" area starts a background thread that
 * fetches the next goods page through DataFactory and appends it to that shop's item list. It then
 * posts message 108 to mHandler, which refreshes the list on the thread that created the adapter.
 * postShopGoods is shared by all rows and is rewritten with the shop id and page before each
 * fetch.
 */
package com.obtenix.chexian.adapter;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.obtenix.chexian.R;
import com.obtenix.chexian.domain.Goods;
import com.obtenix.chexian.domain.PostShopGoods;
import com.obtenix.chexian.domain.ShopGoods;
import com.obtenix.chexian.tools.DataFactory;
import com.obtenix.chexian.tools.SharedPerUtils;
import com.obtenix.chexian.widget.ListViewForScrollView;
import com.obtenix.chexian.widget.RemoteImageView;
import com.obtenix.chexian.widget.xlistview.XListView;

import java.util.ArrayList;
import java.util.List;

public class ServiceAdapter extends BaseAdapter  implements XListView.IXListViewListener,AdapterView.OnItemClickListener {
	// 核心数据
	private List<ShopGoods> listShopGoods;
	/**
	 * Kept as an Activity because it is passed on to SubGoodsAdapter, DataFactory and
	 * SharedPerUtils.
	 */
	private Activity mContext;
	private LayoutInflater mInflater;
	/**
	 * Screen width from SharedPerUtils, used to cap the shop-name width in getView.
	 */
	int width;
	private int count;
	/**
	 * A single holder shared by all getView calls: each call reassigns it before any use, so it
	 * only ever points at the row being bound.
	 */
	private ImageHolder holder = null;
	private PostShopGoods postShopGoods;
	/**
	 * Always points at the adapter created by the most recent getView call; mHandler checks it is
	 * non-null before refreshing.
	 */
	private SubGoodsAdapter subGoodsAdapter;
	
	public ServiceAdapter(Activity context) {
		mContext = context;
		mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		postShopGoods=new PostShopGoods();
		width = SharedPerUtils.getInstanse(mContext).getScreenInfoWidth();
	}
	/**
	 * Stores the list by reference without notifying, so the caller must call
	 * notifyDataSetChanged; later clears and appends act on this same list.
	 */
	public void setListPageItems(List<ShopGoods> lg) {
		this.listShopGoods = lg;
	}
	
	/**
	 * Empties the stored list in place, so a list handed in through setListPageItems is emptied
	 * for its owner too.
	 */
	public void setListPageItemsClear() {
		if(this.listShopGoods!=null)
		{
			this.listShopGoods.clear();
			this.notifyDataSetChanged();
		}
	}
	/**
	 * With no list yet, the argument is adopted as is, even if null. Otherwise a null argument
	 * only refreshes, and a non-null one is appended, e.g. 10 shops plus 10 more gives 20 rows.
	 */
	public void updateOrdericList(List<ShopGoods> list_subjects){
		if(this.listShopGoods==null)
		{
			this.listShopGoods=list_subjects;
		}else
		{
			if(list_subjects==null)
			{
				this.notifyDataSetChanged();
				return;
			}
			this.listShopGoods.addAll(list_subjects);
		}
		this.notifyDataSetChanged();
	}
	public void setPostShopGoods(PostShopGoods psg)
	{
		postShopGoods=psg;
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

	@Override
	public View getView(final int position, View convertView,
			ViewGroup parent) {
		if (convertView == null) {
			// Inflated with a null parent, and the child views are looked up once and cached in
			// the tag for reuse.
			convertView = mInflater.inflate(R.layout.layout_business_list_item,
					null);
			holder = new ImageHolder();
			holder.item_icon_1 = (RemoteImageView) convertView.findViewById(R.id.item_icon_1);
			holder.item_icon_2 = (RemoteImageView) convertView.findViewById(R.id.item_icon_2);
			holder.item_icon_3 = (RemoteImageView) convertView.findViewById(R.id.item_icon_3);
			holder.tv_business_name = (TextView) convertView.findViewById(R.id.tv_business_name);
			holder.rb_business_detail_comment = (RatingBar) convertView.findViewById(R.id.rb_business_detail_comment);
			holder.tv_business_detail_comment_number = (TextView) convertView.findViewById(R.id.tv_business_detail_comment_number);
			holder.tv_business_detail_address = (TextView) convertView.findViewById(R.id.tv_business_detail_address);
			holder.tv_business_detail_distance = (TextView) convertView.findViewById(R.id.tv_business_detail_distance);
			holder.tv_item_more = (TextView) convertView.findViewById(R.id.tv_item_more);
			holder.ll_business_list_item_more = (LinearLayout) convertView.findViewById(R.id.ll_business_list_item_more);
			holder.ll_business_header=(LinearLayout) convertView.findViewById(R.id.ll_business_header);
			holder.xlv_business_list_item_list = (ListViewForScrollView) convertView
					.findViewById(R.id.xlv_business_list_item_list);	
			// Leaves 100 pixels beside the shop name, e.g. a 1080-pixel screen allows 980.
			holder.tv_business_name.setMaxWidth(width-100);
			convertView.setTag(holder);
		} else {
			holder = (ImageHolder) convertView.getTag();
		}
		
		final ShopGoods shopGoods = getItem(position);
		
		
		if (shopGoods != null) {
			// Integer.valueOf throws NumberFormatException if the goods count is not a whole
			// number.
			int count=Integer.valueOf(shopGoods.getGoodsCount());
			holder.tv_item_more.setText(String.valueOf(count));
			// "More" appears only when more goods exist and the row still shows exactly its first
			// two items. After a fetch adds items, the size is no longer 2 and the area hides on
			// the next bind.
			if((count>0)&&shopGoods.getItems().size()==2)
				holder.ll_business_list_item_more.setVisibility(View.VISIBLE);
			else
				holder.ll_business_list_item_more.setVisibility(View.GONE);
			holder.tv_business_name.setText(shopGoods.getName());
			holder.tv_business_detail_comment_number.setText(shopGoods.getCommentCount() + "条评价");
			holder.tv_business_detail_address.setText(shopGoods.getMainPartArea());
			// The star rating comes as a string; Double.parseDouble throws on a non-numeric value.
			holder.rb_business_detail_comment.setRating((float) Double.parseDouble(shopGoods.getStars()));
			holder.tv_business_detail_distance.setText(shopGoods.getDistance() + "km");
			// Each badge icon is hidden only when its flag is exactly "0"; any other value shows
			// it.
			if(shopGoods.getIsVoucher().equals("0"))
			{
				holder.item_icon_1.setVisibility(View.GONE);
			}else  
			{
				holder.item_icon_1.setVisibility(View.VISIBLE);
			}
			
			if(shopGoods.getIsDiscount().equals("0"))
			{
				holder.item_icon_2.setVisibility(View.GONE);
			}else 
			{
				holder.item_icon_2.setVisibility(View.VISIBLE);
			}
			
			if(shopGoods.getIsGroupon().equals("0"))
			{
				holder.item_icon_3.setVisibility(View.GONE);
			}else 
			{

	
				holder.item_icon_3.setVisibility(View.VISIBLE);
			}
			
			View.OnClickListener layoutOnClickListener = new View.OnClickListener() {
				public void onClick(View v) {
					switch (v.getId()) {
						case R.id.ll_business_list_item_more:
							// The network fetch runs off the main thread. Locking on the adapter
							// makes two quick taps run one after the other, and the second then
							// returns at the size check if the first added goods.
							new Thread() { 
								public void run() { 
									synchronized (ServiceAdapter.this) {
									if (shopGoods.getItems().size() != 2) return;
									postShopGoods.shopid=shopGoods.getShopId();
									// Always asks for page "2"; if that page comes back empty, the
									// size stays 2 and another tap fetches it again.
									postShopGoods.pageIndex="2";
									ArrayList<Goods> lg = DataFactory
											.PostMoreShopGoods(mContext, postShopGoods);
									for(int i=0;i<lg.size();i++)
									{
										shopGoods.getItems().add(lg.get(i));
									}
									
									// The UI cannot be touched from this thread, so the fetched
									// list goes to mHandler to trigger the refresh.
									Message mess = mHandler.obtainMessage(
											108, lg);  
									mHandler.sendMessage(mess);
									}
								}
							}.start();
							break;
						case R.id.ll_business_header:
							SharedPerUtils.getInstanse(mContext).setpaygoods("servicepage");
							break;
						default:
							break;
						}
					}
				};
			// A fresh sub-adapter is built on every bind, so the nested list reflects the shop's
			// current items, including any appended by a fetch.
			subGoodsAdapter = new SubGoodsAdapter(mContext);
			subGoodsAdapter.setListMenu(shopGoods.getItems());
			holder.xlv_business_list_item_list.setAdapter(subGoodsAdapter);
			holder.ll_business_list_item_more.setOnClickListener(layoutOnClickListener);
			holder.ll_business_header.setOnClickListener(layoutOnClickListener);
		}

		return convertView;
	}
	
	private class ImageHolder {
		public RemoteImageView item_icon_1;
		public RemoteImageView item_icon_2;
		public RemoteImageView item_icon_3;
		public TextView tv_business_name;
		public RatingBar rb_business_detail_comment;
		public TextView tv_business_detail_comment_number;
		public TextView tv_business_detail_address;
		public TextView tv_business_detail_distance;
		public TextView tv_item_more;
		public LinearLayout ll_business_list_item_more;
		public LinearLayout ll_business_header;
		public TextView tv_business_detail_current;
		public ListViewForScrollView xlv_business_list_item_list;
		
		
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		
	}

	/**
	 * Both list callbacks are empty, so pull-to-refresh and load-more events reaching this
	 * listener change nothing.
	 */
	@Override
	public void onLoadMore() {
		
	}

	@Override
	public void onRefresh() {
		
	}
	
	/**
	 * Created with the no-argument constructor, so it runs on the Looper of the thread that built
	 * the adapter.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
				case 108: 
					List<Goods> lsg = (List<Goods>) msg.obj;
					// Redraws only when the fetch returned goods; an empty or null page leaves the
					// rows as they are.
					if (lsg != null && !lsg.isEmpty()) {
						if (subGoodsAdapter != null)
							notifyDataSetChanged();
					}
					break;
			}
		}
	};
	
}
