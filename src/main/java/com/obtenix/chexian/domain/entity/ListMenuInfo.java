/*
 * Serializable holder of two MenuItem lists, one for goods categories and one for areas, each
 * stored and returned as the same list object with no copy.
 */
package com.obtenix.chexian.domain.entity;

import com.obtenix.chexian.domain.MenuItem;

import java.io.Serializable;
import java.util.List;

/**
 * 商品分类菜单和区域菜单. Both lists are null until set.
 */
public class ListMenuInfo implements Serializable {

	private List<MenuItem> GoodsMenuList;
	private List<MenuItem> AreaMenuList;

	public List<MenuItem> getGoodsMenuListItems() {
		return GoodsMenuList;
	}

	/**
	 * Stores the given list as it is, so passing null clears it.
	 */
	public void setGoodsMenuListItems(List<MenuItem> l) {
		GoodsMenuList = l;
	}

	public List<MenuItem> getAreaMenuListItems() {
		return AreaMenuList;
	}

	public void setAreaMenuListItems(List<MenuItem> l) {
		AreaMenuList = l;
	}
}
