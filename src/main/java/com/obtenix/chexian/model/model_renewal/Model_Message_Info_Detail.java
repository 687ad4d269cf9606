/*
 * Flat record for a single message: its identity, text, type, level and status codes, the agents
 * involved, several timestamps and a set of vehicle and policy fields. Each field has a plain
 * getter and setter with no checks or conversion. The class implements Serializable, so it can
 * travel inside Model_Message_Info. Times and dates are kept as raw strings and are never parsed
 * here, so their format is whatever the producer supplies.
 */
package com.obtenix.chexian.model.model_renewal;

import java.io.Serializable;

public class Model_Message_Info_Detail implements Serializable {

    /**
     * The id exists in two forms, the String StrId and the int Id. They are separate fields, and
     * setting one does not update the other.
     */
    public String StrId;
    public int Id;
    public String Title;
    public String Body;
    public int MsgType;
    public int AgentId;
    public String AgentName;
    public String CreateTime;
    public String UpdateTime;
    /**
     * MsgStatus and MsgLevel are bare ints with no constants or range checks here, so any value
     * passed in is stored.
     */
    public int MsgStatus;
    public int MsgLevel;
    public int CreateAgentId;
    public String SendTime;
    /**
     * CurrentUserID is stored separately from AgentId and CreateAgentId, and nothing here links or
     * compares the three.
     */
    public int CurrentUserID;
    /**
     * Unlike the public fields above, CreateAgentName through OwnerAgent are package-private, so
     * code outside this package reaches them only through their getters and setters.
     */
    String CreateAgentName;
    String Url;

    /**
     * The four date fields are strings and may be null until set, so any date arithmetic on them
     * must parse them first.
     */
    String LicenseNo;
    String LastForceEndDate;
    String LastBizEndDate;
    String NextForceStartDate;
    String NextBizStartDate;
    int Source;

    /**
     * Days is an int set from outside. Nothing here derives it from the date fields above, so it
     * can disagree with them.
     */
    int Days;

    int Buid;
    int OwnerAgent;
    /**
     * Intsert_Time and isDistribute are public again, so setting them directly or through
     * setIntsert_Time and setisDistribute has the same effect.
     */
    public String Intsert_Time;
    public int isDistribute;

    public void setStrId(String strId) {
        StrId = strId;
    }

    public String getStrId() {
        return StrId;
    }

    public void setId(int id) {
        Id = id;
    }

    public int getId() {
        return Id;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public String getTitle() {
        return Title;
    }

    public void setBody(String body) {
        Body = body;
    }

    public String getBody() {
        return Body;
    }

    public void setMsgType(int msgType) {
        MsgType = msgType;
    }

    public int getMsgType() {
        return MsgType;
    }

    public void setAgentId(int agentId) {
        AgentId = agentId;
    }

    public int getAgentId() {
        return AgentId;
    }

    public void setAgentName(String agentName) {
        AgentName = agentName;
    }

    public String getAgentName() {
        return AgentName;
    }

    public void setCreateTime(String createTime) {
        CreateTime = createTime;
    }

    public String getCreateTime() {
        return CreateTime;
    }

    public void setUpdateTime(String updateTime) {
        UpdateTime = updateTime;
    }

    public String getUpdateTime() {
        return UpdateTime;
    }

    public void setMsgStatus(int msgStatus) {
        MsgStatus = msgStatus;
    }

    public int getMsgStatus() {
        return MsgStatus;
    }

    public void setMsgLevel(int msgLevel) {
        MsgLevel = msgLevel;
    }

    public int getMsgLevel() {
        return MsgLevel;
    }


    public void setCreateAgentId(int createAgentId) {
        CreateAgentId = createAgentId;
    }

    public int getCreateAgentId() {
        return CreateAgentId;
    }

    public void setSendTime(String sendTime) {
        SendTime = sendTime;
    }

    public String getSendTime() {
        return SendTime;
    }

    public void setCurrentUserID(int currentUserID) {
        CurrentUserID = currentUserID;
    }

    public int getCurrentUserID() {
        return CurrentUserID;
    }


    public void setCreateAgentName(String createAgentName) {
        CreateAgentName = createAgentName;
    }

    public String getCreateAgentName() {
        return CreateAgentName;
    }


    public void setUrl(String url) {
        Url = url;
    }

    public String getUrl() {
        return Url;
    }


    public void setLicenseNo(String licenseNo) {
        LicenseNo = licenseNo;
    }

    public String getLicenseNo() {
        return LicenseNo;
    }

    public void setLastForceEndDate(String lastForceEndDate) {
        LastForceEndDate = lastForceEndDate;
    }

    public String getLastForceEndDate() {
        return LastForceEndDate;
    }

    public void setLastBizEndDate(String lastBizEndDate) {
        LastBizEndDate = lastBizEndDate;
    }

    public String getLastBizEndDate() {
        return LastBizEndDate;
    }

    public void setNextForceStartDate(String nextForceStartDate) {
        NextForceStartDate = nextForceStartDate;
    }

    public String getNextForceStartDate() {
        return NextForceStartDate;
    }

    public void setNextBizStartDate(String nextBizStartDate) {
        NextBizStartDate = nextBizStartDate;
    }

    public String getNextBizStartDate() {
        return NextBizStartDate;
    }

    public void setSource(int source) {
        Source = source;
    }

    public int getSource() {
        return Source;
    }


    public void setDays(int days) {
        Days = days;
    }

    public int getDays() {
        return Days;
    }

    public void setBuid(int buid) {
        Buid = buid;
    }

    public int getBuid() {
        return Buid;
    }


    public void setOwnerAgent(int ownerAgent) {
        OwnerAgent = ownerAgent;
    }

    public int getOwnerAgent() {
        return OwnerAgent;
    }

    public void setIntsert_Time(String intsert_Time) {
        Intsert_Time = intsert_Time;
    }

    public String getIntsert_Time() {
        return Intsert_Time;
    }

    /**
     * The accessor names keep the field's lower-case spelling, setisDistribute and
     * getisDistribute, so callers must use exactly these names.
     */
    public void setisDistribute(int isDistribute) {
        this.isDistribute = isDistribute;
    }
    public int getisDistribute() {
        return isDistribute;
    }


}
