/*
 * Read-only city record with a numeric id and a name.
 */
package com.obtenix.chexian.model.model_renewal;

/**
 * desc :  城市信息
 */

public class Model_City_Info {

    int CityId;
    String CityName;

    public int getCityId() {
        return CityId;
    }

    public String getCityName() {
        return CityName;
    }
}
