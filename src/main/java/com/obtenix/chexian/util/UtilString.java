/*
 * Static string helpers for building a key-sorted query string, grouping digits with commas,
 * detecting Chinese characters and masking identifiers and names.
 */
package com.obtenix.chexian.util;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Pattern;

/**
 * 字符串工具
 */
public class UtilString {

    /**
     * 按键名排序后拼成 "k1=v1&k2=v2", 用来算 SecCode
     */
    public static String sortStringArray(HashMap<String, String> map) {
        List<String> keys = new ArrayList<String>(map.keySet());
        // Uses natural String order, so uppercase keys sort before lowercase; for example, {b=2,
        // A=1, a=3} gives A=1&a=3&b=2, and a null value is written as null.
        Collections.sort(keys);
        StringBuilder sb = new StringBuilder();
        for (String key : keys) {
            if (sb.length() > 0) {
                sb.append("&");
            }
            sb.append(key).append("=").append(map.get(key));
        }
        return sb.toString();
    }

    /**
     * 整数部分加千分位, 如 "500000" -> "500,000", "1234.50" -> "1,234.50"
     */
    public static String addComma(String str) {
        if (str == null) {
            return "";
        }
        int dot = str.indexOf('.');
        String intPart = dot < 0 ? str : str.substring(0, dot);
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < intPart.length(); i++) {
            // A comma goes before each digit whose count of remaining digits is a multiple of
            // three; for example, 1234567 gets commas before 2 and 5, giving 1,234,567.
            if (i > 0 && (intPart.length() - i) % 3 == 0) {
                sb.append(',');
            }
            sb.append(intPart.charAt(i));
        }
        return sb.toString() + (dot < 0 ? "" : str.substring(dot));
    }

    /** 是否含有汉字 */
    public static boolean isContainChinese(String str) {
        // Matches only the range 4E00 to 9FA5, so Han characters outside that block are not found.
        return str != null && Pattern.compile("[\u4e00-\u9fa5]").matcher(str).find();
    }

    /**
     * 车架号、发动机号打码: 长于 8 位时留前 4 后 4 位, 否则留前后各四分之一, 中间每位换成 *
     */
    public static String VinCuttingToString(String str) {
        if (str == null) {
            return "";
        }
        // For example, length 12 keeps 4 on each side with 4 stars, length 7 keeps 1 on each side
        // with 5 stars, and lengths under 4 keep nothing and become all stars.
        int keep = str.length() > 8 ? 4 : str.length() / 4;
        StringBuilder sb = new StringBuilder(str.substring(0, keep));
        for (int i = keep; i < str.length() - keep; i++) {
            sb.append('*');
        }
        return sb.append(str.substring(str.length() - keep)).toString();
    }

    /** 车主姓名打码: 留第一个字, 其余每个字换成 * */
    public static String ownerNameToString(String name) {
        if (name == null || name.isEmpty()) {
            return "";
        }
        StringBuilder sb = new StringBuilder(name.substring(0, 1));
        for (int i = 1; i < name.length(); i++) {
            sb.append('*');
        }
        return sb.toString();
    }

    /** null 或 "" */
    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }
}
