/*
 * Turns a JSON response text into Goods objects. parserJson reads the moreShopGoodsResponseInfo
 * object, walks its ShopGoodsList array and appends one Goods per element to listGoods, which
 * getListGoods then exposes. Each field is copied as a string, or as "" when the key is absent or
 * JSON null. Parse errors are caught and printed, so callers see only what was appended before the
 * failure.
 */
package com.obtenix.chexian.jsonparser;

import com.obtenix.chexian.domain.Goods;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonParserMoreShopGoods {
	private String ErrorCode;
	private String ErrorMsg;
	private String tagName = null;
	/**
	 * Created once per parser and never cleared here, so calling parserJson twice on the same
	 * instance appends the second response's goods after the first.
	 */
	private ArrayList<Goods> listGoods = new ArrayList<Goods>();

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

	public ArrayList<Goods> getListGoods() {
		return listGoods;
	}

	/**
	 * A null content leaves the list untouched. A missing moreShopGoodsResponseInfo or
	 * ShopGoodsList raises a JSONException, which is caught below, and nothing is added.
	 */
	public void parserJson(String content) {
		try {
			if (content != null) {
				JSONObject newsObject = new JSONObject(content);
				JSONObject moreShopGoodsInfoObject = newsObject
						.getJSONObject("moreShopGoodsResponseInfo");

				JSONArray shopGoodsListObject = moreShopGoodsInfoObject
						.getJSONArray("ShopGoodsList");
				for (int i = 0; i < shopGoodsListObject.length(); i++) {
					JSONObject goodsObject = shopGoodsListObject
							.getJSONObject(i);
					// A Goods is added only after all its fields are read, so an element that
					// fails midway is dropped while the earlier ones stay in the list.
					Goods goods = new Goods();
					goods.setGoodsId(goodsObject.isNull("GoodsId") ? ""
							: goodsObject.getString("GoodsId"));
					goods.setTitle(goodsObject.isNull("Title") ? "" : goodsObject
							.getString("Title"));
					goods.setName(goodsObject.isNull("Name") ? "" : goodsObject
							.getString("Name"));
					goods.setSellPrice(goodsObject.isNull("SellPrice") ? ""
							: goodsObject.getString("SellPrice"));
					goods.setPrice(goodsObject.isNull("Price") ? "" : goodsObject
							.getString("Price"));
					goods.setShowPurchaseNumber(goodsObject
							.isNull("ShowPurchaseNumber") ? "" : goodsObject
							.getString("ShowPurchaseNumber"));
					goods.setIsMakeAnAppointment(goodsObject
							.isNull("IsMakeAnAppointment") ? "" : goodsObject
							.getString("IsMakeAnAppointment"));
					goods.setShowImgPath(goodsObject.isNull("ShowImgPath") ? ""
							: goodsObject.getString("ShowImgPath"));
					goods.setGoodsType(goodsObject.isNull("GoodsType") ? ""
							: goodsObject.getString("GoodsType"));
					goods.setGoodsUrl(goodsObject.isNull("GoodsUrl") ? ""
							: goodsObject.getString("GoodsUrl"));
					goods.setDistance(goodsObject.isNull("Distance") ? ""
							: goodsObject.getString("Distance"));
					goods.setIsSale(goodsObject.isNull("IsSale") ? ""
							: goodsObject.getString("IsSale"));
					listGoods.add(goods);
				}
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
