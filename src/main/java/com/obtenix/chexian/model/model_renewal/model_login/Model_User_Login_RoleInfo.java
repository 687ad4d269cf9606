/*
 * Role record nested in the login data, with id, role_name, role_status, role_type and
 * top_agent_id as public fields, each with a getter and setter.
 */
package com.obtenix.chexian.model.model_renewal.model_login;

public class Model_User_Login_RoleInfo {

    public int id ;

    public void setid(int id){
        this.id = id;
    }

    public int getid(){
        return id;
    }


    /**
     * Starts as an empty string, not null, so it can be read before setrole_name runs.
     */
    public String role_name = "" ;

    public void setrole_name(String role_name){
        this.role_name = role_name;
    }

    public String getrole_name(){
        return role_name;
    }

    public int role_status ;

    public  void setrole_status(int role_status){
        this.role_status = role_status;
    }

    public  int getrole_status(){
        return this.role_status;
    }



    public int role_type ;

    /**
     * Writes top_agent_id, which is declared after this method, while the role_type accessors
     * follow that field; each accessor touches only its own field.
     */
    public void settop_agent_id(int top_agent_id){
        this.top_agent_id = top_agent_id;
    }

    public int gettop_agent_id(){
        return this.top_agent_id;
    }


    public int top_agent_id ;

    public void setrole_type(int role_type){
        this.role_type = role_type;
    }

    public int getrole_type(){
        return this.role_type;
    }


}
