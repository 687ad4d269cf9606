/*
 * Holds one goods entry as plain properties, each with a getter and a setter and no logic between
 * them. Fields keep whatever was set, with no defaults, checks or derived values. It implements
 * Serializable without declaring a serialVersionUID, so the runtime derives one from the class
 * shape, and adding or removing a field changes it and stops older serialized objects from being
 * read back.
 */
package com.obtenix.chexian.domain;

import java.io.Serializable;

public class Goods implements Serializable {

	private String GoodsId;
    private String Title;
    
    private String Name;
    /**
     * Prices and counts are kept as Strings, so nothing here parses, formats or checks them, and
     * any arithmetic needs a conversion by the caller.
     */
    private String SellPrice;
    private String Price;
    private String ShowPurchaseNumber;
    
    private String IsMakeAnAppointment;
    private String ShowImgPath;
    private String GoodsType;
    private String GoodsUrl;
    private String Distance;
    private String IsSale;
    private String TopicType;
    /**
     * The two privilege flags are the only int fields, so they read as 0 until set, while every
     * String field reads as null.
     */
    private int IsPrivilege;
    private int IsGiftPrivilege;
    
    /**
     * HrefUrl is separate from GoodsUrl. Each has its own accessor pair, and neither setter
     * touches the other field.
     */
    private String HrefUrl;
    
	public int getIsPrivilege() {
		return IsPrivilege;
	}

	public void setIsPrivilege(int isPrivilege) {
		this.IsPrivilege = isPrivilege;
	}
	
	public int getIsGiftPrivilege() {
		return IsGiftPrivilege;
	}	
	
	public void setIsGiftPrivilege(int isGiftPrivilege) {
		this.IsGiftPrivilege = isGiftPrivilege;
	}
	
	public String getGoodsId() {
		return GoodsId;
	}
	
	public void setGoodsId(String goodsId) {
		this.GoodsId = goodsId;
	}
	
	public String getTitle() {
		return Title;
	}
	
	public void setTitle(String title) {
		this.Title = title;
	}
	
	public String getName() {
		return Name;
	}

	public void setName(String name) {
		this.Name = name;
	}
	
	public String getSellPrice() {
		return SellPrice;
	}
	
	public void setSellPrice(String sellPrice) {
		this.SellPrice = sellPrice;
	}
		
	public String getPrice() {
		return Price;
	}

	public void setPrice(String price) {
		this.Price = price;
	}
	
	public String getShowPurchaseNumber() {
		return ShowPurchaseNumber;
	}
	
	public void setShowPurchaseNumber(String showPurchaseNumber) {
		this.ShowPurchaseNumber = showPurchaseNumber;
	}

	
	public String getIsMakeAnAppointment() {
		return IsMakeAnAppointment;
	}

	public void setIsMakeAnAppointment(String IsMakeAnAppointment) {
		this.IsMakeAnAppointment = IsMakeAnAppointment;
	}
	
	public String getShowImgPath() {
		return ShowImgPath;
	}
	
	public void setShowImgPath(String showImgPath) {
		this.ShowImgPath = showImgPath;
	}
	
	public String getGoodsType() {
		return GoodsType;
	}

	public void setGoodsType(String goodsType) {
		this.GoodsType = goodsType;
	}
		
	public String getGoodsUrl() {
		return GoodsUrl;
	}
	
	public void setGoodsUrl(String goodsUrl) {
		this.GoodsUrl = goodsUrl;
	}
	
	public String getDistance() {
		return Distance;
	}

	public void setDistance(String distance) {
		this.Distance = distance;
	}
	
	public String getIsSale() {
		return IsSale;
	}
	
	public void setIsSale(String isSale) {
		this.IsSale = isSale;
	}
	
	public String getTopicType() {
		return TopicType;
	}

	public void setTopicType(String topicType) {
		this.TopicType = topicType;
	}
	
	public String getHrefUrl() {
		return HrefUrl;
	}
	
	public void setHrefUrl(String hrefUrl) {
		this.HrefUrl = hrefUrl;
	}

}
