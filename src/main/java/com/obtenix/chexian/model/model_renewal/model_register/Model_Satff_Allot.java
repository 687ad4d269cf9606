/*
 * Extends Model_Base with a list of Model_Satff_AgentDistributed_Info entries, kept in a
 * package-private field and exposed by a getter and setter that store and return the same list
 * reference.
 */
package com.obtenix.chexian.model.model_renewal.model_register;

import com.obtenix.chexian.model.model_renewal.Model_Base;
import com.obtenix.chexian.model.model_renewal.Model_Satff_AgentDistributed_Info;

import java.util.ArrayList;

public class Model_Satff_Allot extends Model_Base {

    ArrayList<Model_Satff_AgentDistributed_Info> AgentDistributedInfo;


    public void setAgentDistributedInfo(ArrayList<Model_Satff_AgentDistributed_Info> agentDistributedInfo){
        this.AgentDistributedInfo = agentDistributedInfo;
    }

    public ArrayList<Model_Satff_AgentDistributed_Info> getAgentDistributedInfo(){
        return this.AgentDistributedInfo;
    }
}
