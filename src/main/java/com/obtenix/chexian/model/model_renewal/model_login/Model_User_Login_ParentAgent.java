/*
 * Plain record for one entry of the login's parent agent list. It holds an id, an agent name, a
 * secretKey and a parentAgent string, each package-private behind a getter and a setter.
 */
package com.obtenix.chexian.model.model_renewal.model_login;

public class Model_User_Login_ParentAgent {

    int id;
    public void setid(int id)
    {
        this.id = id;
    }

    public int getid()
    {
        return this.id;
    }


    String agentName;

    public void setagentName(String agentName)
    {
        this.agentName = agentName;
    }

    public String getagentName()
    {
        return this.agentName;
    }


    String secretKey ;
    public void setsecretKey(String secretKey)
    {
        this.secretKey = secretKey;
    }

    public String getsecretKey()
    {
        return this.secretKey;
    }


    /**
     * Held as a single String here, unlike the list of the same name in Model_User_Login.
     */
    String parentAgent ;
    public void setparentAgent(String parentAgent)
    {
        this.parentAgent = parentAgent;
    }

    public String getparentAgent()
    {
        return this.parentAgent;
    }

}
