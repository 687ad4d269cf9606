/*
 * Stand-in for AMapLocationListener of the old AMap location SDK (com.amap.api.location, v1.x),
 * which no registry serves. It extends Android's LocationListener, as the app's listeners also
 * implement its callbacks.
 */
package com.amap.api.location;

import android.location.LocationListener;

public interface AMapLocationListener extends LocationListener {

    /** A fix, or a failure with getAMapException().getErrorCode() other than 0. */
    void onLocationChanged(AMapLocation location);
}
