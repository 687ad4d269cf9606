/*
 * Supplies the pages of a view pager. It creates one ViewpagerItem per position and caches it in a
 * map, so a page that reappears is reloaded rather than rebuilt. A new page is added to the
 * container once, and destroyItem only calls recycle, leaving both the view and its cache entry.
 * setPrimaryItem records the current page and calls setData the first time a page becomes primary.
 */
package com.obtenix.chexian.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.obtenix.chexian.view.ViewpagerItem;

import java.util.HashMap;

/**
 * @Description:ViewPager适配器
 */
public class Adapter_Satff_ViewPager extends SettingAdapter {

    public final static int MESSAGE_ORDER_UPDATE_ALL_VIEW = 0;
    public final static int MESSAGE_ORDER_UPDATE_WAITPAY_VIEW = 1;
    public final static int MESSAGE_ORDER_UPDATE_NOUSE = 2;
    public final static int MESSAGE_ORDER_UPDATE_WAITDIS = 3;

	private Context context;
	
	private int pagerCount;
	private int currentPager;
	
	private HashMap<Integer, ViewpagerItem> hashMap;
	/**
	 * Holds one flag per page index, set once setData has run for that page; it covers indices 0
	 * to 3.
	 */
	boolean[] positionValue = new boolean[4];

	public Adapter_Satff_ViewPager(Context context, int pagerCount) {
		this.context = context;
		this.pagerCount = pagerCount;
		hashMap = new HashMap<Integer, ViewpagerItem>();
	}

	/**
	 * 获取当前页面
	 */
	public int getCurrentPager() {
		return currentPager;
	}

	/**
	 * 设置当前页卡数
	 */
	public void setCurrentPager(int currentPager) {
		this.currentPager = currentPager;
	}

	/**
	 * 获取页卡数
	 */
	@Override
	public int getCount() {
		return pagerCount;
	}

	/**
	 * 获取对象
	 */
	public Object getItem(int position) {
		return hashMap.get(position);
	}

	/**
	 * 页卡生成
	 */
	@Override
	public Object instantiateItem(ViewGroup container, int pos) {
		ViewpagerItem item = null;
		if (hashMap.containsKey(pos)) {
			item = hashMap.get(pos);
			item.reload(pos);
		} else {
			// 没有就new
			item = new ViewpagerItem(context);

			
			item.setPos(pos);
			hashMap.put(pos, item);
			// 添加布局
			container.addView(item, ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT);
		}
		return item;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		ViewpagerItem item = (ViewpagerItem) object;
		item.recycle();
	}

	/**
	 * 页卡是否来自于对象
	 */
	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	/**
	 * Returning POSITION_NONE makes the pager treat every page as changed on notifyDataSetChanged,
	 * so destroyItem and instantiateItem run again and the cached pages are reloaded.
	 */
	@Override
	public int getItemPosition(Object object) {
		// POSITION_NONE
		return -2;
	}

	@Override
	public void setPrimaryItem(View container, int position, Object object) {
		super.setPrimaryItem(container, position, object);

		setCurrentPager(position);
		// The flag stays set for the adapter's lifetime, so setData runs once per page. Later
		// visits rely on reload in instantiateItem.
		if (!positionValue[position]) {
			ViewpagerItem item = hashMap.get(position);
			item.setData();
			positionValue[position] = true;
		}
		
	}
}
