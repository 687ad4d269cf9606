/*
 * Stand-in for XGPushManager of the Tencent XG push SDK (com.tencent.android.tpush), which no
 * registry serves. Only the member this app calls. There is no push service, so registering
 * always fails.
 */
package com.tencent.android.tpush;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class XGPushManager {

    /** The error code a registration fails with: no push service to register with. */
    private static final int NO_PUSH_SERVICE = -1;

    /** The answer comes later on the main thread, as from the push service; no token is given. */
    public static void registerPush(Context context, final XGIOperateCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onFail(null, NO_PUSH_SERVICE, "no push service");
            }
        });
    }
}
