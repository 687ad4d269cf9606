/*
 * Orders DetailPage objects by their getRunningStatus string in descending order. Non-empty values
 * come first, and two empty values count as equal. Example: "b" sorts before "a", and "a" before
 * an empty value.
 */
package com.obtenix.chexian.tools;

import android.text.TextUtils;

import com.obtenix.chexian.domain.DetailPage;

import java.util.Comparator;

public class ComparatorActivity implements Comparator {

    @Override
    public int compare(Object arg0, Object arg1) {

        // Anything that is not a DetailPage throws ClassCastException here.
        DetailPage p1 = (DetailPage) arg0;
        DetailPage p2 = (DetailPage) arg1;

        String time1 = p1.getRunningStatus();
        String time2 = p2.getRunningStatus();

        int ret = 0;
        if (!TextUtils.isEmpty(time1) && !TextUtils.isEmpty(time2)) {
            ret = time2.compareTo(time1);
        } else if (!TextUtils.isEmpty(time1)) {
            ret = -1;
        } else if (!TextUtils.isEmpty(time2)) {
            ret = 1;
        }
        return ret;

    }

}
