/*
 * Holds the same preset request fields as PostMoreGoods, with a keyword in place of shopid, all as
 * public Strings read and written directly.
 */
package com.obtenix.chexian.domain;

import java.io.Serializable;

public class PostSearchShop implements Serializable{

	public String source 		= "3";
	
	public String latitude 		= "40.055673";//当前位置坐标 
	public String longitude 	= "116.308322";//当前位置坐标 
	public String carlineid		= "13687";//后台接口车型信息 
	public String cartypeid		= "6590";//车型编号	 
	public String pageIndex		= "1";//（第几页使用默认1）
	public String keyword		= "";//关键字

	/**
	 * Leaves source out of the output, as PostMoreGoods.ToString does. The keyword is printed
	 * exactly as given, without escaping.
	 */
	public String ToString(){
		String tempstr = "";
		
		tempstr = "latitude:"+latitude +"  "
				+",longitude:"+longitude+"  "
				+",carlineid:"+carlineid+"  "
				+",cartypeid:"+cartypeid+"  "
				+",keyword:"+keyword+"  "
				+",pageIndex:"+pageIndex;
		
		return tempstr;
	}
	
	
}
