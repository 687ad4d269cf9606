/*
 * Reads a {"MenuList":[...]} response into Menu objects. CategoryId, MenuName and SubCategoryId
 * are copied as strings, with "" for a null value or an absent key. Menus accumulate in
 * mainMenuList across calls, and getMenuList returns that list directly.
 */
package com.obtenix.chexian.jsonparser;

import com.obtenix.chexian.domain.Menu;
import com.obtenix.chexian.tools.Log;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonParserMainMenu {
	private String tagName = null;
	private ArrayList<Menu> mainMenuList = new ArrayList<Menu>();

	/**
	 * parserJson never fills these; they hold only what the setters store.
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

	public ArrayList<Menu> getMenuList() {
		return mainMenuList;
	}

	public void parserJson(String content) {
		try {
			if (null != content) {
				JSONObject newsObject = new JSONObject(content);
                JSONArray mainMenuListObject = newsObject.getJSONArray("MenuList");
				for (int i = 0; i < mainMenuListObject.length(); i++) {
					JSONObject mainMenuObject = mainMenuListObject.getJSONObject(i);
                    Menu newsInfo = new Menu();
                    newsInfo.setCategoryId(mainMenuObject.isNull("CategoryId") ? ""
                            : mainMenuObject.getString("CategoryId"));
                    newsInfo.setMenuName(mainMenuObject.isNull("MenuName") ? ""
                            : mainMenuObject.getString("MenuName"));
                    newsInfo.setSubCategoryId(mainMenuObject.isNull("SubCategoryId") ? ""
                            : mainMenuObject.getString("SubCategoryId"));
					Log.d("MenuList:", newsInfo.ToString());
					mainMenuList.add(newsInfo);
				}

			}

		} catch (JSONException e) {
			// Parsing stops at the first JSONException, such as a missing "MenuList" key, and
			// keeps the menus added before it.
			e.printStackTrace();
		}
	}
}
