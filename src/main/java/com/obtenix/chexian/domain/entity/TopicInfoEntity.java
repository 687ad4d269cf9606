/*
 * Holds one topic entry as public fields with getter/setter pairs, all of them text except iszan,
 * which is an int. The counts named for sales, comments and likes are strings, so turning them
 * into numbers is left to callers. TopicImageList and TopicGoodsGroupList are single strings, not
 * collections. The image path and description fields sit beside the topic fields with their own
 * accessors, and every accessor reads or writes its field unchanged.
 */
package com.obtenix.chexian.domain.entity;

import java.io.Serializable;

/**
 * No constructor is declared, so every string field starts as null and iszan starts at 0 until
 * set.
 */
public class TopicInfoEntity implements Serializable {

    public String TopicId;
    public String TopicName;
    public String ModelType;
    public String TopicType;
    public String StartTime;
    public String EndTime;
    public String LogoImg;
    public String HrefUrl;

    public String getImg_url() {
        return img_url;
    }

    public void setImg_url(String img_url) {
        this.img_url = img_url;
    }

    public String getImg_content() {
        return img_content;
    }

    public void setImg_content(String img_content) {
        this.img_content = img_content;
    }

    public  String img_url;    //图片路径
    public  String img_content;      //图片描述

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String type;

    public String getSell_count() {
        return sell_count;
    }

    public void setSell_count(String sell_count) {
        this.sell_count = sell_count;
    }

    public String getPing_count() {
        return ping_count;
    }

    public void setPing_count(String ping_count) {
        this.ping_count = ping_count;
    }

    /**
     * Because it is an int, an unset value reads as 0 rather than null, and this class does not
     * fix which numbers mean yes.
     */
    public  int iszan; //是否能赞

    public int getIszan() {
        return iszan;
    }

    public void setIszan(int iszan) {
        this.iszan = iszan;
    }

    public String getZan_count() {
        return zan_count;
    }

    public void setZan_count(String zan_count) {
        this.zan_count = zan_count;
    }

    /**
     * These counts are text, so "12" must be parsed before it is compared or added, and null means
     * it was never set.
     */
    public String sell_count;      //销量
    public String ping_count;    //评论数
    public String zan_count;    //赞数
    /**
     * IsLogin is text, not a boolean, and no meaning is attached to its values here.
     */
    public String IsLogin;
    /**
     * A single String; any split into separate entries is done outside this class.
     */
    public String TopicImageList;
    public String TopicGoodsGroupList;

    public String getIsLogin() {
        return IsLogin;
    }

    public void setIsLogin(String isLogin) {
        IsLogin = isLogin;
    }

    public String getTopicImageList() {
        return TopicImageList;
    }

    public void setTopicImageList(String topicImageList) {
        TopicImageList = topicImageList;
    }

    public String getTopicGoodsGroupList() {
        return TopicGoodsGroupList;
    }

    public void setTopicGoodsGroupList(String topicGoodsGroupList) {
        TopicGoodsGroupList = topicGoodsGroupList;
    }

    public String getTopicId() {
        return TopicId;
    }

    public void setTopicId(String topicId) {
        TopicId = topicId;
    }

    public String getTopicName() {
        return TopicName;
    }

    public void setTopicName(String topicName) {
        TopicName = topicName;
    }

    public String getModelType() {
        return ModelType;
    }

    public void setModelType(String modelType) {
        ModelType = modelType;
    }

    public String getTopicType() {
        return TopicType;
    }

    public void setTopicType(String topicType) {
        TopicType = topicType;
    }

    public String getStartTime() {
        return StartTime;
    }

    public void setStartTime(String startTime) {
        StartTime = startTime;
    }

    public String getEndTime() {
        return EndTime;
    }

    public void setEndTime(String endTime) {
        EndTime = endTime;
    }

    public String getLogoImg() {
        return LogoImg;
    }

    public void setLogoImg(String logoImg) {
        LogoImg = logoImg;
    }

    public String getHrefUrl() {
        return HrefUrl;
    }

    public void setHrefUrl(String hrefUrl) {
        HrefUrl = hrefUrl;
    }
}
