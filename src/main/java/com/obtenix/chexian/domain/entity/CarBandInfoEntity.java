/*
 * Holds the car data filed under one initial letter as three lists of CarBandItemEntity, with
 * plain getters and setters; Java serialization of it succeeds only when every list item is itself
 * serializable.
 */
package com.obtenix.chexian.domain.entity;

import java.io.Serializable;
import java.util.ArrayList;

public class CarBandInfoEntity implements Serializable {

    public String Initial; // 名字的字母

    /**
     * These fields are public as well as exposed through accessors, and each list stays null until
     * its setter runs.
     */
    public ArrayList<CarBandItemEntity> CarBrandGroupList; // 小分组的列表
    public ArrayList<CarBandItemEntity> CarLineList;  // 车系列表
    public ArrayList<CarBandItemEntity> CarTypeList;  // 车型列表

    public String getInitial() {
        return Initial;
    }

    public void setInitial(String initial) {
        Initial = initial;
    }

    public ArrayList<CarBandItemEntity> getCarBrandGroupList() {
        return CarBrandGroupList;
    }

    public void setCarBrandGroupList(ArrayList<CarBandItemEntity> carBrandGroupList) {
        CarBrandGroupList = carBrandGroupList;
    }

    public ArrayList<CarBandItemEntity> getCarLineList() {
        return CarLineList;
    }

    public void setCarLineList(ArrayList<CarBandItemEntity> carLineList) {
        CarLineList = carLineList;
    }

    public ArrayList<CarBandItemEntity> getCarTypeList() {
        return CarTypeList;
    }

    /**
     * Stores the caller's list itself, not a copy, so later changes to that list show here too.
     */
    public void setCarTypeList(ArrayList<CarBandItemEntity> carTypeList) {
        CarTypeList = carTypeList;
    }
}
