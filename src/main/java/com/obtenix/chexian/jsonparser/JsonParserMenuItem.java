/*
 * Parses a menu response into one ListMenuInfo holding two lists, goods menus and area menus. The
 * expected shape is {"ListMenuInfo":{"GoodsMenuList":[...],"AreaMenuList":[...]}}. Each entry has
 * MenuId, MenuName and GoodsCount, and may carry a "SubMenu" array one level deep. Both lists are
 * built locally and handed to listMenuInfo only after both arrays are read, so a failure anywhere
 * stores neither list. The same listMenuInfo object is reused across calls and returned by
 * getListMenuInfo.
 */
package com.obtenix.chexian.jsonparser;

import com.obtenix.chexian.domain.MenuItem;
import com.obtenix.chexian.domain.entity.ListMenuInfo;
import com.obtenix.chexian.tools.Log;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonParserMenuItem {
	private String tagName = null;
    /**
     * Created along with the parser, so getListMenuInfo never returns null, even when parsing
     * fails.
     */
    private ListMenuInfo listMenuInfo = new ListMenuInfo();

    /**
     * parserJson never sets these; only the setters do.
     */
    private String ErrorCode;
    private String ErrorMsg;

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
	public ListMenuInfo getListMenuInfo() {
    {
		return listMenuInfo;
	}}

	public void parserJson(String content) {
		try {
			if (null != content) {
                JSONObject newsObject = new JSONObject(content);
                // A missing "ListMenuInfo" or "GoodsMenuList" key throws here, before any entry is
                // built.
                JSONObject listMenuInfoObject = newsObject.getJSONObject("ListMenuInfo");

                JSONArray goodsMenuListObject = listMenuInfoObject.getJSONArray("GoodsMenuList");
                List<MenuItem> goodsMenuList = new ArrayList<MenuItem>();
                List<MenuItem> areaMenuList = new ArrayList<MenuItem>();
				for (int i = 0; i < goodsMenuListObject.length(); i++) {
					JSONObject goodsMenuObject = goodsMenuListObject.getJSONObject(i);
                    MenuItem newsInfo = new MenuItem();
                    newsInfo.setMenuId(goodsMenuObject.isNull("MenuId") ? ""
                            : goodsMenuObject.getString("MenuId"));
                    newsInfo.setMenuName(goodsMenuObject.isNull("MenuName") ? ""
                            : goodsMenuObject.getString("MenuName"));
                    newsInfo.setGoodsCount(goodsMenuObject.isNull("GoodsCount") ? ""
                            : goodsMenuObject.getString("GoodsCount"));
                    // Sub menus are read only one level deep; a "SubMenu" inside a sub menu is
                    // ignored. For example, an entry with two SubMenu elements gets two children
                    // added to its items, in array order.
                    if (!goodsMenuObject.isNull("SubMenu")) {
                        JSONArray SubMenuListObject = goodsMenuObject.getJSONArray("SubMenu");

                        for (int j = 0; j < SubMenuListObject.length(); j++) {
                            MenuItem newsSubInfo = new MenuItem();
                            JSONObject goodssubMenuObject = SubMenuListObject.getJSONObject(j);
                            newsSubInfo.setMenuId(goodssubMenuObject.isNull("MenuId") ? ""
                                    : goodssubMenuObject.getString("MenuId"));
                            newsSubInfo.setMenuName(goodssubMenuObject.isNull("MenuName") ? ""
                                    : goodssubMenuObject.getString("MenuName"));
                            newsSubInfo.setGoodsCount(goodssubMenuObject.isNull("GoodsCount") ? ""
                                    : goodssubMenuObject.getString("GoodsCount"));
                            Log.d("GoodsSubMenuList:", newsSubInfo.ToString());
                            // Children are attached to their parent before the parent is added to
                            // goodsMenuList.
                            newsInfo.getItems().add(newsSubInfo);
                        }
                    }
					Log.d("GoodsMenuList:", newsInfo.ToString());
					goodsMenuList.add(newsInfo);
				}
                // The area array is read after the goods array, so if it is missing the goods
                // entries already parsed are discarded as well.
                JSONArray areaMenuListObject = listMenuInfoObject.getJSONArray("AreaMenuList");
                for (int i = 0; i < areaMenuListObject.length(); i++) {
                    JSONObject areaMenuObject = areaMenuListObject.getJSONObject(i);
                    MenuItem newsInfo = new MenuItem();
                    newsInfo.setMenuId(areaMenuObject.isNull("MenuId") ? ""
                            : areaMenuObject.getString("MenuId"));
                    newsInfo.setMenuName(areaMenuObject.isNull("MenuName") ? ""
                            : areaMenuObject.getString("MenuName"));
                    newsInfo.setGoodsCount(areaMenuObject.isNull("GoodsCount") ? ""
                            : areaMenuObject.getString("GoodsCount"));
                    // Sub menus here are handled the same way as goods sub menus.
                    if (!areaMenuObject.isNull("SubMenu")) {
                        JSONArray SubMenuListObject = areaMenuObject.getJSONArray("SubMenu");

                        for (int j = 0; j < SubMenuListObject.length(); j++) {
                            MenuItem newsSubInfo = new MenuItem();
                            JSONObject areasubMenuObject = SubMenuListObject.getJSONObject(j);
                            newsSubInfo.setMenuId(areasubMenuObject.isNull("MenuId") ? ""
                                    : areasubMenuObject.getString("MenuId"));
                            newsSubInfo.setMenuName(areasubMenuObject.isNull("MenuName") ? ""
                                    : areasubMenuObject.getString("MenuName"));
                            newsSubInfo.setGoodsCount(areasubMenuObject.isNull("GoodsCount") ? ""
                                    : areasubMenuObject.getString("GoodsCount"));

                            Log.d("AreaSubMenuList:", newsSubInfo.ToString());
                            newsInfo.getItems().add(newsSubInfo);
                        }
                    }
                    Log.d("AreaMenuList:", newsInfo.ToString());
                    areaMenuList.add(newsInfo);
                }
                // An empty array stores an empty list, not nothing.
                if(null!=listMenuInfo&&null!=areaMenuList){
                    listMenuInfo.setAreaMenuListItems(areaMenuList);
                }
                if(null!=listMenuInfo&&null!=goodsMenuList){
                    listMenuInfo.setGoodsMenuListItems(goodsMenuList);
                }
			}

		} catch (JSONException e) {
			// Any JSONException, including one from a malformed sub menu, skips both setters and
			// leaves listMenuInfo unchanged.
			e.printStackTrace();
		}
	}
}
