/*
 * Adds a ListShopGoodsInfo payload to the fields inherited from ResponseInfoEnity; the payload
 * stays null until set.
 */
package com.obtenix.chexian.domain.entity;

public class ShopGoodsListEntity extends ResponseInfoEnity {

	ListShopGoodsInfo ShopGoodsListInfo;

	public ListShopGoodsInfo getShopGoodsListInfo() {
		return ShopGoodsListInfo;
	}

	public void setShopGoodsListInfo(ListShopGoodsInfo shopGoodsListInfo) {
		ShopGoodsListInfo = shopGoodsListInfo;
	}
}
