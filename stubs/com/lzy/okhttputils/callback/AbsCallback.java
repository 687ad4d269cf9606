/*
 * Stand-in for AbsCallback of the okhttputils library (com.lzy.okhttputils.callback, 1.x API),
 * which no registry serves. Only the members this app calls and overrides.
 */
package com.lzy.okhttputils.callback;

import com.lzy.okhttputils.request.BaseRequest;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Answers one request. parseNetworkResponse runs on OkHttp's thread; the others on the main
 * thread. An answer with a non-2xx code, a failed call or a parse that throws goes to onError.
 * Nothing is cached here, so isFromCache is always false.
 */
public abstract class AbsCallback<T> {

    /** Before the request is sent; headers may still be added. */
    public void onBefore(BaseRequest request) {
    }

    public abstract T parseNetworkResponse(Response response) throws Exception;

    public abstract void onResponse(boolean isFromCache, T t, Request request, Response response);

    /** response is null when no answer came; e is null when the answer had a non-2xx code. */
    public void onError(boolean isFromCache, Call call, Response response, Exception e) {
    }

    /** After onResponse or onError; t is null after an error. */
    public void onAfter(boolean isFromCache, T t, Call call, Response response, Exception e) {
    }
}
