/*
 * Holds one code issued for an order as plain strings: the order and detail line it belongs to,
 * its state and validation data, the shop, service and merchant, and whether it has been
 * commented. It has no logic; PayOrderInfoEntity keeps a list of these in its OrderCodeList.
 */
package com.obtenix.chexian.domain.entity;

public class OrderTicketEntity {
	/**
	 * Every field starts as its own name rather than null, so a ticket built without data reports
	 * getOrderCodeId() as "OrderCodeId"; a null check will not detect an unfilled field.
	 */
	private String OrderCodeId = "OrderCodeId";
	private String OrderId = "OrderId";
	private String OrderDetailId = "OrderDetailId";
	/**
	 * OrderState and OrderValidationState are separate strings with no link in this class; setting
	 * one leaves the other unchanged.
	 */
	private String OrderState = "OrderState";
	/**
	 * Times are kept as strings, so no parsing or time-zone handling happens here.
	 */
	private String ValidationTime = "ValidationTime";
	private String VerificationCode = "VerificationCode";
	private String OrderValidationState = "OrderValidationState";
	private String CreateTime = "CreateTime";
	/**
	 * ShopId, ServiceId and MerchantId are independent values; nothing here checks that they refer
	 * to the same shop or merchant.
	 */
	private String ShopId = "ShopId";
	private String ShopName = "ShopName";
	private String ServiceId = "ServiceId";
	private String ServiceName = "ServiceName";
	private String ServiceTypeId = "ServiceTypeId";
	private String MerchantId = "MerchantId";
	/**
	 * IsComment is a string, not a boolean, so its values are whatever text the source supplied.
	 */
	private String IsComment = "IsComment";
	private String GoodsType = "GoodsType";

	public String getOrderCodeId() {
		return OrderCodeId;
	}

	public void setOrderCodeId(String orderCodeId) {
		OrderCodeId = orderCodeId;
	}

	public String getOrderId() {
		return OrderId;
	}

	public void setOrderId(String orderId) {
		OrderId = orderId;
	}

	public String getOrderDetailId() {
		return OrderDetailId;
	}

	public void setOrderDetailId(String orderDetailId) {
		OrderDetailId = orderDetailId;
	}

	public String getOrderState() {
		return OrderState;
	}

	public void setOrderState(String orderState) {
		OrderState = orderState;
	}

	public String getValidationTime() {
		return ValidationTime;
	}

	public void setValidationTime(String validationTime) {
		ValidationTime = validationTime;
	}

	public String getVerificationCode() {
		return VerificationCode;
	}

	public void setVerificationCode(String verificationCode) {
		VerificationCode = verificationCode;
	}

	public String getOrderValidationState() {
		return OrderValidationState;
	}

	public void setOrderValidationState(String orderValidationState) {
		OrderValidationState = orderValidationState;
	}

	public String getCreateTime() {
		return CreateTime;
	}

	public void setCreateTime(String createTime) {
		CreateTime = createTime;
	}

	public String getShopId() {
		return ShopId;
	}

	public void setShopId(String shopId) {
		ShopId = shopId;
	}

	
	

	public String getShopName() {
		return ShopName;
	}

	public void setShopName(String shopName) {
		ShopName = shopName;
	}

	public String getServiceId() {
		return ServiceId;
	}

	public void setServiceId(String serviceId) {
		ServiceId = serviceId;
	}

	public String getServiceName() {
		return ServiceName;
	}

	public void setServiceName(String serviceName) {
		ServiceName = serviceName;
	}

	public String getServiceTypeId() {
		return ServiceTypeId;
	}

	public void setServiceTypeId(String serviceTypeId) {
		ServiceTypeId = serviceTypeId;
	}

	public String getMerchantId() {
		return MerchantId;
	}

	public void setMerchantId(String merchantId) {
		MerchantId = merchantId;
	}

	public String getIsComment() {
		return IsComment;
	}

	public void setIsComment(String isComment) {
		IsComment = isComment;
	}

	public String getGoodsType() {
		return GoodsType;
	}

	public void setGoodsType(String goodsType) {
		GoodsType = goodsType;
	}

}
