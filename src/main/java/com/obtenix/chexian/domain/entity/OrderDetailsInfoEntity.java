package com.obtenix.chexian.domain.entity;

import java.io.Serializable;

/**
 * Every value here is text, including prices and counts. Parse before arithmetic or comparison,
 * since "10" sorts before "9" as a string. Unlike the ticket and pay entities, these fields start
 * null.
 */
public class OrderDetailsInfoEntity implements Serializable {
	private String ServiceId;// 服务ID
	/**
	 * MaxNumber and MaxUserPurchaseNumber are separate fields; nothing here keeps them in step.
	 */
	private String MaxNumber;// 限购数量

	/**
	 * @return ServiceForCarTypes
	 */
	public String getServiceForCarTypes() {
		// The field is declared further down; Java allows a method to use it before its
		// declaration.
		return ServiceForCarTypes;
	}

	/**
	 * @param serviceForCarTypes
	 *            the ServiceForCarTypes to set
	 */
	public void setServiceForCarTypes(String serviceForCarTypes) {
		ServiceForCarTypes = serviceForCarTypes;
	}

	private String GoodsType;// 商品类型
	private String DetailImageUrl;// 商品图片
	private String ServieDetailName;// 商品名称
	/**
	 * Price, Number and TotalAmount are set independently, and nothing here computes TotalAmount.
	 * Price "25" with Number "2" does not by itself yield "50".
	 */
	private String Price;// 商品价格 人民币。
	private String Number;// 产品数量
	private String MerChantName;// 商户名称
	private String MerchantId;// 商户ID

	private String CarLineId;// 车的款型id
	private String TotalAmount;// 总金额 人民币。

	/**
	 * These two ids are kept apart from each other and from CarLineId; this class neither compares
	 * nor copies them.
	 */
	private String CookieCarLineId;// cookies 内车系id
	private String OrderCookieLineId;// 订单内车系id

	private String Mobile;// 电话号码
	private String ServiceForCarTypes;// 所适用的车辆车系
	private String MaxUserPurchaseNumber;// 限购量
	public String getServiceId() {
		return ServiceId;
	}

	public void setServiceId(String serviceId) {
		ServiceId = serviceId;
	}

	

	public String getGoodsType() {
		return GoodsType;
	}

	public void setGoodsType(String goodsType) {
		GoodsType = goodsType;
	}

	public String getMobile() {
		return Mobile;
	}

	public void setMobile(String mobile) {
		Mobile = mobile;
	}

	/**
	 * @return MaxNumber
	 */
	public String getMaxNumber() {
		return MaxNumber;
	}

	/**
	 * @param maxNumber
	 *            the MaxNumber to set
	 */
	public void setMaxNumber(String maxNumber) {
		MaxNumber = maxNumber;
	}

	/**
	 * @return MaxUserPurchaseNumber
	 */
	public String getMaxUserPurchaseNumber() {
		return MaxUserPurchaseNumber;
	}

	/**
	 * @param maxUserPurchaseNumber
	 *            the MaxUserPurchaseNumber to set
	 */
	public void setMaxUserPurchaseNumber(String maxUserPurchaseNumber) {
		MaxUserPurchaseNumber = maxUserPurchaseNumber;
	}

	

	
	/**
	 * @return DetailImageUrl
	 */
	public String getDetailImageUrl() {
		return DetailImageUrl;
	}

	/**
	 * @param detailImageUrl
	 *            the DetailImageUrl to set
	 */
	public void setDetailImageUrl(String detailImageUrl) {
		DetailImageUrl = detailImageUrl;
	}

	

	/**
	 * @return ServieDetailName
	 */
	public String getServieDetailName() {
		return ServieDetailName;
	}

	/**
	 * @param servieDetailName
	 *            the ServieDetailName to set
	 */
	public void setServieDetailName(String servieDetailName) {
		ServieDetailName = servieDetailName;
	}

	

	/**
	 * @return MerChantName
	 */
	public String getMerChantName() {
		return MerChantName;
	}

	/**
	 * @param merChantName
	 *            the MerChantName to set
	 */
	public void setMerChantName(String merChantName) {
		MerChantName = merChantName;
	}

	/**
	 * @return MerchantId
	 */
	public String getMerchantId() {
		return MerchantId;
	}

	/**
	 * @param merchantId
	 *            the MerchantId to set
	 */
	public void setMerchantId(String merchantId) {
		MerchantId = merchantId;
	}

	/**
	 * @return Price
	 */
	public String getPrice() {
		return Price;
	}

	/**
	 * @param price
	 *            the Price to set
	 */
	public void setPrice(String price) {
		Price = price;
	}

	/**
	 * @return Number
	 */
	public String getNumber() {
		return Number;
	}

	/**
	 * @param number
	 *            the Number to set
	 */
	public void setNumber(String number) {
		Number = number;
	}

	/**
	 * @return CarLineId
	 */
	public String getCarLineId() {
		return CarLineId;
	}

	/**
	 * @param carLineId
	 *            the CarLineId to set
	 */
	public void setCarLineId(String carLineId) {
		CarLineId = carLineId;
	}

	/**
	 * @return TotalAmount
	 */
	public String getTotalAmount() {
		return TotalAmount;
	}

	/**
	 * @param totalAmount
	 *            the TotalAmount to set
	 */
	public void setTotalAmount(String totalAmount) {
		TotalAmount = totalAmount;
	}

	/**
	 * @return CookieCarLineId
	 */
	public String getCookieCarLineId() {
		return CookieCarLineId;
	}

	/**
	 * @param cookieCarLineId
	 *            the CookieCarLineId to set
	 */
	public void setCookieCarLineId(String cookieCarLineId) {
		CookieCarLineId = cookieCarLineId;
	}

	/**
	 * @return OrderCookieLineId
	 */
	public String getOrderCookieLineId() {
		return OrderCookieLineId;
	}

	/**
	 * @param orderCookieLineId
	 *            the OrderCookieLineId to set
	 */
	public void setOrderCookieLineId(String orderCookieLineId) {
		OrderCookieLineId = orderCookieLineId;
	}

	

}
