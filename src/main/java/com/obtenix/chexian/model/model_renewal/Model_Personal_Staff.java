/*
 * Describes one page of staff: paging numbers, a top-level agent id, a role id, a business status
 * with its message, and the list of Model_Personal_Staff_Info rows for that page. Paging values
 * are only stored. Nothing here computes pages or checks that the list length fits PageSize or
 * TotalNum.
 */
package com.obtenix.chexian.model.model_renewal;

import java.util.ArrayList;

/**
 * desc :   服务人员管理Model
 */

public class Model_Personal_Staff {
    public int TopAgentId;
    /**
     * PageSize, PageNum and TotalNum are plain ints that default to 0. This class does not fix
     * whether PageNum counts from 0 or 1.
     */
    public int PageSize;
    public int PageNum;
    public int TotalNum;
    /**
     * The page-level RoleId is separate from the RoleId on each staff row, and no code here
     * filters rows by it.
     */
    public int RoleId;
    int BusinessStatus;
    /**
     * Starts as an empty string instead of null until setStatusMessage replaces it.
     */
    String StatusMessage = "";

    public void setRoleId(int roleId) {
        RoleId = roleId;
    }

    public int getRoleId() {
        return RoleId;
    }

    public void setTopAgentId(int topAgentId) {
        TopAgentId = topAgentId;
    }

    public int getTopAgentId() {
        return TopAgentId;
    }

    public void setPageSize(int pageSize) {
        PageSize = pageSize;
    }

    public int getPageSize() {
        return PageSize;
    }

    public void setPageNum(int pageNum) {
        PageNum = pageNum;
    }

    public int getPageNum() {
        return PageNum;
    }

    public void setTotalNum(int totalNum) {
        TotalNum = totalNum;
    }

    public int getTotalNum() {
        return TotalNum;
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

    public ArrayList<Model_Personal_Staff_Info> AgentInfo;

    public void setAgentInfo(ArrayList<Model_Personal_Staff_Info> agentInfo) {
        AgentInfo = agentInfo;
    }

    public ArrayList<Model_Personal_Staff_Info> getAgentInfo() {
        return AgentInfo;
    }


    /**
     * Non-static inner class, so rows need an enclosing Model_Personal_Staff and are created as
     * staff.new Model_Personal_Staff_Info(). Each row holds a reference to that staff object.
     */
    public class Model_Personal_Staff_Info {

        public int AgentId;
        public String AgentName;
        public String Mobile;
        /**
         * IsUsed and IsUsedName are two independent fields, one numeric and one text, and setting
         * either leaves the other unchanged. The same holds for RoleId and RoleName below.
         */
        public int IsUsed;
        public String IsUsedName;
        public String Time;
        public int RoleId;
        public String RoleName;

        public void setIsUsed(int isUsed) {
            IsUsed = isUsed;
        }


        public int getIsUsed() {
            return IsUsed;
        }

        public void setAgentId(int agentId) {
            AgentId = agentId;
        }


        public int getAgentId() {
            return AgentId;
        }

        public void setAgentName(String agentName) {
            AgentName = agentName;
        }


        public String getAgentName() {
            return AgentName;
        }

        public void setMobile(String mobile) {
            Mobile = mobile;
        }


        public String getMobile() {
            return Mobile;
        }

        public void setIsUsedName(String isUsedName) {
            IsUsedName = isUsedName;
        }


        public String getIsUsedName() {
            return IsUsedName;
        }

        public void setRoleName(String roleName) {
            RoleName = roleName;
        }


        public String getRoleName() {
            return RoleName;
        }

        public void setTime(String time) {
            Time = time;
        }


        public String getTime() {
            return Time;
        }

        public void setRoleId(int roleId) {
            RoleId = roleId;
        }


        public int getRoleId() {
            return RoleId;
        }


    }
}
