/*
 * Serves a fixed number of order tabs to a ViewPager, keeping one ViewpagerItem per position in a
 * map so a page is built once and reloaded when it comes back. instantiateItem creates or reloads
 * pages, destroyItem only recycles them, and setPrimaryItem records the current tab and triggers
 * each page's data load the first time that page becomes primary. Because getItemPosition reports
 * every page as changed, the pager calls instantiateItem again when notified, and the cache turns
 * that into a reload rather than a new view.
 */
package com.obtenix.chexian.adapter.setting;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.obtenix.chexian.adapter.SettingAdapter;
import com.obtenix.chexian.tools.Log;
import com.obtenix.chexian.widget.ViewpagerItem;

import java.util.HashMap;

public class Setting_ViewPager_Adapter extends SettingAdapter {
	
	public static final int MESSAGE_ORDER_UPDATE_ALL_VIEW = 0;
	public static final int MESSAGE_ORDER_UPDATE_WAITPAY_VIEW = 1;
	public static final int MESSAGE_ORDER_UPDATE_NOUSE = 2;
	public static final int MESSAGE_ORDER_UPDATE_WAITDIS = 3;
	
	private int pagerCount;
	private int currentPager;
	private Context context;
	private HashMap<Integer, ViewpagerItem> hashMap;
	
	/**
	 * One flag per page index from 0 to 3, set once that page's setData has run.
	 */
	boolean positionValue[] = new boolean[4];
	
	public int getCurrentPager() {
		return currentPager;
	}

	public void setCurrentPager(int currentPager) {
		this.currentPager = currentPager;
	}

	public Setting_ViewPager_Adapter(Context context,int pagerCount) {
		super();
		this.context = context;
		this.pagerCount = pagerCount;
		
		hashMap = new HashMap<Integer, ViewpagerItem>();
	}

	

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		ViewpagerItem item =(ViewpagerItem) object;
		// Recycles the item but leaves it in the container and in the map, so instantiateItem can
		// hand the same view back later.
		item.recycle();
	}

	@Override
	public Object instantiateItem(ViewGroup container, int pos) {
		Log.v("guo", "instantiateItem.............");
		ViewpagerItem item;
		// A cached position reloads its existing view. A new one is built, cached and added to the
		// container exactly once, so pages are never added twice.
		if(hashMap.containsKey(pos)){
			item = hashMap.get(pos);
			item.reload(pos);
			
		}else{
			item = new ViewpagerItem(context);
			item.setPos(pos);
			hashMap.put(pos, item);
			
			container.addView(item, ViewGroup.LayoutParams.FILL_PARENT , ViewGroup.LayoutParams.FILL_PARENT );
			
		}
		
		return item;
	}

	@Override
	public void setPrimaryItem(View container, int position, Object object) {
		super.setPrimaryItem(container, position, object);
		Log.v("guo", "setPrimaryItem.............");
		setCurrentPager(position);
		// setPrimaryItem fires repeatedly while paging, so the flag limits setData to the first
		// time each position becomes primary. The item is expected to be in the map by then,
		// because instantiateItem has run for that position.
		if(!positionValue[position]){
			ViewpagerItem item = hashMap.get(position);
			item.setData();
			Log.v("guo", "联网请求............."+position);
			positionValue[position] = true;
		}
	}

	

	@Override
	public int getCount() {
		return pagerCount;
	}

	

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}
	
	/**
	 * Always reports POSITION_NONE so every page is treated as changed.
	 */
	@Override
	public int getItemPosition(Object object) {
		return POSITION_NONE;
	}


}
