/*
 * One favorite of the user: its own id plus the id and type of the favorited target, all strings
 * and null until set.
 */
package com.obtenix.chexian.domain;

import java.io.Serializable;

/**
 * 用户收藏的一项: 收藏对象的编号和类型.
 */
public class Favorite implements Serializable {

	/**
	 * This is the favorite record's own id, distinct from TargetId.
	 */
	private String Id;
	private String TargetId;
	private String TargetType;

	public String getId() {
		return Id;
	}

	public void setId(String id) {
		this.Id = id;
	}

	public String getTargetId() {
		return TargetId;
	}

	public void setTargetId(String targetId) {
		this.TargetId = targetId;
	}

	public String getTargetType() {
		return TargetType;
	}

	public void setTargetType(String targetType) {
		this.TargetType = targetType;
	}
}
