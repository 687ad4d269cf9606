/*
 * Base for responses that carry an error code and message, both read-only.
 */
package com.obtenix.chexian.domain.entity;

/**
 * 返回信息的公共部分 (ErrCode "0" = 成功)
 */
public class ResponseInfoEnity {

	String ErrCode;
	String ErrMsg;

	public String getErrCode() {
		return ErrCode;
	}

	public String getErrMsg() {
		return ErrMsg;
	}
}
