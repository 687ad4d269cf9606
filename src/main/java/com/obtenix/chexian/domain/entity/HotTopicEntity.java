/*
 * Adds a hot-topic list to the inherited ResponseInfoEnity fields; the list stays null until
 * setHotTopicList stores one.
 */
package com.obtenix.chexian.domain.entity;

import java.util.ArrayList;

public class HotTopicEntity extends ResponseInfoEnity{
	ArrayList<HotTopicInfoEntity> HotTopicList;

	public ArrayList<HotTopicInfoEntity> getHotTopicList() {
		return HotTopicList;
	}

	public void setHotTopicList(ArrayList<HotTopicInfoEntity> hotTopicList) {
		HotTopicList = hotTopicList;
	}
	
}
