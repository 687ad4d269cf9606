/*
 * Carries four daily counts and a list of Model_Message_Daily_ReInfo rows. The class does no
 * arithmetic, so the counts are whatever a caller sets and need not match the list size.
 */
package com.obtenix.chexian.model.model_renewal;

import java.util.ArrayList;

public class Model_Message_Daily_Info {

    int InStoreNum;
    int ExpireNum;
    int IntentionNum;

    /**
     * Public, so callers may read or replace it directly as well as through setReInfo and
     * getReInfo. Both paths touch the same reference, and it stays null until assigned.
     */
    public ArrayList<Model_Message_Daily_ReInfo> ReInfo;

    public void setInStoreNum(int inStoreNum) {
        InStoreNum = inStoreNum;
    }

    public int getInStoreNum() {
        return InStoreNum;
    }

    public void setExpireNum(int expireNum) {
        ExpireNum = expireNum;
    }

    public int getExpireNum() {
        return ExpireNum;
    }

    public void setIntentionNum(int intentionNum) {
        IntentionNum = intentionNum;
    }

    public int getIntentionNum() {
        return IntentionNum;
    }

    int OrderNum;

    public void setOrderNum(int orderNum) {
        OrderNum = orderNum;
    }

    public int getOrderNum() {
        return OrderNum;
    }


    public void setReInfo(ArrayList<Model_Message_Daily_ReInfo> reInfo) {
        ReInfo = reInfo;
    }




    public ArrayList<Model_Message_Daily_ReInfo> getReInfo() {
        return ReInfo;
    }


}
