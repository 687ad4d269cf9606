/*
 * Carries one page of a nearby-mall result with the same shape as ListNearActivityPages, except
 * that its items are NearMallPage entries.
 */
package com.obtenix.chexian.domain;

import java.io.Serializable;
import java.util.List;

public class ListNearMallPages implements Serializable{
	private String ErrorCode;
	private String ErrorMsg;

	private String PageId;
	private String Num;

	/**
	 * Has no initial list and stays null until setItems is called. The setter stores the given
	 * list itself, so later changes to that list show up here.
	 */
	private List<NearMallPage> items;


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

	public List<NearMallPage> getItems() {
		return items;
	}

	public void setItems(List<NearMallPage> items) {
		this.items = items;
	}

}
