/*
 * Collects request parameters as public String fields that start with preset values, so a caller
 * only overwrites the ones that differ.
 */
package com.obtenix.chexian.domain;

import java.io.Serializable;

public class PostMoreGoods implements Serializable{

	public String source = "3";
	
	public String latitude 		= "40.055673";//当前位置坐标  
	public String longitude 	= "116.308322";//当前位置坐标  
	public String carlineid		= "13687";//后台接口车型信息  
	public String cartypeid		= "6590";//车型编号	  
	public String pageIndex		= "1";//（第几页使用默认1）  
	
	public String shopid		= "";//商店编号  	

	
	/**
	 * source is left out of the output, even though it is a field like the others.
	 */
	public String ToString(){
		String tempstr = "";
		
		tempstr = "latitude:"+latitude +"  "
				+",longitude:"+longitude+"  "
				+",carlineid:"+carlineid+"  "
				+",cartypeid:"+cartypeid+"  "
				+",shopid:"+shopid+"  "
				+",pageIndex:"+pageIndex;
		
		return tempstr;
	}
	
	
}
