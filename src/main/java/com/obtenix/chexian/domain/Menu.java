/*
 * Holds a category id, a menu name and a sub-category id, each starting as a String so the getters
 * never return null unless a setter was passed null.
 */
package com.obtenix.chexian.domain;

import java.io.Serializable;

public class Menu implements Serializable{

	private String	categoryId 		= "";//（分类编号）  
	private String	menuName 		= "";//（分类名称）  
	private String	subCategoryId	= "";//子类编号  
	
	
	public String getCategoryId() {
		return categoryId;
	}
	public void setCategoryId(String n) {
		this.categoryId = n;
	}
	public String getMenuName() {
		return menuName;
	}
	public void setMenuName(String n) {
		this.menuName = n;
	}
	public String getSubCategoryId() {
		return subCategoryId;
	}
	public void setSubCategoryId(String n) {
		this.subCategoryId = n;
	}
	
	/**
	 * For ids "3" and "7" and the name "Tools", this returns "categoryId:3  ,menuName:Tools
	 * ,subCategoryId:7".
	 */
	public String ToString(){
		String tempstr = "";
		
		tempstr = "categoryId:"+categoryId +"  "
				+",menuName:"+menuName+"  "
				+",subCategoryId:"+subCategoryId;
		return tempstr;
	}
	
	
	
	
}
