/*
 * Wraps a list of DetailPage items with an error code, message and type. There are only setters,
 * so nothing can be read back through this class.
 */
package com.obtenix.chexian.domain;

import java.io.Serializable;
import java.util.List;

/**
 * DetailPage items plus the error code, message and type.
 */
public class ListDetailPages implements Serializable {

	private String ErrorCode;
	private String ErrorMsg;
	private String Type;
	private List<DetailPage> items;

	public void setErrorCode(String errorCode) {
		this.ErrorCode = errorCode;
	}

	public void setErrorMsg(String errorMsg) {
		this.ErrorMsg = errorMsg;
	}

	public void setType(String type) {
		this.Type = type;
	}

	public void setItems(List<DetailPage> items) {
		// The list is stored by reference, not copied.
		this.items = items;
	}
}
