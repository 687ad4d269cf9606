/*
 * Response wrapper adding one OrderDetailsInfoEntity, null until set, to the inherited
 * ResponseInfoEnity fields.
 */
package com.obtenix.chexian.domain.entity;

public class OrderDetailsEntity extends ResponseInfoEnity {
	public OrderDetailsInfoEntity OrderInfo;

	public OrderDetailsInfoEntity getOrderInfo() {
		return OrderInfo;
	}

	public void setOrderInfo(OrderDetailsInfoEntity orderInfo) {
		OrderInfo = orderInfo;
	}

}
