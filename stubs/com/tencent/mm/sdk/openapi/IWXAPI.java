/*
 * Stand-in for IWXAPI of the old WeChat SDK (com.tencent.mm.sdk.openapi), which no registry serves
 * under this package. Only the member this app calls.
 */
package com.tencent.mm.sdk.openapi;

public interface IWXAPI {

    /** Registers the app id with WeChat; false when that could not be done. */
    boolean registerApp(String appId);
}
