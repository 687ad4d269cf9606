/*
 * Stand-in for the error of the old AMap location SDK (com.amap.api.location, v1.x), which no
 * registry serves. The app only reads its error code from AMapLocation.getAMapException().
 */
package com.amap.api.location;

/** Why a location request failed; error code 0 means it did not. */
public class AMapLocException extends Exception {

    static final int ERROR_CODE_NONE = 0;
    /** Android's LocationManager refused the request (no such provider, or no permission). */
    static final int ERROR_CODE_UNKNOWN = 8;

    private final int errorCode;

    public AMapLocException(int errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
