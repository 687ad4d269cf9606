/*
 * Response wrapper carrying one PayOrderInfoEntity in a package-private field, null until set,
 * besides the inherited ResponseInfoEnity fields.
 */
package com.obtenix.chexian.domain.entity;

public class PayOrderEntity extends ResponseInfoEnity {
	PayOrderInfoEntity OrderCompositeInfo;

	

	public PayOrderInfoEntity getOrderCompositeInfo() {
		return OrderCompositeInfo;
	}

	public void setOrderCompositeInfo(PayOrderInfoEntity orderCompositeInfo) {
		OrderCompositeInfo = orderCompositeInfo;
	}

}
