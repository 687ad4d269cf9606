/*
 * Wraps one page of Model_Message_Info_Detail items with a total count and several status codes.
 * The class and its detail type both implement Serializable, and the other fields are ints,
 * Strings and an ArrayList, so the whole object graph can go through Java serialization.
 */
package com.obtenix.chexian.model.model_renewal;

import java.io.Serializable;
import java.util.ArrayList;

public class Model_Message_Info implements Serializable {

    public int TotalCount;
    public ArrayList<Model_Message_Info_Detail> MsgList;
    public int Status;
    public int ErrCode;
    int BusinessStatus;
    /**
     * Starts as an empty string rather than null, though setStatusMessage can still store null.
     */
    String StatusMessage = "";

    public void setTotalCount(int totalCount) {
        TotalCount = totalCount;
    }

    public int getTotalCount() {
        return TotalCount;
    }


    public void setMsgList(ArrayList<Model_Message_Info_Detail> msgList) {
        MsgList = msgList;
    }

    public ArrayList<Model_Message_Info_Detail> getMsgList() {
        return MsgList;
    }

    public void setStatus(int status) {
        Status = status;
    }

    public int getStatus() {
        return Status;
    }

    public void setErrCode(int errCode) {
        ErrCode = errCode;
    }

    public int getErrCode() {
        return ErrCode;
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


}
