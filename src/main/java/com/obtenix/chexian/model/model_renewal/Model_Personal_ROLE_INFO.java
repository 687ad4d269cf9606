/*
 * Holds a business status, a status message and a list of role entries, where each entry pairs a
 * role id with a role name.
 */
package com.obtenix.chexian.model.model_renewal;

import java.util.ArrayList;

/**
 * desc :   服务人员职位管理Model
 */

public class Model_Personal_ROLE_INFO {
    int BusinessStatus;
    /**
     * Begins as an empty string, not null.
     */
    String StatusMessage = "";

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

    public ArrayList<Model_Personal_ROLE_DETAIL> roleInfo;

    public void setroleInfo(ArrayList<Model_Personal_ROLE_DETAIL> roleInfo) {
        this.roleInfo = roleInfo;
    }

    public ArrayList<Model_Personal_ROLE_DETAIL> getroleInfo() {
        return roleInfo;
    }


    /**
     * Non-static inner class, so an entry can only be built from an existing outer instance, as
     * outer.new Model_Personal_ROLE_DETAIL(). Each entry keeps a hidden reference to that outer
     * object.
     */
    public class Model_Personal_ROLE_DETAIL {

        public String role_name;
        public int id;

        public void setId(int id) {
            this.id = id;
        }
        public int getId() {
            return id;
        }


        public void setrole_name(String role_name) {
            this.role_name = role_name;
        }
        public String getrole_name() {
            return role_name;
        }
    }




}
