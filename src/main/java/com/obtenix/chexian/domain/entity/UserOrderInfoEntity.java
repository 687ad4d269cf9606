/*
 * Holds four order counts as strings, each starting out equal to its own field name. For example,
 * allcount is "allcount" until setAllcount replaces it, so a caller that reads before any set gets
 * that name rather than a number.
 */
package com.obtenix.chexian.domain.entity;

public class UserOrderInfoEntity {
    // 全部订单数量
    public String allcount = "allcount";
    // 待付款订单数量
    public String waitpaycount = "waitpaycount";
    // 未点评订单数量
    public String uncommentcount = "uncommentcount";
    // 未使用订单数量
    public String unusecount = "unusecount";


    /**
     * Returns the field as stored, so it must be parsed before it is used as a number.
     */
    public String getAllcount() {
        return allcount;
    }

    public void setAllcount(String allcount) {
        this.allcount = allcount;
    }

    public String getUncommentcount() {
        return uncommentcount;
    }

    public void setUncommentcount(String uncommentcount) {
        this.uncommentcount = uncommentcount;
    }

    public String getUnusecount() {
        return unusecount;
    }

    public void setUnusecount(String unusecount) {
        this.unusecount = unusecount;
    }

    public String getWaitpaycount() {
        return waitpaycount;
    }

    public void setWaitpaycount(String waitpaycount) {
        this.waitpaycount = waitpaycount;
    }

}
