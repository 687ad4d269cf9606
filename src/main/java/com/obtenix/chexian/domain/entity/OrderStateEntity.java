package com.obtenix.chexian.domain.entity;

/**
 * 下单结果: IsValid "true" 时 Id 为订单号, 否则 Error 为原因
 */
public class OrderStateEntity extends ResponseInfoEnity {

	String IsValid;
	String Id;
	String Error;

	public String getIsValid() {
		return IsValid;
	}

	public String getId() {
		return Id;
	}

	public String getError() {
		return Error;
	}
}
