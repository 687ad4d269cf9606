/*
 * Account data for one user: id, token, account name and password, all strings and null until set.
 * Each accessor only stores or returns its value.
 */
package com.obtenix.chexian.domain;

import java.io.Serializable;

/**
 * 用户: 注册或登录后服务器返回的账号信息.
 */
public class User implements Serializable {

	private String Id;
	/**
	 * The token is kept as given, with no expiry or format check here.
	 */
	private String Token;
	private String AccountName;
	private String Password;

	public String getId() {
		return Id;
	}

	public void setId(String id) {
		this.Id = id;
	}

	public String getToken() {
		return Token;
	}

	public void setToken(String token) {
		this.Token = token;
	}

	public String getAccountName() {
		return AccountName;
	}

	public void setAccountName(String accountName) {
		this.AccountName = accountName;
	}

	public String getPassword() {
		return Password;
	}

	public void setPassword(String password) {
		this.Password = password;
	}
}
