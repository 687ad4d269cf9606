/*
 * Response that carries a list of goods along with the shared error code and message.
 */
package com.obtenix.chexian.domain.entity;

import com.obtenix.chexian.domain.Goods;

import java.util.List;

/**
 * 热门商品
 */
public class HotGoodsEntity extends ResponseInfoEnity {

	List<Goods> GoodsList;

	public List<Goods> getGoodsList() {
		return GoodsList;
	}
}
