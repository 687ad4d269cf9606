/*
 * One brand, series or model: id, name, image path and sort letters. The fields are public, so
 * they can be read directly or through the getters, and only SortLetters has a setter.
 */
package com.obtenix.chexian.domain.entity;

import java.io.Serializable;

/**
 * 品牌/车系/车型的一项
 */
public class CarBandItemEntity implements Serializable {

    public String Id;
    public String Name;
    public String ImgPath;
    /**
     * CarBandAdapter reads its first char, so it must be non-empty and upper case before the brand
     * list is shown.
     */
    public String SortLetters; // 拼音首字母, 本地设置

    public String getId() {
        return Id;
    }

    public String getName() {
        return Name;
    }

    public String getImgPath() {
        return ImgPath;
    }

    public String getSortLetters() {
        return SortLetters;
    }

    public void setSortLetters(String sortLetters) {
        SortLetters = sortLetters;
    }
}
