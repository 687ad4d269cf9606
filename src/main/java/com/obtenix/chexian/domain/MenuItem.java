/*
 * A nested menu node that holds an id, a name and a goods count as Strings plus a list of child
 * MenuItem nodes, forming a tree that callers walk through getItems.
 */
package com.obtenix.chexian.domain;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MenuItem implements Serializable{

	private String	menuid 		= "";//（分类编号）  
	private String	menuname 	= "";//（分类名称）  	
	private String	goodscount	= "";//（组合商品个数）  	
	private String	image 		= "";//分类图片
	
	/**
	 * Starts as an empty ArrayList. setItems replaces it, and the getter hands out the stored list
	 * itself.
	 */
	private List<MenuItem> items	= new ArrayList<MenuItem>();
		
	
	public String getMenuId() {
		return menuid;
	}
	public void setMenuId(String n) {
		this.menuid = n;
	}
	public String getMenuName() {
		return menuname;
	}
	public void setMenuName(String m) {
		this.menuname = m;
	}
	public String getGoodsCount() {
		return goodscount;
	}
	public void setGoodsCount(String g) {
		this.goodscount = g;
	}
	
	
	public List<MenuItem> getItems() {
		return items;
	}
	public void setItems(List<MenuItem> i) {
		this.items = i;
	}
	
	/**
	 * Prints only the id, the name and the count. The child list is not included.
	 */
	public String ToString(){
		String tempstr = "";
		
		tempstr = "menuid:"+menuid +"  "
				+",menuname:"+menuname+"  "
				+",goodscount:"+goodscount;
		return tempstr;
	}

	
}
