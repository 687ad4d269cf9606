/*
 * Holds one result of renewal records: a total count, a status code and message, and a list of
 * Model_Renewal_Record_List rows, each of which can point to a Model_Renewal_UserInfo. Rows are
 * non-static inner instances, so they are created through an existing Model_Renewal_Record.
 */
package com.obtenix.chexian.model.model_renewal;

import java.util.ArrayList;

public class Model_Renewal_Record {

    /**
     * TotalCount is a String, not a number, so any arithmetic on it needs parsing first. It starts
     * as an empty string.
     */
    String TotalCount = "";
    public String StatusMessage;
    /**
     * Null until setRelnfoList runs, so callers must check for null before iterating.
     */
    ArrayList<Model_Renewal_Record_List> ReInfoList = null;


    int BusinessStatus= 0;

    public void setTotalCount(String totalCount) {
        TotalCount = totalCount;
    }

    public String getTotalCount() {
        return TotalCount;
    }


    /**
     * The accessor pair for ReInfoList is named getRelnfoList and setRelnfoList, and the getter
     * returns the stored list itself.
     */
    public ArrayList<Model_Renewal_Record_List> getRelnfoList() {
        return ReInfoList;
    }

    public void setRelnfoList(ArrayList<Model_Renewal_Record_List> relnfoList) {
        ReInfoList = relnfoList;
    }


    public void setBusinessStatus(int businessStatus) {
        BusinessStatus = businessStatus;
    }

    public int getBusinessStatus() {
        return BusinessStatus;
    }


    public void setStatusMessage(String statusMessage) {
        StatusMessage = statusMessage;
    }

    public String getStatusMessage() {
        return StatusMessage;
    }


    /**
     * Create rows with record.new Model_Renewal_Record_List(). Each row keeps a reference to that
     * record.
     */
    public class Model_Renewal_Record_List{
        String Buid = "";
        public String CreateTime;
        public String Intention_View = "";
        public int Agent;
        public int SaAgent;
        public int  IsDistrib;
        /**
         * Null until setUserInfo is called, so getUserInfo can return null for rows that carry no
         * user details.
         */
        Model_Renewal_UserInfo UserInfo  = null;

        public void setBuid(String buid) {
            Buid = buid;
        }
        public String getBuid() {
            return Buid;
        }

        public void setCreateTime(String createTime) {
            CreateTime = createTime;
        }

        public String getCreateTime() {
            return CreateTime;
        }

        public void setIntention_View(String intention_View) {
            Intention_View = intention_View;
        }

        public String getIntention_View() {
            return Intention_View;
        }

        public void setAgent(int agent) {
            Agent = agent;
        }

        public int getAgent() {
            return Agent;
        }
        public void setSaAgent(int saAgent) {
            SaAgent = saAgent;
        }

        public int getSaAgent() {
            return SaAgent;
        }

        public void setIsDistrib(int isDistrib)  {
            IsDistrib = isDistrib;
        }

        public int getIsDistrib() {
            return IsDistrib;
        }


        public Model_Renewal_UserInfo getUserInfo() {
            return UserInfo;
        }

        public void setUserInfo(Model_Renewal_UserInfo userInfo) {
            UserInfo = userInfo;
        }

    }

}
