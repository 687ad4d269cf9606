/*
 * Stand-in for BaseRequest of the okhttputils library (com.lzy.okhttputils.request, 1.x API),
 * which no registry serves. Only the members this app calls; real HTTP through okhttp3.
 */
package com.lzy.okhttputils.request;

import android.os.Handler;
import android.os.Looper;

import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.callback.AbsCallback;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Headers;
import okhttp3.Request;
import okhttp3.Response;

/**
 * A request being put together. Each chain method returns the concrete request type R.
 * execute() sends it without blocking: onBefore runs first, then onResponse or onError, then
 * onAfter, all on the main thread; parseNetworkResponse runs on OkHttp's thread.
 */
public abstract class BaseRequest<R extends BaseRequest<R>> {

    protected String url;
    protected Object tag;
    protected final Map<String, String> params = new LinkedHashMap<>();
    protected final Headers.Builder headers = new Headers.Builder();

    public BaseRequest(String url) {
        this.url = url;
    }

    @SuppressWarnings("unchecked")
    public R tag(Object tag) {
        this.tag = tag;
        return (R) this;
    }

    @SuppressWarnings("unchecked")
    public R params(String key, String value) {
        params.put(key, value);
        return (R) this;
    }

    @SuppressWarnings("unchecked")
    public R headers(String key, String value) {
        headers.set(key, value);
        return (R) this;
    }

    /** The okhttp3 request for the url, params and headers put together so far. */
    protected abstract Request generateRequest();

    public <T> void execute(final AbsCallback<T> callback) {
        final Handler delivery = OkHttpUtils.getInstance().getDelivery();
        Runnable send = new Runnable() {
            @Override
            public void run() {
                // onBefore may still add headers, so the request is built after it.
                callback.onBefore(BaseRequest.this);
                final Request request = generateRequest();
                OkHttpUtils.getInstance().getOkHttpClient().newCall(request).enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        sendError(delivery, callback, call, null, e);
                    }

                    @Override
                    public void onResponse(final Call call, final Response response) {
                        if (!response.isSuccessful()) {
                            sendError(delivery, callback, call, response, null);
                            return;
                        }
                        final T t;
                        try {
                            t = callback.parseNetworkResponse(response);
                        } catch (Exception e) {
                            sendError(delivery, callback, call, response, e);
                            return;
                        }
                        delivery.post(new Runnable() {
                            @Override
                            public void run() {
                                callback.onResponse(false, t, request, response);
                                callback.onAfter(false, t, call, response, null);
                            }
                        });
                    }
                });
            }
        };
        if (Looper.myLooper() == Looper.getMainLooper()) {
            send.run();
        } else {
            delivery.post(send);
        }
    }

    private static <T> void sendError(Handler delivery, final AbsCallback<T> callback, final Call call,
                                      final Response response, final Exception e) {
        delivery.post(new Runnable() {
            @Override
            public void run() {
                callback.onError(false, call, response, e);
                callback.onAfter(false, null, call, response, e);
                if (response != null) {
                    response.close();
                }
            }
        });
    }
}
