/*
 * Carries one page of a nearby-activity result: an error code and message, a page id, a count and
 * the list of NearActitityPage entries, all behind plain accessors.
 */
package com.obtenix.chexian.domain;

import java.io.Serializable;
import java.util.List;

public class ListNearActivityPages implements Serializable{

	private String ErrorCode;
	private String ErrorMsg;

	private String PageId;
	private String Num;
	
	/**
	 * Null until setItems is called, so code reading getItems must handle null. Num is a String
	 * and is not checked against the list size.
	 */
	private List<NearActitityPage> items;

	public String getErrorCode() {
		return ErrorCode;
	}

	public void setErrorCode(String errorCode) {
		this.ErrorCode = errorCode;
	}

	public String getErrorMsg() {
		return ErrorMsg;
	}

	public void setErrorMsg(String errorMsg) {
		this.ErrorMsg = errorMsg;
	}

	public String getPageId() {
		return PageId;
	}
	public void setPageId(String pageId) {
		this.PageId = pageId;
	}

	public String getNum() {
		return Num;
	}
	public void setNum(String num) {
		this.Num = num;
	}

	public List<NearActitityPage> getItems() {
		return items;
	}
	public void setItems(List<NearActitityPage> items) {
		this.items = items;
	}
	
}
