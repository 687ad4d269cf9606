/*
 * Stand-in for AMapLocation of the old AMap location SDK (com.amap.api.location, v1.x), which no
 * registry serves. Only the members this app reads. It is the fix Android's LocationManager gave;
 * Android gives no address, so the address parts are empty texts.
 */
package com.amap.api.location;

import android.location.Location;

public class AMapLocation extends Location {

    private final AMapLocException exception;

    /** A fix from Android's LocationManager. */
    public AMapLocation(Location location) {
        super(location);
        exception = new AMapLocException(AMapLocException.ERROR_CODE_NONE, "");
    }

    /** A failed request of the given provider. */
    public AMapLocation(String provider, AMapLocException exception) {
        super(provider);
        this.exception = exception;
    }

    public AMapLocException getAMapException() {
        return exception;
    }

    public String getAddress() {
        return "";
    }

    public String getCountry() {
        return "";
    }

    public String getProvince() {
        return "";
    }

    public String getCity() {
        return "";
    }

    public String getDistrict() {
        return "";
    }

    public String getRoad() {
        return "";
    }

    public String getPoiName() {
        return "";
    }

    public String getCityCode() {
        return "";
    }

    public String getAdCode() {
        return "";
    }
}
