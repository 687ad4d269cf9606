/*
 * Stand-in for GetRequest of the okhttputils library (com.lzy.okhttputils.request, 1.x API),
 * which no registry serves. Only the members this app calls; real HTTP through okhttp3.
 */
package com.lzy.okhttputils.request;

import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.Request;

/** A GET; its params go on the url as a query string. */
public class GetRequest extends BaseRequest<GetRequest> {

    public GetRequest(String url) {
        super(url);
    }

    @Override
    protected Request generateRequest() {
        HttpUrl.Builder httpUrl = HttpUrl.get(url).newBuilder();
        for (Map.Entry<String, String> param : params.entrySet()) {
            httpUrl.addQueryParameter(param.getKey(), param.getValue());
        }
        return new Request.Builder().url(httpUrl.build()).headers(headers.build()).tag(tag).get().build();
    }
}
