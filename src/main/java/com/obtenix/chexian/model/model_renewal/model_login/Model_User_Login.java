/*
 * Holds the account data of a logged-in user as public fields, each paired with a getter and
 * setter. The class is Serializable, so the whole object can be written out and passed along as
 * one value. Besides scalar ids, flags and strings, it nests a Model_User_Login_RoleInfo record, a
 * list of module entries and a list of parent agent entries, all set from outside. Nothing here
 * validates the fields or links them to each other.
 */
package com.obtenix.chexian.model.model_renewal.model_login;

import java.io.Serializable;
import java.util.List;

public class Model_User_Login implements Serializable {


    public void setBusinessStatus(int BusinessStatus){
        this.BusinessStatus = BusinessStatus;
    }

    public int getBusinessStatus(){
        return BusinessStatus;
    }

    /**
     * The int fields start at 0, and the String fields other than StatusMessage and name start as
     * null, so a reader cannot tell an unset value from a real 0 or null without knowing whether
     * the setter ran.
     */
    public int BusinessStatus;

    public void setStatusMessage(String StatusMessage){
        this.StatusMessage = StatusMessage;
    }

    public String getStatusMessage(){
        return StatusMessage;
    }

    /**
     * Defaults to an empty string rather than null, so String methods can be called on it before
     * any setter has run; name below does the same.
     */
    public String StatusMessage = "";



    public int id ;


    public void setId(int id){
        this.id = id;
    }

    public int getId(){
        return id;
    }


    public String name = "" ;

    public void setname(String name){
        this.name = name;
    }

    public String getname(){
        return name;
    }


    public int agentId ;

    public void setagentId(int id){
        this.agentId = id;
    }

    public int getagentId(){
        return agentId;
    }


    public String agentName ;

    public void setagentName(String agentName){
        this.agentName = agentName;
    }

    public String getagentName(){
        return agentName;
    }


    public int isDistribute ;

    public void setisDistribute(int isDistribute){
        this.isDistribute = isDistribute;
    }

    public int getisDistribute(){
        return this.isDistribute;
    }


    public String agentMobile ;

    public void setagentMobile(String agentMobile){
        this.agentMobile = agentMobile;
    }

    public String getagentMobile(){
        return agentMobile;
    }


    public String mobile ;

    public void setmobile(String mobile){
        this.mobile = mobile;
    }

    public String getmobile(){
        return mobile;
    }


    public int agentType ;

    public void setagentType(int id){
        this.agentType = id;
    }

    public int getagentType(){
        return agentType;
    }

    public int isShow ;

    public void setisShow(int id){
        this.isShow = id;
    }

    public int getisShow(){
        return isShow;
    }

    public int managerRoleId ;

    public void setmanagerRoleId(int id){
        this.managerRoleId = id;
    }

    public int getmanagerRoleId(){
        return managerRoleId;
    }

    public String secretKey ;

    public void setsecretKey(String secretKey){
        this.secretKey = secretKey;
    }

    public String getsecretKey(){
        return secretKey;
    }

    /**
     * The setter stores the caller's list reference as it is, so later changes to that list show
     * up here.
     */
    public List<Model_User_Login_Module> module ;

    public void setmodule(List<Model_User_Login_Module> module){
        this.module = module;
    }

    public List<Model_User_Login_Module> getmodule(){
        return module;
    }


    public int isDaiLi ;

    public void setisDaiLi(int isDaiLi){
        this.isDaiLi = isDaiLi;
    }

    public int getisDaiLi(){
        return isDaiLi;
    }


    public Model_User_Login_RoleInfo roleInfo ;

    /**
     * This overload of setId is the only setter for roleInfo, and the argument's static type picks
     * the overload: an int goes to setId(int), while a Model_User_Login_RoleInfo comes here and
     * leaves id unchanged.
     */
    public void setId(Model_User_Login_RoleInfo roleInfo){
        this.roleInfo = roleInfo;
    }

    public Model_User_Login_RoleInfo getroleInfo(){
        return roleInfo;
    }

    public int roleType ;

    public void setroleType(int  roleType){
        this.roleType = roleType;
    }

    public int getroleType(){
        return roleType;
    }


    public int topAgentId ;

    public void settopAgentId(int topAgentId){
        this.topAgentId = topAgentId;
    }

    public int gettopAgentId(){
        return topAgentId;
    }

    /**
     * Stays null until setparentAgent is called; each element is one Model_User_Login_ParentAgent
     * record.
     */
    public List<Model_User_Login_ParentAgent> parentAgent ;

    public void setparentAgent(List<Model_User_Login_ParentAgent> parentAgent){
        this.parentAgent = parentAgent;
    }

    public List<Model_User_Login_ParentAgent> getparentAgent(){
        return parentAgent;
    }

    public String token ;

    public void settoken(String token){
        this.token = token;
    }

    public String gettoken(){
        return this.token;
    }
}
