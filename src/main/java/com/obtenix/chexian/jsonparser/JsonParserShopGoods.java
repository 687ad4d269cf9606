/*
 * Parses a shop listing response into one ListShopGoodsInfo. parserJson reads the
 * ShopGoodsListInfo object and fills, in order, a ListMenuInfo with goods and area menus, a list
 * of ShopGoods each holding its Goods, the ShopCount and PageSize strings, and an optional
 * ProductBrand list. Every scalar is copied as a string, or as "" when the key is absent or JSON
 * null. The caller reads the result through getListShopGoodsInfo after parserJson returns. A
 * JSONException stops parsing where it occurs and is only printed, so the info object keeps
 * whatever was set before that point.
 */
package com.obtenix.chexian.jsonparser;

import com.obtenix.chexian.domain.Goods;
import com.obtenix.chexian.domain.MenuItem;
import com.obtenix.chexian.domain.ProductBrand;
import com.obtenix.chexian.domain.ShopGoods;
import com.obtenix.chexian.domain.entity.ListMenuInfo;
import com.obtenix.chexian.domain.entity.ListShopGoodsInfo;
import com.obtenix.chexian.tools.Log;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonParserShopGoods {
	private String ErrorCode;
	private String ErrorMsg;
	private String tagName = null;
	/**
	 * One instance per parser. Shops and brands are added through getShopGoodsList and
	 * getProductBrandList and are not cleared here, while each call hands it a new ListMenuInfo.
	 * Reusing the parser on a second response therefore mixes the earlier shops with the new
	 * menus.
	 */
	private ListShopGoodsInfo listShopGoodsInfo = new ListShopGoodsInfo();

	public String getErrorCode() {
		return ErrorCode;
	}

	public void setErrorCode(String errorCode) {
		ErrorCode = errorCode;
	}

	public String getErrorMsg() {
		return ErrorMsg;
	}

	public void setErrorMsg(String errorMsg) {
		ErrorMsg = errorMsg;
	}

	public ListShopGoodsInfo getListShopGoodsInfo() {
		return listShopGoodsInfo;
	}

	/**
	 * ShopGoodsListInfo, GoodsMenuList, AreaMenuList and ShopGoodsList are read with getJSONObject
	 * or getJSONArray, which throw JSONException when the key is missing. SubMenu, GoodsList and
	 * ProductBrandList are checked with isNull first and are skipped when absent or null.
	 */
	public void parserJson(String content) {
		try {
			if (content != null) {
				JSONObject newsObject = new JSONObject(content);
				JSONObject listMenuInfoObject = newsObject
						.getJSONObject("ShopGoodsListInfo");
				
				//ListMenuInfo
				JSONArray goodsMenuListObject = listMenuInfoObject.getJSONArray("GoodsMenuList");
				// Both menu lists are built locally and reach listShopGoodsInfo only at the
				// setListMenuInfo call. A failure in either menu loop therefore leaves no menu
				// info at all.
				List<MenuItem> goodsMenuList = new ArrayList<MenuItem>();
				List<MenuItem> areaMenuList = new ArrayList<MenuItem>();
				ListMenuInfo listMenuInfo = new ListMenuInfo();
				
				for (int i = 0; i < goodsMenuListObject.length(); i++) {
					// Each array element must be an object; getJSONObject throws otherwise, which
					// ends the whole parse.
					JSONObject goodsMenuObject = goodsMenuListObject.getJSONObject(i);
					MenuItem newsInfo1 = new MenuItem();
					newsInfo1.setMenuId(goodsMenuObject.isNull("MenuId") ? "" : goodsMenuObject.getString("MenuId"));
					newsInfo1.setMenuName(goodsMenuObject.isNull("MenuName") ? "" : goodsMenuObject.getString("MenuName"));
					newsInfo1.setGoodsCount(goodsMenuObject.isNull("GoodsCount") ? "" : goodsMenuObject.getString("GoodsCount"));
					
					// Only one level of sub-menus is read, and a SubMenu inside a sub-item is
					// ignored. For example, an entry whose SubMenu array holds two objects yields
					// one MenuItem whose getItems list holds two children.
					if (!goodsMenuObject.isNull("SubMenu")) {
						JSONArray SubMenuListObject = goodsMenuObject.getJSONArray("SubMenu");
						for (int j = 0; j < SubMenuListObject.length(); j++) {
							MenuItem newsSubInfo1 = new MenuItem();
							JSONObject goodssubMenuObject = SubMenuListObject.getJSONObject(j);
							newsSubInfo1.setMenuId(goodssubMenuObject.isNull("MenuId") ? "" : goodssubMenuObject.getString("MenuId"));
							newsSubInfo1.setMenuName(goodssubMenuObject.isNull("MenuName") ? "" : goodssubMenuObject.getString("MenuName"));
							newsSubInfo1.setGoodsCount(goodssubMenuObject.isNull("GoodsCount") ? "" : goodssubMenuObject.getString("GoodsCount"));	
							Log.d("GoodsSubMenuList:", newsSubInfo1.ToString());
							newsInfo1.getItems().add(newsSubInfo1);
						}
					}
					
					
					Log.d("GoodsMenuList:", newsInfo1.ToString());
					goodsMenuList.add(newsInfo1);
				}
				
				// Applies the same mapping as the goods menu loop to AreaMenuList. It runs only
				// after every goods menu has parsed without error.
				JSONArray areaMenuListObject = listMenuInfoObject.getJSONArray("AreaMenuList");
				for (int i = 0; i < areaMenuListObject.length(); i++) {
					JSONObject areaMenuObject = areaMenuListObject.getJSONObject(i);
					MenuItem newsInfo1 = new MenuItem();
					newsInfo1.setMenuId(areaMenuObject.isNull("MenuId") ? "" : areaMenuObject.getString("MenuId"));
					newsInfo1.setMenuName(areaMenuObject.isNull("MenuName") ? "" : areaMenuObject.getString("MenuName"));
					newsInfo1.setGoodsCount(areaMenuObject.isNull("GoodsCount") ? "" : areaMenuObject.getString("GoodsCount"));
					
					if (!areaMenuObject.isNull("SubMenu")) {
						JSONArray SubMenuListObject = areaMenuObject.getJSONArray("SubMenu");
						for (int j = 0; j < SubMenuListObject.length(); j++) {
							MenuItem newsSubInfo1 = new MenuItem();
							JSONObject areasubMenuObject = SubMenuListObject.getJSONObject(j);
							newsSubInfo1.setMenuId(areasubMenuObject.isNull("MenuId") ? "" : areasubMenuObject.getString("MenuId"));
							newsSubInfo1.setMenuName(areasubMenuObject.isNull("MenuName") ? "" : areasubMenuObject.getString("MenuName"));
							newsSubInfo1.setGoodsCount(areasubMenuObject.isNull("GoodsCount") ? "" : areasubMenuObject.getString("GoodsCount"));	
							Log.d("AreaSubMenuList:", newsSubInfo1.ToString());
							newsInfo1.getItems().add(newsSubInfo1);
						}
					}
					Log.d("AreaMenuList:", newsInfo1.ToString());
					areaMenuList.add(newsInfo1);
				}
				
				if (listMenuInfo != null && areaMenuList != null) {
					listMenuInfo.setAreaMenuListItems(areaMenuList);
				}
				if (listMenuInfo != null && goodsMenuList != null) {
					listMenuInfo.setGoodsMenuListItems(goodsMenuList);
				}
				// The menus are attached before ShopGoodsList is read. If that array is missing or
				// malformed, the caller still gets the menus but no shops, shop count or page
				// size.
				listShopGoodsInfo.setListMenuInfo(listMenuInfo);

				//ShopGoodsList
				JSONArray shopGoodsListObject = listMenuInfoObject
						.getJSONArray("ShopGoodsList");
				for (int i = 0; i < shopGoodsListObject.length(); i++) {
					JSONObject shopGoodsObject = shopGoodsListObject.getJSONObject(i);
					// Shop fields are set in two groups, before and after GoodsList. A malformed
					// GoodsList throws before the later fields (GoodsCount through ShopImgDefault)
					// are set and before this shop is added.
					ShopGoods shopGoods = new ShopGoods();
					shopGoods.setShopId(shopGoodsObject.isNull("ShopId") ? "" : shopGoodsObject.getString("ShopId"));
					shopGoods.setName(shopGoodsObject.isNull("Name") ? "" : shopGoodsObject.getString("Name"));
					shopGoods.setCommentCount(shopGoodsObject.isNull("CommentCount") ? "" : shopGoodsObject.getString("CommentCount"));
					shopGoods.setStars(shopGoodsObject.isNull("Stars") ? "" : shopGoodsObject.getString("Stars"));
					shopGoods.setDistance(shopGoodsObject.isNull("Distance") ? "" : shopGoodsObject.getString("Distance"));
					shopGoods.setCategoryNames(shopGoodsObject.isNull("CategoryNames") ? "" : shopGoodsObject.getString("CategoryNames"));
					shopGoods.setMainPartArea(shopGoodsObject.isNull("MainPartArea") ? "" : shopGoodsObject.getString("MainPartArea"));
					shopGoods.setAreaName(shopGoodsObject.isNull("AreaName") ? "" : shopGoodsObject.getString("AreaName"));
					shopGoods.setIsGroupon(shopGoodsObject.isNull("IsGroupon") ? "" : shopGoodsObject.getString("IsGroupon"));
					shopGoods.setIsVoucher(shopGoodsObject.isNull("IsVoucher") ? "" : shopGoodsObject.getString("IsVoucher"));
					shopGoods.setIsDiscount(shopGoodsObject.isNull("IsDiscount") ? "" : shopGoodsObject.getString("IsDiscount"));
					shopGoods.setIsVoucher(shopGoodsObject.isNull("IsVoucher") ? "" : shopGoodsObject.getString("IsVoucher"));	
					
					if (!shopGoodsObject.isNull("GoodsList")) {
						JSONArray goodsListObject = shopGoodsObject.getJSONArray("GoodsList");
						for (int j = 0; j < goodsListObject.length(); j++) {
							// Each nested goods entry is mapped field by field as a string; IsSale
							// is not read for goods nested in a shop.
							Goods goods = new Goods();
							JSONObject goodsObject = goodsListObject.getJSONObject(j);
							goods.setGoodsId(goodsObject.isNull("GoodsId") ? "" : goodsObject.getString("GoodsId"));
							goods.setTitle(goodsObject.isNull("Title") ? "" : goodsObject.getString("Title"));
							goods.setName(goodsObject.isNull("Name") ? "" : goodsObject.getString("Name"));
							goods.setSellPrice(goodsObject.isNull("SellPrice") ? "" : goodsObject.getString("SellPrice"));
							goods.setPrice(goodsObject.isNull("Price") ? "" : goodsObject.getString("Price"));
							goods.setShowPurchaseNumber(goodsObject.isNull("ShowPurchaseNumber") ? "" : goodsObject.getString("ShowPurchaseNumber"));
							goods.setIsMakeAnAppointment(goodsObject.isNull("IsMakeAnAppointment") ? "" : goodsObject.getString("IsMakeAnAppointment"));
							goods.setShowImgPath(goodsObject.isNull("ShowImgPath") ? "" : goodsObject.getString("ShowImgPath"));
							goods.setGoodsType(goodsObject.isNull("GoodsType") ? "" : goodsObject.getString("GoodsType"));
							goods.setGoodsUrl(goodsObject.isNull("GoodsUrl") ? "" : goodsObject.getString("GoodsUrl"));
							goods.setDistance(goodsObject.isNull("Distance") ? "" : goodsObject.getString("Distance"));
							shopGoods.getItems().add(goods);	
						}	
					}
					
					// This GoodsCount is the shop's own value from the JSON; it is not derived
					// from how many entries the GoodsList loop just added.
					shopGoods.setGoodsCount(shopGoodsObject.isNull("GoodsCount") ? "" : shopGoodsObject.getString("GoodsCount"));
					shopGoods.setShopUrl(shopGoodsObject.isNull("ShopUrl") ? "" : shopGoodsObject.getString("ShopUrl"));
					shopGoods.setTotalPurchaseNumber(shopGoodsObject.isNull("TotalPurchaseNumber") ? "" : shopGoodsObject.getString("TotalPurchaseNumber"));
					shopGoods.setAddress(shopGoodsObject.isNull("Address") ? "" : shopGoodsObject.getString("Address"));
					shopGoods.setShopImgDefault(shopGoodsObject.isNull("ShopImgDefault") ? "" : shopGoodsObject.getString("ShopImgDefault"));
					listShopGoodsInfo.getShopGoodsList().add(shopGoods);
				}
				
				// These are read only after every shop has parsed, so a failure in any shop leaves
				// both values unset.
				listShopGoodsInfo.setShopCount(listMenuInfoObject
						.isNull("ShopCount") ? "" : listMenuInfoObject
						.getString("ShopCount"));
				listShopGoodsInfo.setPageSize(listMenuInfoObject
						.isNull("PageSize") ? "" : listMenuInfoObject
						.getString("PageSize"));
				
				//ProductBrandList
				if (!listMenuInfoObject.isNull("ProductBrandList")) {
					// When ProductBrandList is absent or null the brand list is left as it was;
					// otherwise each element adds one ProductBrand with its id and name, "" where
					// missing.
					JSONArray productBrandListObject = listMenuInfoObject
							.getJSONArray("ProductBrandList");
					for (int i = 0; i < productBrandListObject.length(); i++) {
						JSONObject productBrandObject = productBrandListObject
								.getJSONObject(i);
						ProductBrand productBrand = new ProductBrand();
						productBrand
								.setProductBrandId(productBrandObject
										.isNull("ProductBrandId") ? ""
										: productBrandObject
												.getString("ProductBrandId"));
						productBrand.setProductBrandName(productBrandObject
								.isNull("ProductBrandName") ? ""
								: productBrandObject
										.getString("ProductBrandName"));
						listShopGoodsInfo.getProductBrandList().add(productBrand);
					}
				}
			}
			listShopGoodsInfo.ToString();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
