/*
 * Builds the expiry hint shown after a plate number. It picks one policy date, parses it as
 * yyyy-MM-dd and counts the days from now with View_CountDown_Timer.daysBetween.
 */
package com.obtenix.chexian.util;

import com.obtenix.chexian.view.View_CountDown_Timer;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 续保提醒用的到期天数文本
 */
public class Utils {

    /**
     * 接在车牌号后面的到期提示。与 View_CountDown_Timer.setDateTime 一样, 交强险日期优先,
     * 没有时用商业险日期; 两个都没有时为 ""。日期读不出时抛 ParseException。
     * 例: 还有 3 天 -> " 距到期3天", 已过 2 天 -> " 已脱保2天"。
     */
    public static String setDateTime(String businessDate, String forceDate) throws ParseException {
        // An empty forceDate counts as missing, the same as null, so the business date is used
        // instead.
        String carTime = (forceDate != null && !forceDate.isEmpty()) ? forceDate : businessDate;
        if (carTime == null || carTime.isEmpty()) {
            return "";
        }
        Date end = new SimpleDateFormat("yyyy-MM-dd").parse(carTime);
        int days = View_CountDown_Timer.daysBetween(new Date(), end);
        return days < 0 ? " 已脱保" + (-days) + "天" : " 距到期" + days + "天";
    }
}
