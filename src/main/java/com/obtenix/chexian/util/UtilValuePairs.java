/*
 * Thirty-one one-character plate prefixes held in a public, mutable static array; reordering it
 * changes what each picker index selects.
 */
package com.obtenix.chexian.util;

/**
 * 车牌省份简称。省份弹窗按此顺序排列, 点选的序号直接取这里的值。
 */
public class UtilValuePairs {
    public static String[] datas = {"京", "津", "沪", "渝", "冀", "豫", "云", "辽", "黑", "湘", "皖",
            "鲁", "新", "苏", "浙", "赣", "鄂", "桂", "甘", "晋", "蒙", "陕", "吉", "闽", "贵", "粤",
            "青", "藏", "川", "宁", "琼"};
}
