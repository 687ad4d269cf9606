/*
 * Serializable container for one renewal record: a customer key, a numeric business status with
 * its message, nested user, quote and work-order objects, a list of accept details, two agent
 * id/name pairs and a distribution flag. The nested objects and the list start non-null. Their
 * getters create a new empty one whenever a setter has stored null, so readers can chain calls
 * without null checks.
 */
package com.obtenix.chexian.model.model_renewal;

import java.io.Serializable;
import java.util.ArrayList;

public class Model_Renewal_Rreinfo implements Serializable {
    String CustKey = "";
    int BusinessStatus = 0;
    String StatusMessage = "";
    /**
     * These members are created here, so the null checks in their getters only matter after a
     * setter has replaced one of them with null.
     */
    Model_Renewal_UserInfo UserInfo = new Model_Renewal_UserInfo();
    Model_Renewal_SaveQuote SaveQuote = new Model_Renewal_SaveQuote();
    Model_Renewal_WorkOrder WorkOrder = new Model_Renewal_WorkOrder();
    public ArrayList<Model_Renewal_Accept_Detail> DetailList = new ArrayList<>();
    /**
     * Agent and SaAgent have no initializer, so they read 0 until set, and AgentName and
     * SaAgentName read null. CustKey and StatusMessage start as empty strings instead.
     */
    public int Agent;
    public String AgentName;
    public int SaAgent;
    public String SaAgentName;

    public int IsDistrib = 0;

    /**
     * Returns the stored user info, first replacing a null one with a new empty instance.
     * getSaveQuote, getModel_Renewal_WorkOrder and getDetailList repair null the same way.
     */
    public Model_Renewal_UserInfo getUserInfo() {
        if (UserInfo == null) {
            UserInfo = new Model_Renewal_UserInfo();
        }
        return UserInfo;
    }

    public void setUserInfo(Model_Renewal_UserInfo userInfo) {
        UserInfo = userInfo;
    }

    public Model_Renewal_SaveQuote getSaveQuote() {
        if (SaveQuote == null) {
            SaveQuote = new Model_Renewal_SaveQuote();
        }
        return SaveQuote;
    }

    public void setSaveQuote(Model_Renewal_SaveQuote saveQuote) {
        SaveQuote = saveQuote;
    }

    /**
     * The work-order accessors are named after the type rather than the field, so bean-style
     * callers must use these names.
     */
    public void setModel_Renewal_WorkOrder(Model_Renewal_WorkOrder model_Renewal_WorkOrder) {
        this.WorkOrder = model_Renewal_WorkOrder;
    }

    public Model_Renewal_WorkOrder getModel_Renewal_WorkOrder() {
        if (WorkOrder == null) {
            WorkOrder = new Model_Renewal_WorkOrder();
        }
        return WorkOrder;
    }

    public void setDetailList(ArrayList<Model_Renewal_Accept_Detail> detailList) {
        this.DetailList = detailList;
    }

    public ArrayList<Model_Renewal_Accept_Detail> getDetailList() {
        if (DetailList == null) {
            DetailList = new ArrayList<>();
        }
        return DetailList;
    }

    /**
     * 数据keys
     **/

    public String getCustKey() {
        return CustKey;
    }

    public void setCustKey(String custKey) {
        CustKey = custKey;
    }

    public int getBusinessStatus() {
        return BusinessStatus;
    }

    public void setBusinessStatus(int businessStatus) {
        BusinessStatus = businessStatus;
    }

    public String getStatusMessage() {
        return StatusMessage;
    }


    public void setStatusMessage(String statusMessage) {
        StatusMessage = statusMessage;
    }


    public int getAgent() {
        return Agent;
    }

    public void setAgent(int agent) {
        this.Agent = agent;
    }

    public String getAgentName() {
        return AgentName;
    }

    public void setAgentName(String agentName) {
        this.AgentName = agentName;
    }

    public int getSaAgent() {
        return SaAgent;
    }

    public void setSaAgent(int saAgent) {
        this.SaAgent = saAgent;
    }

    public String getSaAgentName() {
        return SaAgentName;
    }

    public void setSaAgentName(String agentNameSa) {
        this.SaAgentName = agentNameSa;
    }

    public int getIsDistrib() {
        return IsDistrib;
    }

    public void setIsDistrib(int isDistrib) {
        this.IsDistrib = isDistrib;
    }
}
