/*
 * Plain holder for an agent id, a token string and a business status, each read and written
 * through its own getter and setter with no checks. Ints that are never set read as 0, and the
 * token reads as null.
 */
package com.obtenix.chexian.model.model_renewal;

/**
 * desc :    记录用户登陆状态Token   和用户的ID
 */

public class Model_GetToken {

    int AgentId;
    String token;
    int BusinessStatus;


    public void setAgentId(int AgentId) {
        this.AgentId = AgentId;
    }


    public int getAgentId() {
        return AgentId;
    }


    public void settoken(String token) {
        this.token = token;
    }


    public String gettoken() {
        return token;
    }


    public void setBusinessStatus(int BusinessStatus) {
        this.BusinessStatus = BusinessStatus;
    }

    public int getBusinessStatus() {
        return BusinessStatus;
    }

}
