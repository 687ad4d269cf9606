/*
 * Holds one home-page banner entirely as strings: id, title, region, picture path, target type and
 * target id, sequence and status. Serializable lets a banner travel as a single object wherever
 * Java serialization is used.
 */
package com.obtenix.chexian.domain;

import java.io.Serializable;

/**
 * 首页广告. All fields are strings and null until set.
 */
public class Banner implements Serializable {

	private String Id;
	private String Title;
	private String Region;
	private String PicPath;
	/**
	 * TargetType and TargetId are kept as raw strings. Nothing here checks that they are set
	 * together.
	 */
	private String TargetType;
	private String TargetId;
	private String Sequence;
	private String Status;

	public String getId() {
		return Id;
	}

	public void setId(String id) {
		this.Id = id;
	}

	public String getTitle() {
		return Title;
	}

	public void setTitle(String title) {
		this.Title = title;
	}

	public String getRegion() {
		return Region;
	}

	public void setRegion(String region) {
		this.Region = region;
	}

	public String getPicPath() {
		return PicPath;
	}

	public void setPicPath(String picPath) {
		this.PicPath = picPath;
	}

	public String getTargetType() {
		return TargetType;
	}

	public void setTargetType(String targetType) {
		this.TargetType = targetType;
	}

	public String getTargetId() {
		return TargetId;
	}

	public void setTargetId(String targetId) {
		this.TargetId = targetId;
	}

	/**
	 * Sequence and Status have setters but no getters in this class, so they can be stored but not
	 * read through it.
	 */
	public void setSequence(String sequence) {
		this.Sequence = sequence;
	}

	public void setStatus(String status) {
		this.Status = status;
	}
}
