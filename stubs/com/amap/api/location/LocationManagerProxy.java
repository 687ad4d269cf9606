/*
 * Stand-in for LocationManagerProxy of the old AMap location SDK (com.amap.api.location, v1.x),
 * which no registry serves. Only the members this app calls. It hands each request on to
 * Android's LocationManager and reports the fixes that gives as AMapLocations.
 */
package com.amap.api.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

public class LocationManagerProxy {

    /** AMap's provider that locates by network (cell and Wi-Fi). */
    private static final String LBS = "lbs";

    private static LocationManagerProxy instance;

    private final LocationManager locationManager;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Map<AMapLocationListener, LocationListener> listeners = new HashMap<>();
    private boolean gpsEnable = true;

    private LocationManagerProxy(Context context) {
        locationManager = (LocationManager) context.getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
    }

    public static synchronized LocationManagerProxy getInstance(Context context) {
        if (instance == null) {
            instance = new LocationManagerProxy(context);
        }
        return instance;
    }

    /** Whether an "lbs" request also listens to GPS. */
    public void setGpsEnable(boolean enable) {
        gpsEnable = enable;
    }

    /**
     * Asks for a fix every minTime ms or after a move of minDistance metres, on the main thread.
     * "lbs" means Android's network provider (and GPS when enabled); any other name is passed on
     * as it is. A listener asking again replaces its earlier request. When Android refuses the
     * request, the listener gets an AMapLocation whose error code is not 0.
     */
    public void requestLocationData(final String provider, long minTime, float minDistance,
                                    final AMapLocationListener listener) {
        removeUpdates(listener);
        LocationListener forward = new LocationListener() {
            @Override
            public void onLocationChanged(Location location) {
                listener.onLocationChanged(new AMapLocation(location));
            }

            @Override
            public void onStatusChanged(String name, int status, Bundle extras) {
                listener.onStatusChanged(name, status, extras);
            }

            @Override
            public void onProviderEnabled(String name) {
                listener.onProviderEnabled(name);
            }

            @Override
            public void onProviderDisabled(String name) {
                listener.onProviderDisabled(name);
            }
        };
        listeners.put(listener, forward);
        try {
            if (LBS.equals(provider)) {
                locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, minTime, minDistance, forward, Looper.getMainLooper());
                if (gpsEnable) {
                    locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, minTime, minDistance, forward, Looper.getMainLooper());
                }
            } else {
                locationManager.requestLocationUpdates(provider, minTime, minDistance, forward, Looper.getMainLooper());
            }
        } catch (final RuntimeException e) {
            // No such provider (IllegalArgumentException) or no location permission (SecurityException).
            handler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onLocationChanged(new AMapLocation(provider,
                            new AMapLocException(AMapLocException.ERROR_CODE_UNKNOWN, e.toString())));
                }
            });
        }
    }

    /** Stops the fixes asked for by this listener. */
    public void removeUpdates(AMapLocationListener listener) {
        LocationListener forward = listeners.remove(listener);
        if (forward != null) {
            locationManager.removeUpdates(forward);
        }
    }
}
