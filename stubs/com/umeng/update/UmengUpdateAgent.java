/*
 * Stand-in for UmengUpdateAgent of the Umeng update SDK (com.umeng.update), which no registry
 * serves. Only the members this app calls. There is no update server, so every check answers
 * "no update".
 */
package com.umeng.update;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class UmengUpdateAgent {

    /** The status a check answers with when there is no newer version. */
    private static final int NO_UPDATE = 1;

    private static UmengUpdateListener listener;

    /** No check goes over the network here, so the kind of network changes nothing. */
    public static void setUpdateOnlyWifi(boolean onlyWifi) {
    }

    /** Back to the default settings: no listener. */
    public static void setDefault() {
        listener = null;
    }

    public static void setUpdateListener(UmengUpdateListener updateListener) {
        listener = updateListener;
    }

    /** The check that runs by itself at start. */
    public static void update(Context context) {
        check();
    }

    /** The check the user asks for. */
    public static void forceUpdate(Context context) {
        check();
    }

    // The answer comes later on the main thread, as from a server, to the listener set by then.
    private static void check() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onUpdateReturned(NO_UPDATE, null);
                }
            }
        });
    }
}
