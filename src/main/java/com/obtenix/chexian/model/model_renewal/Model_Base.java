/*
 * Shared status part of response models: a numeric business status and a message, each with a
 * getter and a setter.
 */
package com.obtenix.chexian.model.model_renewal;

/**
 * desc :   返回数据的公共部分  (BusinessStatus 1 = 成功)
 */

public class Model_Base {

    /**
     * Holds 0 until it is set, since int fields default to 0.
     */
    int BusinessStatus;
    String StatusMessage;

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
}
