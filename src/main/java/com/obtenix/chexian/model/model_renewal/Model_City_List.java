/*
 * Holds a list of Model_City_Info entries on top of what Model_Base carries, and getCities returns
 * the stored list itself rather than a copy.
 */
package com.obtenix.chexian.model.model_renewal;

import java.util.ArrayList;

/**
 * desc :  城市数据
 */

public class Model_City_List extends Model_Base {

    public ArrayList<Model_City_Info> Cities;

    public void setCities(ArrayList<Model_City_Info> cities) {
        Cities = cities;
    }

    public ArrayList<Model_City_Info> getCities() {
        return Cities;
    }
}
