/*
 * Holds one hot topic entry as public string fields with matching getters and setters; nothing is
 * computed or checked, so values pass through exactly as given.
 */
package com.obtenix.chexian.domain.entity;

public class HotTopicInfoEntity {
	/**
	 * Unlike the other fields, IsLogin has no initializer, so getIsLogin returns null until a
	 * value is set.
	 */
	public String IsLogin;
	/**
	 * Each of these fields starts as its own name, so a fresh object's getTopicId returns
	 * "TopicId" until it is overwritten.
	 */
	public String TopicId = "TopicId";
	public String TopicTitle = "TopicTitle";
	public String TopicName = "TopicName";
	public String LogoImg = "LogoImg";
	public String HotType = "HotType";
	public String TopicType = "TopicType";
	public String HrefUrl = "HrefUrl";

	public String getIsLogin() {
		return IsLogin;
	}

	public void setIsLogin(String isLogin) {
		IsLogin = isLogin;
	}

	public String getTopicId() {
		return TopicId;
	}

	public void setTopicId(String topicId) {
		TopicId = topicId;
	}

	public String getTopicTitle() {
		return TopicTitle;
	}

	public void setTopicTitle(String topicTitle) {
		TopicTitle = topicTitle;
	}

	public String getTopicName() {
		return TopicName;
	}

	public void setTopicName(String topicName) {
		TopicName = topicName;
	}

	public String getLogoImg() {
		return LogoImg;
	}

	public void setLogoImg(String logoImg) {
		LogoImg = logoImg;
	}

	public String getHotType() {
		return HotType;
	}

	public void setHotType(String hotType) {
		HotType = hotType;
	}

	public String getTopicType() {
		return TopicType;
	}

	public void setTopicType(String topicType) {
		TopicType = topicType;
	}

	public String getHrefUrl() {
		return HrefUrl;
	}

	public void setHrefUrl(String hrefUrl) {
		HrefUrl = hrefUrl;
	}

	

}
