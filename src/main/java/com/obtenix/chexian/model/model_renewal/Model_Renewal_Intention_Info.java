/*
 * Gathers the text fields that describe one intended customer, plus an owner agent id, an id
 * string and a token string. The nine commented String fields start empty rather than null, so
 * reading them before any setter runs never yields null.
 */
package com.obtenix.chexian.model.model_renewal;

/**
 * desc :  意向详细信息的模型
 */

public class Model_Renewal_Intention_Info {

    String IntentionView = "";              //意向客户详情

    String CustomerName = "";               //客户名称
    String Phone = "";                      //电话
    String ChildAgent  = "";                //服务人员
    String LicenseNo = "";                  //车牌
    String CustKey = "";                    //车架号
    String Remark = "";                     //备注
    String Agent = "";                      //所属人
    String SecCode = "";                    //用户验证码
    /**
     * The last three fields are public and have no initial value, so OwnerAgent reads as 0 and
     * Buid and BhToken read as null until set, unlike the empty-string fields above.
     */
    public int OwnerAgent;
    /**
     * Buid is a String here, while Model_Message_Info_Detail keeps Buid as an int, so moving the
     * value between the two needs a conversion by the caller.
     */
    public String Buid;
    public String BhToken ;


    public String getIntentionView() {
        return IntentionView;
    }

    public void setIntentionView(String intentionView) {
        IntentionView = intentionView;
    }


    public String getCustomerName() {
        return CustomerName;
    }

    public void setCustomerName(String customerName) {
        CustomerName = customerName;
    }

    public String getPhone() {
        return Phone;
    }


    public void setPhone(String phone) {
        Phone = phone;
    }

    public String getChildAgent() {
        return ChildAgent;
    }

    public void setChildAgent(String childAgent) {
        ChildAgent = childAgent;
    }

    public String getLicenseNo() {
        return LicenseNo;
    }

    public void setLicenseNo(String licenseNo) {
        LicenseNo = licenseNo;
    }

    public String getCustKey() {
        return CustKey;
    }

    public void setCustKey(String custKey) {
        CustKey = custKey;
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

    public void setOwnerAgent(int ownerAgent) {
        OwnerAgent = ownerAgent;
    }

    public int getOwnerAgent() {
         return OwnerAgent;
    }

    public void setBuid(String buid) {
        Buid = buid;
    }

    public String getBuid() {
        return Buid;
    }

    public void setBhToken(String bhToken) {
        BhToken = bhToken;
    }

    public String getBhToken() {
        return BhToken;
    }



}
