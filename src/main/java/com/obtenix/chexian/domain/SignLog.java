/*
 * Stores one sign-in record as Strings: the message, extra score, user and target ids, target
 * type, time, location, distance, value, status and record id, each with a getter and a setter.
 */
package com.obtenix.chexian.domain;

import java.io.Serializable;

public class SignLog implements Serializable {

	private String SignedMessage; //签到成功后提示信息
	private String AdditionalScore; //附加积分
	private String UserId; //用户
	private String TargetId; //本次签到对象的编号
	private String TargetType; // 本次签到对象的类型
	private String SignTime; //签到时间
	private String SignLocation; //用户签到时的位置
	private String SignDistance; //签到时距离商家的距离
	/**
	 * The userSignlist table in DbHelper has targertype, targerid, signtime and signvalue columns,
	 * the integer and text counterparts of TargetType, TargetId, SignTime and SignValue here.
	 */
	private String SignValue; //签到得到的值
	private String Status; //用户签到的信息状态
	private String Id; //本次签到信息的编号
	
	public String getSignedMessage() {
		return SignedMessage;
	}

	public void setSignedMessage(String signedMessage) {
		// The setters assign without "this." because each parameter name differs from its field in
		// the case of its first letter. Renaming a parameter to match its field would make the
		// assignment change nothing.
		SignedMessage = signedMessage;
	}
	
	public String getAdditionalScore() {
		return AdditionalScore;
	}

	public void setAdditionalScore(String additionalScore) {
		AdditionalScore = additionalScore;
	}
	
	public String getUserId() {
		return UserId;
	}

	public void setUserId(String userId) {
		UserId = userId;
	}
	
	public String getTargetId() {
		return TargetId;
	}

	public void setTargetId(String targetId) {
		TargetId = targetId;
	}

	public String getTargetType() {
		return TargetType;
	}

	public void setTargetType(String targetType) {
		TargetType = targetType;
	}

	public String getSignTime() {
		return SignTime;
	}

	public void setSignTime(String signTime) {
		SignTime = signTime;
	}	
	
	
	public String getSignLocation() {
		return SignLocation;
	}

	public void setSignLocation(String signLocation) {
		SignLocation = signLocation;
	}
		
	public String getSignDistance() {
		return SignDistance;
	}

	public void setSignDistance(String signDistance) {
		SignDistance = signDistance;
	}
	
	public String getSignValue() {
		return SignValue;
	}

	public void setSignValue(String signValue) {
		SignValue = signValue;
	}

	public String getStatus() {
		return Status;
	}

	public void setStatus(String status) {
		Status = status;
	}
	
	public String getId() {
		return Id;
	}

	public void setId(String id) {
		Id = id;
	}

}
