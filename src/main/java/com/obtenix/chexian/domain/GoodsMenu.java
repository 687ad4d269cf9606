/*
 * Models a menu tree: each node has an id, a name and a count string, plus a list of child nodes
 * of the same type that can nest to any depth.
 */
package com.obtenix.chexian.domain;

import java.io.Serializable;
import java.util.ArrayList;

public class GoodsMenu implements Serializable{

	private String	menuId = "";//（分类编号）
	private String	menuName = "";//（分类名称）
	private String	goodsCount = "";//（组合商品个数）	
	/**
	 * The list starts empty rather than null, so addGoodSubMenu works at once. After
	 * setGoodSubMenuList(null), a later add throws NullPointerException.
	 */
	private ArrayList<GoodsMenu> goodSubMenuList = new ArrayList<GoodsMenu>();	
	
	public String getMenuId() {
		return menuId;
	}
	
	public void setMenuId(String menuid) {
		this.menuId = menuid;
	}
	
	public String getMenuName() {
		return menuName;
	}

	public void setMenuName(String menuname) {
		this.menuName = menuname;
	}
	
	public String getGoodsCount() {
		return goodsCount;
	}
	
	public void setGoodsCount(String goodscount) {
		this.goodsCount = goodscount;
	}
	
	/**
	 * Returns the stored list itself, so changes made through it show up in this node.
	 */
	public ArrayList<GoodsMenu> getGoodSubMenuList() {
		return goodSubMenuList;
	}

	public void setGoodSubMenuList(ArrayList<GoodsMenu> goodsubmenulist) {
		this.goodSubMenuList = goodsubmenulist;
	}
		
	public void addGoodSubMenu(GoodsMenu goodsubmenu) {
		this.goodSubMenuList.add(goodsubmenu);
	}
	
}
