/*
 * Read-only holder of a user id and its token.
 */
package com.obtenix.chexian.domain.entity;

/**
 * 登录用户: UserId 和 Token
 */
public class UserInfoEntity {

	String UserId;
	String Token;

	public String getUserId() {
		return UserId;
	}

	public String getToken() {
		return Token;
	}
}
