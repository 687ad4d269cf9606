/*
 * Response whose Data field carries the user's order info.
 */
package com.obtenix.chexian.domain.entity;

/**
 * 订单统计
 */
public class UserOrderEntity extends ResponseInfoEnity {

	UserOrderInfoEntity Data;

	public UserOrderInfoEntity getData() {
		return Data;
	}
}
