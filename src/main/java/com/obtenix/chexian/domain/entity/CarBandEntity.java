/*
 * Response object that adds a list of CarBandInfoEntity groups to the fields inherited from
 * ResponseInfoEnity.
 */
package com.obtenix.chexian.domain.entity;

import java.util.ArrayList;

public class CarBandEntity extends ResponseInfoEnity {


    ArrayList<CarBandInfoEntity> CarBrandInfo;


    public ArrayList<CarBandInfoEntity> getCarBrandInfo() {
        return CarBrandInfo;
    }

    /**
     * Keeps the given list itself rather than a copy, and accepts null.
     */
    public void setCarBrandInfo(ArrayList<CarBandInfoEntity> carBrandInfo) {
        CarBrandInfo = carBrandInfo;
    }

}
