/*
 * Turns a response shaped {"GoodsList":[...]} into Goods objects, one per array element and in
 * array order. Each of the eleven fields is copied as a string through org.json's coercion, so
 * numbers arrive as text: a SellPrice of 12.5 becomes "12.5". Results accumulate in goodsList
 * across parserJson calls on the same instance, and getGoodsList returns that list itself.
 */
package com.obtenix.chexian.jsonparser;

import com.obtenix.chexian.domain.Goods;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonParserGoods {
	private String tagName = null;
    private List<Goods> goodsList = new ArrayList<Goods>();

	public List<Goods> getGoodsList() {
		return goodsList;
	}

	public void parserJson(String content) {
		try {
			// Null content leaves the list unchanged.
			if (null != content) {
				JSONObject newsObject = new JSONObject(content);
                JSONArray goodsListObject = newsObject.getJSONArray("GoodsList");
				for (int i = 0; i < goodsListObject.length(); i++) {
                    JSONObject goodsObject = goodsListObject.getJSONObject(i);
                    Goods newsInfo = new Goods();
                    // isNull is true both for a JSON null and for an absent key, so either gives
                    // "" instead of an exception.
                    newsInfo.setGoodsId(goodsObject.isNull("GoodsId") ? ""
                            : goodsObject.getString("GoodsId"));
                    newsInfo.setTitle(goodsObject.isNull("Title") ? ""
                            : goodsObject.getString("Title"));
                    newsInfo.setName(goodsObject.isNull("Name") ? ""
                            : goodsObject.getString("Name"));
                    newsInfo.setSellPrice(goodsObject.isNull("SellPrice") ? ""
                            : goodsObject.getString("SellPrice"));
                    newsInfo.setPrice(goodsObject.isNull("Price") ? ""
                            : goodsObject.getString("Price"));
                    newsInfo.setShowPurchaseNumber(goodsObject.isNull("ShowPurchaseNumber") ? ""
                            : goodsObject.getString("ShowPurchaseNumber"));
                    newsInfo.setIsMakeAnAppointment(goodsObject.isNull("IsMakeAnAppointment") ? ""
                            : goodsObject.getString("IsMakeAnAppointment"));
                    newsInfo.setShowImgPath(goodsObject.isNull("ShowImgPath") ? ""
                            : goodsObject.getString("ShowImgPath"));
                    newsInfo.setGoodsType(goodsObject.isNull("GoodsType") ? ""
                            : goodsObject.getString("GoodsType"));
                    newsInfo.setGoodsUrl(goodsObject.isNull("GoodsUrl") ? ""
                            : goodsObject.getString("GoodsUrl"));
                    newsInfo.setDistance(goodsObject.isNull("Distance") ? ""
                            : goodsObject.getString("Distance"));
					// Added only after all eleven fields are read, so an element that fails
					// partway is never added.
					goodsList.add(newsInfo);
				}
			}

		} catch (JSONException e) {
			// A missing "GoodsList" key or a non-object element raises JSONException and ends
			// parsing; items read before it stay in the list.
			e.printStackTrace();
		}
	}
}
