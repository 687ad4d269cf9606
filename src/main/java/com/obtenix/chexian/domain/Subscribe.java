/*
 * One subscription of the user: the target's id and type, both strings and null until set.
 */
package com.obtenix.chexian.domain;

import java.io.Serializable;

/**
 * 用户订阅的一项: 订阅对象的编号和类型.
 */
public class Subscribe implements Serializable {

	private String TargetId;
	private String TargetType;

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
