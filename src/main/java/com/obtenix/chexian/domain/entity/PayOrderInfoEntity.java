/*
 * Carries one order as strings: order header and payment data, the fields of a single order detail
 * line, the shop and car names, and the list of codes issued for the order. No method computes
 * anything; each getter returns exactly what its setter or initializer stored, and OrderCodeList
 * is the only collection. Implementing Serializable lets the whole order travel as one object.
 */
package com.obtenix.chexian.domain.entity;

import java.io.Serializable;
import java.util.ArrayList;

public class PayOrderInfoEntity implements Serializable {

	/**
	 * IsUnUse and IsUnComment are public with no initializer, so they read null until set, while
	 * every private string below starts as its own name.
	 */
	public String IsUnUse;
	public String IsUnComment;

	private String OrderId = "OrderId";
	private String OrderType = "OrderType";
	private String OrderState = "OrderState";
	/**
	 * UserMobile, UserName and UserId are independent strings; nothing in this class ties them to
	 * each other.
	 */
	private String UserMobile = "UserMobile";
	private String OrderTime = "OrderTime";
	private String ZhiFuBaoNumber = "ZhiFuBaoNumber";
	private String PaymentTime = "PaymentTime";
	private String UserName = "UserName";
	private String PaymentState = "PaymentState";
	/**
	 * Amounts are strings, so any arithmetic needs parsing by the caller; the default
	 * "PaymentAmount" is not numeric, and Double.parseDouble on an unset field throws
	 * NumberFormatException.
	 */
	private String PaymentAmount = "PaymentAmount";
	/**
	 * RMBAmount is a separate field from PaymentAmount; setting one does not update the other.
	 */
	private String RMBAmount = "RMBAmount";
	/**
	 * The verify window is two strings; nothing here compares StartVerifyTime with EndVerifyTime
	 * or checks their order.
	 */
	private String StartVerifyTime = "StartVerifyTime";
	private String EndVerifyTime = "EndVerifyTime";
	private String UserId = "UserId";
	/**
	 * IsAvailable and Isdelete are string flags, so their values are whatever text the source sent
	 * and must be compared as text.
	 */
	private String IsAvailable = "IsAvailable";
	private String Isdelete = "Isdelete";

	/**
	 * From here to ImgName the fields describe a single detail line of the order, with Number and
	 * Price held as strings in the same way as the amounts above.
	 */
	private String OrderDetailId = "OrderDetailId";
	private String Number = "Number";
	private String Price = "Price";
	private String RMBPrice = "RMBPrice";
	private String ServiceId = "ServiceId";
	private String ServiceName = "ServiceName";
	private String ServiceTypeId = "ServiceTypeId";
	private String ServiceTypeName = "ServiceTypeName";
	private String CarLineId = "CarLineId";
	/**
	 * ImgNameHost and ImgName are stored as two separate strings; this class never joins them.
	 */
	private String ImgNameHost = "ImgNameHost";
	private String ImgName = "ImgName";

	/**
	 * OrderCodeList has no initializer, so getOrderCodeList returns null until a list is set;
	 * iterate only after a null check. The list is stored and returned by reference, so changes a
	 * caller makes to it show up in this object.
	 */
	private ArrayList<OrderTicketEntity> OrderCodeList;// 订单验证码

	private String ShopName = "ShopName";
	private String Address = "Address";

	/**
	 * The car name fields use underscores, and their getters and setters keep the same
	 * underscores, for example getCar_brand_name.
	 */
	private String Car_brand_name = "Car_brand_name";
	private String Car_CarLine_name = "Car_CarLine_name";
	private String Car_type_name = "Car_type_name";

	/**
	 * GoodsType defaults to "GoodsType" like the rest; no mapping of its values exists here.
	 */
	private String GoodsType = "GoodsType";// 类型

	

	public String getIsUnUse() {
		return IsUnUse;
	}

	public void setIsUnUse(String isUnUse) {
		IsUnUse = isUnUse;
	}

	public String getIsUnComment() {
		return IsUnComment;
	}

	public void setIsUnComment(String isUnComment) {
		IsUnComment = isUnComment;
	}

	public String getOrderId() {
		return OrderId;
	}

	public void setOrderId(String orderId) {
		OrderId = orderId;
	}

	public String getOrderType() {
		return OrderType;
	}

	public void setOrderType(String orderType) {
		OrderType = orderType;
	}

	public String getOrderState() {
		return OrderState;
	}

	public void setOrderState(String orderState) {
		OrderState = orderState;
	}

	public String getUserMobile() {
		return UserMobile;
	}

	public void setUserMobile(String userMobile) {
		UserMobile = userMobile;
	}

	public String getOrderTime() {
		return OrderTime;
	}

	public void setOrderTime(String orderTime) {
		OrderTime = orderTime;
	}

	public String getZhiFuBaoNumber() {
		return ZhiFuBaoNumber;
	}

	public void setZhiFuBaoNumber(String zhiFuBaoNumber) {
		ZhiFuBaoNumber = zhiFuBaoNumber;
	}

	public String getPaymentTime() {
		return PaymentTime;
	}

	public void setPaymentTime(String paymentTime) {
		PaymentTime = paymentTime;
	}

	public String getUserName() {
		return UserName;
	}

	public void setUserName(String userName) {
		UserName = userName;
	}

	public String getPaymentState() {
		return PaymentState;
	}

	public void setPaymentState(String paymentState) {
		PaymentState = paymentState;
	}

	public String getPaymentAmount() {
		return PaymentAmount;
	}

	public void setPaymentAmount(String paymentAmount) {
		PaymentAmount = paymentAmount;
	}

	public String getRMBAmount() {
		return RMBAmount;
	}

	public void setRMBAmount(String rMBAmount) {
		RMBAmount = rMBAmount;
	}

	public String getStartVerifyTime() {
		return StartVerifyTime;
	}

	public void setStartVerifyTime(String startVerifyTime) {
		StartVerifyTime = startVerifyTime;
	}

	public String getEndVerifyTime() {
		return EndVerifyTime;
	}

	public void setEndVerifyTime(String endVerifyTime) {
		EndVerifyTime = endVerifyTime;
	}

	public String getUserId() {
		return UserId;
	}

	public void setUserId(String userId) {
		UserId = userId;
	}

	public String getIsAvailable() {
		return IsAvailable;
	}

	public void setIsAvailable(String isAvailable) {
		IsAvailable = isAvailable;
	}

	public String getIsdelete() {
		return Isdelete;
	}

	public void setIsdelete(String isdelete) {
		Isdelete = isdelete;
	}

	public String getOrderDetailId() {
		return OrderDetailId;
	}

	public void setOrderDetailId(String orderDetailId) {
		OrderDetailId = orderDetailId;
	}

	public String getNumber() {
		return Number;
	}

	public void setNumber(String number) {
		Number = number;
	}

	public String getPrice() {
		return Price;
	}

	public void setPrice(String price) {
		Price = price;
	}

	public String getRMBPrice() {
		return RMBPrice;
	}

	public void setRMBPrice(String rMBPrice) {
		RMBPrice = rMBPrice;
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

	public String getServiceTypeName() {
		return ServiceTypeName;
	}

	public void setServiceTypeName(String serviceTypeName) {
		ServiceTypeName = serviceTypeName;
	}

	public String getCarLineId() {
		return CarLineId;
	}

	public void setCarLineId(String carLineId) {
		CarLineId = carLineId;
	}

	public String getImgName() {
		return ImgName;
	}

	public void setImgName(String imgName) {
		ImgName = imgName;
	}

	public ArrayList<OrderTicketEntity> getOrderCodeList() {
		return OrderCodeList;
	}

	public void setOrderCodeList(ArrayList<OrderTicketEntity> orderCodeList) {
		OrderCodeList = orderCodeList;
	}

	public String getShopName() {
		return ShopName;
	}

	public void setShopName(String shopName) {
		ShopName = shopName;
	}

	public String getAddress() {
		return Address;
	}

	public void setAddress(String address) {
		Address = address;
	}

	public String getCar_brand_name() {
		return Car_brand_name;
	}

	public void setCar_brand_name(String car_brand_name) {
		Car_brand_name = car_brand_name;
	}

	public String getCar_CarLine_name() {
		return Car_CarLine_name;
	}

	public void setCar_CarLine_name(String car_CarLine_name) {
		Car_CarLine_name = car_CarLine_name;
	}

	public String getCar_type_name() {
		return Car_type_name;
	}

	public void setCar_type_name(String car_type_name) {
		Car_type_name = car_type_name;
	}

	public String getGoodsType() {
		return GoodsType;
	}

	public void setGoodsType(String goodsType) {
		GoodsType = goodsType;
	}

	public String getImgNameHost() {
		return ImgNameHost;
	}

	public void setImgNameHost(String imgNameHost) {
		ImgNameHost = imgNameHost;
	}

	

}
