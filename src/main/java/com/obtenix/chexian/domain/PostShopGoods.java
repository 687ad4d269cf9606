/*
 * Holds preset request fields for listing a shop's goods: the location and car fields shared with
 * PostMoreGoods, plus category, sub-category, area, part-area, sort and brand filters.
 */
package com.obtenix.chexian.domain;

import java.io.Serializable;

public class PostShopGoods implements Serializable{
	
	public String latitude 		= "40.055673";//当前位置坐标  
	public String longitude 	= "116.308322";//当前位置坐标  
	public String carlineid		= "13687";//后台接口车型信息  
	public String cartypeid		= "6590";//车型编号	  
	/**
	 * The filter fields start at "-1", pageIndex starts at "1" and sequenceType at "0". All are
	 * Strings, so the values go out exactly as written.
	 */
	public String CategroyId	= "-1";//市场或商店商品分类编号
	public String SubCategoryId	= "-1";//市场或商店商品子分类编号 
	public String AreaId 		= "-1";//市场区域编号
	public String partareaid	= "-1";//市场或商店商品内的区域编号 
	public String pageIndex		= "1";//（第几页使用默认1）  
	public String sequenceType	= "0";//排序类型  
	public String source		= "3";//来源编号  
	public String productbrandid= "-1";//商品品牌编号	  

	public String shopid		= "";//商店编号  	
	
	/**
	 * source is the only field left out of this string.
	 */
	public String ToString(){
		String tempstr = "";
		
		tempstr = "shopid:" + shopid + "latitude:"+latitude +"  "
				+",longitude:"+longitude+"  "
				+",carlineid:"+carlineid+"  "
				+",cartypeid:"+cartypeid+"  "
				+",CategroyId:"+CategroyId+"  "
				+",SubCategoryId:"+SubCategoryId+"  "
				+",AreaId:"+AreaId+"  "
				+",partareaid:"+partareaid+"  "
				+",pageIndex:"+pageIndex+"  "
				+",sequenceType:"+sequenceType+"  "
				+",productbrandid:"+productbrandid;
		
		return tempstr;
	}

}
