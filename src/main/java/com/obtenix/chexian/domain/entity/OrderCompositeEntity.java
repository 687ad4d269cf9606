/*
 * Response wrapper adding one SettingOrderEntity, the order list with its count, to the inherited
 * ResponseInfoEnity fields.
 */
package com.obtenix.chexian.domain.entity;

public class OrderCompositeEntity extends ResponseInfoEnity {
	public SettingOrderEntity OrderComposites;

	public SettingOrderEntity getOrderComposites() {
		return OrderComposites;
	}

	public void setOrderComposites(SettingOrderEntity orderComposites) {
		OrderComposites = orderComposites;
	}

}
