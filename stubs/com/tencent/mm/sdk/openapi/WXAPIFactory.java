/*
 * Stand-in for WXAPIFactory of the old WeChat SDK (com.tencent.mm.sdk.openapi), which no registry
 * serves under this package. Only the member this app calls. There is no WeChat to talk to, so
 * registering never succeeds.
 */
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.util.Log;

public class WXAPIFactory {

    public static IWXAPI createWXAPI(Context context, String appId) {
        return new IWXAPI() {
            @Override
            public boolean registerApp(String appId) {
                Log.w("WXAPI", "no WeChat here, app not registered: " + appId);
                return false;
            }
        };
    }
}
