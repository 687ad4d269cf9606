/*
 * Serializable ORMLite row for the signed-in user, with four public string columns for id, phone,
 * token and device id; each column can also be reached through a plain getter and setter.
 */
package com.obtenix.chexian.domain.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * 登录用户, 经 ORMLite 存储(BiHuApplication.UserInfoDao)。
 * 与 LoveCarInfoDao 一样, 字段名就是列名, UserId 为主键。
 */
@DatabaseTable
public class UserInfoDao implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * UserId is the ORMLite id field, so rows are keyed and looked up by it.
	 */
	@DatabaseField(id = true)
	public String UserId;
	@DatabaseField
	public String Phone;
	@DatabaseField
	public String Token;
	@DatabaseField
	public String DeviceId;

	public String getUserid() {
		return UserId;
	}

	public void setUserid(String userid) {
		UserId = userid;
	}

	public String getPhone() {
		return Phone;
	}

	public void setPhone(String phone) {
		Phone = phone;
	}

	public String getToken() {
		return Token;
	}

	public void setToken(String token) {
		Token = token;
	}

	public String getDeviceId() {
		return DeviceId;
	}

	public void setDeviceId(String deviceId) {
		DeviceId = deviceId;
	}
}
