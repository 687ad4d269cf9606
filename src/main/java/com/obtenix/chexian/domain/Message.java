/*
 * One user message, holding only the id and type of the page it refers to, both strings and null
 * until set.
 */
package com.obtenix.chexian.domain;

import java.io.Serializable;

/**
 * 用户消息: RefId/RefType name the page it refers to.
 */
public class Message implements Serializable {

	private String RefId;
	private String RefType;

	public String getRefId() {
		return RefId;
	}

	public void setRefId(String refId) {
		this.RefId = refId;
	}

	public String getRefType() {
		return RefType;
	}

	public void setRefType(String refType) {
		this.RefType = refType;
	}
}
