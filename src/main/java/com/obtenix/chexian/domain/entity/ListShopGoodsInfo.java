/*
 * Bundles one page of shop-goods results: a menu, a goods list and a brand list, plus the total
 * count and page size kept as strings.
 */
package com.obtenix.chexian.domain.entity;

import com.obtenix.chexian.domain.ProductBrand;
import com.obtenix.chexian.domain.ShopGoods;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ListShopGoodsInfo implements Serializable {

	/**
	 * The menu and both lists start non-null and empty, so their getters return usable objects
	 * unless a setter stores null.
	 */
	private ListMenuInfo listMenuInfo = new ListMenuInfo();
	private List<ShopGoods> ShopGoodsList = new ArrayList();
	private List<ProductBrand> productBrandList = new ArrayList();
	private String ShopCount;
	private String PageSize;

	/**
	 * Must be called by this exact name, since it does not override Object.toString; with
	 * ShopCount "12" and PageSize "20" it returns "shopCount:12  ,pageSize:20", and unset fields
	 * print as null.
	 */
	public String ToString() {

		return "shopCount:" + this.ShopCount + "  ,pageSize:" + this.PageSize;
	}

	public ListMenuInfo getListMenuInfo() {
		return listMenuInfo;
	}

	public void setListMenuInfo(ListMenuInfo l) {
		listMenuInfo = l;
	}

	public List<ShopGoods> getShopGoodsList() {
		return ShopGoodsList;
	}

	public void setShopGoodsList(List<ShopGoods> i) {
		ShopGoodsList = i;
	}

	public String getShopCount() {
		return ShopCount;
	}

	public void setShopCount(String s) {
		ShopCount = s;
	}

	public String getPageSize() {
		return PageSize;
	}

	public void setPageSize(String s) {
		PageSize = s;
	}

	public List<ProductBrand> getProductBrandList() {
		return productBrandList;
	}

	public void setProductBrandList(List<ProductBrand> i) {
		productBrandList = i;
	}

}
