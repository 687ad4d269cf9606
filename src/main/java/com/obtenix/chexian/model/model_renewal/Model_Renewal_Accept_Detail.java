/*
 * Plain record with ids, a result status, the creating agent and time, an intended company code, a
 * remark and a recall time, each exposed through a getter and setter without checks.
 */
package com.obtenix.chexian.model.model_renewal;

/**
 * desc :  意向承保的案件详情Model
 */

public class Model_Renewal_Accept_Detail {

    int Id;
    /**
     * Wo_Id and Agent_Id are int ids that default to 0 when unset, so an unset id cannot be told
     * apart from a real 0.
     */
    int Wo_Id;
    int Result_Status;
    int Agent_Id;
    String AgentName;
    String Create_Time;
    int IntentionCompany;
    String Remark;
    /**
     * Recall_Time is the only public field here and starts as an empty string, while the other
     * Strings start as null until set.
     */
    public  String Recall_Time = "";

    public void setId(int id) {
        Id = id;
    }

    public int getId() {
        return Id;
    }

    public void setWo_Id(int wo_Id) {
        Wo_Id = wo_Id;
    }

    public int getWo_Id() {
        return Wo_Id;
    }

    public void setResult_Status(int result_Status) {
        Result_Status = result_Status;
    }

    public int getResult_Status() {
        return Result_Status;
    }

    public void setAgent_Id(int agent_Id) {
        Agent_Id = agent_Id;
    }

    public int getAgent_Id() {
        return Agent_Id;
    }

    public void setAgentName(String agentName) {
        AgentName = agentName;
    }

    public String getAgentName() {
        return AgentName;
    }

    public void setCreate_Time(String create_Time) {
        Create_Time = create_Time;
    }

    public String getCreate_Time() {
        return Create_Time;
    }

    public void setIntentionCompany(int intentionCompany) {
        IntentionCompany = intentionCompany;
    }

    public int getIntentionCompany() {
        return IntentionCompany;
    }

    public void setRemark(String remark) {
        Remark = remark;
    }

    public String getRemark() {
        return Remark;
    }
    public void setRecall_Time(String recall_Time) {
        Recall_Time = recall_Time;
    }

    public String getRecall_Time() {
        return Recall_Time;
    }
}
