/*
 * Reports network errors by handing each onError call to a nested DefaultOnErrorHandler built in
 * the constructor with the same Context. The nested handler is public static, so it can also be
 * created and used without an outer instance.
 */
package com.obtenix.chexian.https.network;

import android.content.Context;

public class GalHttpOnErrorCallBack implements IOnErrorCallBack {

    /**
     * Kept as a String so the leading zero of the code is preserved.
     */
    public static final String ERR_SESSION_EXPIRED = "0101";
    DefaultOnErrorHandler defaultOnErrorHandler;
    Context context;

    public GalHttpOnErrorCallBack(Context context) {
        this.context = context;
        // Built once per callback, so every onError call reuses this one handler.
        defaultOnErrorHandler = new DefaultOnErrorHandler(context);
    }

    @Override
    public void onError(RootPojo errorObj, Throwable e) {
        defaultOnErrorHandler.onError(errorObj, e);
    }

    @Override
    public void onFailed() {

    }

    public static class DefaultOnErrorHandler implements IOnErrorCallBack {
        Context context;

        public DefaultOnErrorHandler(Context context) {
            this.context = context;
        }

        @Override
        public void onError(RootPojo errorObj, Throwable e) {

        }

        @Override
        public void onFailed() {

        }
    }

}
