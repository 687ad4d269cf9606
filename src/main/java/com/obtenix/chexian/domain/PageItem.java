/*
 * Describes one page item by id, type, region, two update times, sequence, LonLat and FatherPath,
 * all stored as Strings.
 */
package com.obtenix.chexian.domain;

import java.io.Serializable;

public class PageItem implements Serializable {

	/**
	 * The fields are public and also have getters and setters. Direct writes and setter calls
	 * change the same value, so neither path can add a check that the other skips.
	 */
	public String ItemId;
	public String ItemType;	
	public String Region;	
	public String UpdateTime;
	public String VUpdateTime;
	/**
	 * Sequence is text, so if items are sorted by it as a String, "10" comes before "9".
	 */
	public String Sequence;
	public String LonLat;
	public String FatherPath;
	
	public String getItemId() {
		return ItemId;
	}

	public void setItemId(String itemId) {
		this.ItemId = itemId;
	}
	
	public String getItemType() {
		return ItemType;
	}

	public void setItemType(String itemType) {
		this.ItemType = itemType;
	}

	public String getRegion() {
		return Region;
	}

	public void setRegion(String region) {
		this.Region = region;
	}

	public String getUpdateTime() {
		return UpdateTime;
	}

	public void setUpdateTime(String updateTime) {
		this.UpdateTime = updateTime;
	}
	
	public String getVUpdateTime() {
		return VUpdateTime;
	}

	public void setVUpdateTime(String vUpdateTime) {
		this.VUpdateTime = vUpdateTime;
	}
	public String getSequence() {
		return Sequence;
	}

	public void setSequence(String sequence) {
		this.Sequence = sequence;
	}
	
	public String getLonLat() {
		return LonLat;
	}

	public void setLonLat(String lonLat) {
		this.LonLat = lonLat;
	}
	
	public String getFatherPath() {
		return FatherPath;
	}

	public void setFatherPath(String fatherPath) {
		this.FatherPath = fatherPath;
	}
}
