package com.obtenix.chexian.domain;

import java.io.Serializable;
import java.util.List;

/**
 * A page of PageItem plus the error code and message; items is null until set.
 */
public class ListPageItems implements Serializable {

	private String ErrorCode;
	private String ErrorMsg;
	private String PageId;
	private String Num;
	private List<PageItem> items;

	public void setErrorCode(String errorCode) {
		this.ErrorCode = errorCode;
	}

	public void setErrorMsg(String errorMsg) {
		this.ErrorMsg = errorMsg;
	}

	public void setPageId(String pageId) {
		this.PageId = pageId;
	}

	public void setNum(String num) {
		this.Num = num;
	}

	public List<PageItem> getItems() {
		return items;
	}

	public void setItems(List<PageItem> items) {
		this.items = items;
	}
}
