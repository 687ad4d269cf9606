/*
 * Stand-in for XRequest of the XDroid request library (com.xdroid.request), which no registry
 * serves. Only the member this app calls: it sets up the disk cache; nothing in the app sends
 * requests through XRequest.
 */
package com.xdroid.request;

import android.content.Context;

import java.io.File;

public class XRequest {

    private static Context context;
    private static long diskCacheMaxSize;
    private static File diskCacheDir;

    /** Keeps the context and the disk cache's size cap (bytes) and folder. */
    public static void initXRequest(Context ctx, long maxSize, File cacheDir) {
        context = ctx.getApplicationContext();
        diskCacheMaxSize = maxSize;
        diskCacheDir = cacheDir;
    }
}
