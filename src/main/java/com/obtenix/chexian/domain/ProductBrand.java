/*
 * Pairs a brand id with a brand name through plain accessors and a one-line text dump; neither
 * field has an initial value, so both stay null until set and print as "null" in ToString.
 */
package com.obtenix.chexian.domain;

import java.io.Serializable;

public class ProductBrand implements Serializable{

	private String	productBrandId		;//（品牌编号）  
	private String 	productBrandName 	;//（品牌名称）  	
	
	public String getProductBrandId() {
		return productBrandId;
	}
	public void setProductBrandId(String n) {
		this.productBrandId = n;
	}
	public String getProductBrandName() {
		return productBrandName;
	}
	public void setProductBrandName(String m) {
		this.productBrandName = m;
	}
	
	public String ToString(){
		String tempstr = "";
		
		tempstr = "ProductBrandId:"+productBrandId +"  "
				+",ProductBrandName:"+productBrandName;
		return tempstr;
	}

}
