package com.obtenix.chexian.domain;

import java.io.Serializable;
import java.util.List;

/**
 * A banner list plus the error code and message; items is null until set.
 */
public class ListBanners implements Serializable {

	private String ErrorCode;
	private String ErrorMsg;
	private List<Banner> items;

	public void setErrorCode(String errorCode) {
		this.ErrorCode = errorCode;
	}

	public void setErrorMsg(String errorMsg) {
		this.ErrorMsg = errorMsg;
	}

	public List<Banner> getItems() {
		return items;
	}

	public void setItems(List<Banner> items) {
		this.items = items;
	}
}
