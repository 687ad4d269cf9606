/*
 * Holds one order record as a flat set of text fields that can be passed around or written through
 * standard Java serialization. Every field is a public String, including those whose names suggest
 * amounts, prices, counts, times and flags, so nothing here parses or range-checks a value and any
 * conversion falls to the caller. Each getter returns its field unchanged and each setter
 * overwrites it, storing null or empty text as given. Because the fields are public, code can also
 * read or write them directly, bypassing the accessors, and both routes see the same value.
 */
package com.obtenix.chexian.domain.entity;

import java.io.Serializable;

/**
 * No constructor is declared, so the default one leaves every field null until a setter or a
 * direct assignment fills it.
 */
public class SettingOrderInfoEntity implements Serializable {


    /**
     * Fields are public and capitalised, so direct access uses the name exactly as written, while
     * the accessors add get/set in front, e.g. OrderId pairs with getOrderId and setOrderId.
     */
    public String OrderId;
    public String OrderType;
    public String OrderState;
    public String UserMobile;
    /**
     * Times such as this one, PaymentTime, StartVerifyTime and EndVerifyTime are held as plain
     * text with no format imposed, so comparing or ordering them needs parsing first.
     */
    public String OrderTime;
    public String ZhiFuBaoNumber;
    public String PaymentTime;
    public String UserName;
    public String PaymentState;
    /**
     * Amounts and prices (this one, RMBAmount, Price and RMBPrice) are text as well, so a value
     * like "12.50" stays a string and any arithmetic on it needs conversion by the caller, which
     * must also cope with null or empty text.
     */
    public String PaymentAmount;
    public String RMBAmount;
    public String StartVerifyTime;
    public String EndVerifyTime;
    public String UserId;
    /**
     * Flags such as IsAvailable, Isdelete, IsUnUse and IsUnComment are strings rather than
     * booleans, and this class does not define which text means true.
     */
    public String IsAvailable;
    public String Isdelete;
    public String OrderDetailId;
    /**
     * Number is a string like the rest, so a count of "2" must be parsed before it is used in a
     * total.
     */
    public String Number;
    public String Price;
    public String RMBPrice;
    public String ServiceId;
    public String ServiceName;
    public String ServiceTypeId;
    public String ServiceTypeName;
    public String CarLineId;
    public String ImgName;
    /**
     * OrderCodeList is a single String, so any split into separate codes happens outside this
     * class.
     */
    public String OrderCodeList;
    public String ShopName;
    public String Address;
    /**
     * The underscored names such as Car_brand_name keep their underscores in both the field and
     * the accessor names.
     */
    public String Car_brand_name;
    public String Car_CarLine_name;
    public String Car_type_name;
    public String GoodsType;
    public String IsUnUse;
    public String ImgNameHost;
    /**
     * IsUnComment is the one field reached through two accessor pairs:
     * getIsUnComment/setIsUnComment and getIsUnCommen/setIsUnCommen.
     */
    public String IsUnComment;

    public String getIsUnComment() {
        return IsUnComment;
    }

    public void setIsUnComment(String isUnComment) {
        IsUnComment = isUnComment;
    }

    public String getImgNameHost() {
        return ImgNameHost;
    }

    public void setImgNameHost(String imgNameHost) {
        ImgNameHost = imgNameHost;
    }

    public String getIsUnUse() {
        return IsUnUse;
    }

    public void setIsUnUse(String isUnUse) {
        IsUnUse = isUnUse;
    }

    /**
     * Reads the same IsUnComment field as getIsUnComment, so both getters always return the same
     * value.
     */
    public String getIsUnCommen() {
        return IsUnComment;
    }

    /**
     * Also writes IsUnComment, so whichever setter runs last wins, e.g. setIsUnComment("1") then
     * setIsUnCommen("0") leaves getIsUnComment returning "0".
     */
    public void setIsUnCommen(String isUnCommen) {
        IsUnComment = isUnCommen;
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

    public String getOrderCodeList() {
        return OrderCodeList;
    }

    public void setOrderCodeList(String orderCodeList) {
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
}
