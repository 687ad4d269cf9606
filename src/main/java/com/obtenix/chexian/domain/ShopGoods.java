/*
 * Holds one shop's details as String properties together with the list of Goods it carries. The
 * goods list can be reached through two accessor pairs, getItems/setItems and
 * getListGoods/setListGoods, which read and replace the same field. There is no serialVersionUID,
 * so the serialized form changes with the fields, and Goods must stay Serializable for a ShopGoods
 * that holds goods to serialize.
 */
package com.obtenix.chexian.domain;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ShopGoods implements Serializable {

	private String ShopId;
	private String Name;
	/**
	 * Count, rating, distance and flag fields are Strings, so nothing here parses them or checks
	 * their range.
	 */
	private String CommentCount;
	private String Stars;
	private String Distance;
	private String AreaName;
	private String IsGroupon;
	private String IsVoucher;
	private String GoodsCount;
	private String ShopUrl;
	private String Address;
	private String ShopImgDefault;
	private String IsDiscount;
	private String CategoryNames;
	private String TotalPurchaseNumber;
	private String MainPartArea;
	
	/**
	 * Starts as an empty ArrayList, so both getters return a usable list before any setter runs. A
	 * setter given null makes both getters return null.
	 */
	private List<Goods> GoodsList = new ArrayList<Goods>();

	/**
	 * Returns the stored list itself. Adding to it changes this shop's goods, and the change is
	 * also seen through getListGoods.
	 */
	public List<Goods> getItems() {
		return GoodsList;
	}

	public void setItems(List<Goods> i) {
		this.GoodsList = i;
	}

	public String getShopId() {
		return ShopId;
	}

	public void setShopId(String shopId) {
		this.ShopId = shopId;
	}

	public String getName() {
		return Name;
	}

	public void setName(String name) {
		this.Name = name;
	}

	public String getCommentCount() {
		return CommentCount;
	}

	public void setCommentCount(String commentCount) {
		this.CommentCount = commentCount;
	}

	public String getStars() {
		return Stars;
	}

	public void setStars(String stars) {
		this.Stars = stars;
	}

	public String getDistance() {
		return Distance;
	}

	public void setDistance(String distance) {
		this.Distance = distance;
	}

	public String getAreaName() {
		return AreaName;
	}

	public void setAreaName(String areaName) {
		this.AreaName = areaName;
	}

	public String getIsGroupon() {
		return IsGroupon;
	}

	public void setIsGroupon(String isGroupon) {
		this.IsGroupon = isGroupon;
	}

	public String getIsVoucher() {
		return IsVoucher;
	}

	public void setIsVoucher(String isVoucher) {
		this.IsVoucher = isVoucher;
	}

	public String getGoodsCount() {
		return GoodsCount;
	}

	public void setGoodsCount(String goodsCount) {
		this.GoodsCount = goodsCount;
	}

	public String getShopUrl() {
		return ShopUrl;
	}

	public void setShopUrl(String shopUrl) {
		this.ShopUrl = shopUrl;
	}

	public String getAddress() {
		return Address;
	}

	public void setAddress(String address) {
		this.Address = address;
	}

	public String getShopImgDefault() {
		return ShopImgDefault;
	}

	public void setShopImgDefault(String shopImgDefault) {
		this.ShopImgDefault = shopImgDefault;
	}
	
	public String getIsDiscount(){
		return IsDiscount;
	}
	
	public void setIsDiscount(String isDiscount){
		this.IsDiscount = isDiscount;
	}
	
	public String getCategoryNames(){
		return CategoryNames;
	}
	
	public void setCategoryNames(String categoryNames){
		this.CategoryNames = categoryNames;
	}
	
	public String getTotalPurchaseNumber(){
		return TotalPurchaseNumber;
	}
	
	public void setTotalPurchaseNumber(String totalPurchaseNumber){
		this.TotalPurchaseNumber = totalPurchaseNumber;
	}

	public String getMainPartArea(){
		return MainPartArea;
	}
	
	public void setMainPartArea(String mainPartArea){
		this.MainPartArea = mainPartArea;
	}
	
	/**
	 * Reads the same field as getItems, so a list set through setItems comes back here, and the
	 * reverse.
	 */
	public List<Goods> getListGoods() {
		return GoodsList;
	}

	public void setListGoods(List<Goods> listGoods) {
		this.GoodsList = listGoods;
	}
}
