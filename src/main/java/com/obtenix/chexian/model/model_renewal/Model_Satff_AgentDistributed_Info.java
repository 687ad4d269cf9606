/*
 * Pairs one agent's numeric id with its name; until set, the id reads 0 and the name null, and the
 * setters store values without checks.
 */
package com.obtenix.chexian.model.model_renewal;

/**
 * 员工分单的model
 */

public class Model_Satff_AgentDistributed_Info {
    private int AgentId;
    private String AgentName;

    public void setAgentId(int AgentId){
        this.AgentId = AgentId;
    }
    public int getAgentId(){
        return this.AgentId;
    }
    public void setAgentName(String AgentName){
        this.AgentName = AgentName;
    }
    public String getAgentName(){
        return this.AgentName;
    }
}
