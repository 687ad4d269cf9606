/*
 * Builds App entries from a response shaped {"data":{"item":[...]}}. It reads name, url,
 * description and image, each as a string, using "" when the value is null or missing. Entries
 * accumulate in pageItemList across parserJson calls on one instance, and getItem returns that
 * same list.
 */
package com.obtenix.chexian.jsonparser;

import com.obtenix.chexian.domain.App;
import com.obtenix.chexian.domain.entity.ListApps;
import com.obtenix.chexian.tools.Log;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonParserApps {
	private String tagName = null;
	private List<App> pageItemList = new ArrayList<App>();
	private ListApps itemList;

	public List<App> getItem() {

		return pageItemList;
	}

	public void parserJson(String content) {
		try {
			// Null content leaves the list unchanged.
			if (null != content) {
				JSONObject newsObject = new JSONObject(content);
				JSONObject listObject = newsObject.getJSONObject("data");
				JSONArray blogsJson = listObject.getJSONArray("item");
				for (int i = 0; i < blogsJson.length(); i++) {
					JSONObject newsInfoLeftObject = blogsJson.getJSONObject(i);
					App newsInfo = new App();
					newsInfo.setName(newsInfoLeftObject.isNull("name") ? ""
							: newsInfoLeftObject.getString("name"));
					newsInfo.setURL(newsInfoLeftObject.isNull("url") ? ""
							: newsInfoLeftObject.getString("url"));
					newsInfo.setDescription(newsInfoLeftObject
							.isNull("description") ? "" : newsInfoLeftObject
							.getString("description"));
					newsInfo.setImage(newsInfoLeftObject.isNull("image") ? ""
							: newsInfoLeftObject.getString("image"));

					Log.d("App", newsInfo.ToString());
					pageItemList.add(newsInfo);
				}
				if (null != pageItemList && null != itemList) {
					itemList.setItems(pageItemList);
				}

			}
		} catch (JSONException e) {
			// A JSONException ends parsing silently, and entries added before it stay in the list.
			e.printStackTrace();
		}
	}
}
