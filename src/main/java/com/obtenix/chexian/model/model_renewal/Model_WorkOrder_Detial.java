/*
 * Holds the details of one work order together with the agents involved, plus Buid and BhToken
 * kept as text. Each getter and setter touches only its own field, so there is no call order. The
 * fields use two access levels: those declared first have no modifier, are package-private and
 * start as 0 or "", while the public ones after them start as 0 or null and can also be written
 * directly from outside.
 */
package com.obtenix.chexian.model.model_renewal;

public class Model_WorkOrder_Detial {
    int WorkOrderId = 0;
    String Status = "";
    String ChildAgent = "";
    String ChildName = "";
    String IntentionCompany = "";
    String Remark = "";
    String Agent = "";
    String SecCode = "";
    /**
     * Buid is a String here, while Model_Renewal_WorkOrder keeps its Buid as an int, so moving a
     * value between the two needs a conversion.
     */
    public String Buid;
    public String BhToken;
    /**
     * OwnerAgent and SaAgent are int ids that read 0 until set; the public String fields read null
     * until set.
     */
    public int OwnerAgent;

    public int getWorkOrderId() {
        return WorkOrderId;
    }

    public void setWorkOrderId(int workOrderId) {
        WorkOrderId = workOrderId;
    }

    public String getStatus() {
        return Status;
    }

    public void setStatus(String status) {
        Status = status;
    }

    public String getChildAgent() {
        return ChildAgent;
    }

    public void setChildAgent(String childAgent) {
        ChildAgent = childAgent;
    }

    public String getChildName() {
        return ChildName;
    }

    public void setChildName(String childName) {
        ChildName = childName;
    }

    public String getIntentionCompany() {
        return IntentionCompany;
    }

    public void setIntentionCompany(String intentionCompany) {
        IntentionCompany = intentionCompany;
    }

    public String getRemark() {
        return Remark;
    }

    public void setRemark(String remark) {
        Remark = remark;
    }

    public String getAgent() {
        return Agent;
    }

    public void setAgent(String agent) {
        Agent = agent;
    }

    public String getSecCode() {
        return SecCode;
    }

    public void setSecCode(String secCode) {
        SecCode = secCode;
    }

    public void setOwnerAgent(int OwnerAgent) {
        this.OwnerAgent = OwnerAgent;
    }

    public int getOwnerAgent() {
        return this.OwnerAgent;
    }

    //号牌号码
    public String LicenseNo;

    public String getLicenseNo() {
        return LicenseNo;
    }

    public void setLicenseNo(String licenseNo) {
        LicenseNo = licenseNo;
    }

    //接单员工id
    public int SaAgent;

    public int getSaAgent() {
        return SaAgent;
    }

    public void setSaAgent(int saAgent) {
        SaAgent = saAgent;
    }

    //接单员工名字
    public String SaAgentName;

    public String getSaAgentName() {
        return SaAgentName;
    }

    public void setSaAgentName(String saAgentName) {
        SaAgentName = saAgentName;
    }

    //标的截止时间
    public String NextReviewDate;

    public String getNextReviewDate() {
        return NextReviewDate;
    }

    public void setNextReviewDate(String nextReviewDate) {
        NextReviewDate = nextReviewDate;
    }

    public void setBuid(String buid) {
        Buid = buid;
    }

    public String getBuid() {
        return Buid;
    }

    public void setBhToken(String mBhToken) {
        this.BhToken = mBhToken;
    }

    public String getBhToken() {
        return BhToken;
    }
}
