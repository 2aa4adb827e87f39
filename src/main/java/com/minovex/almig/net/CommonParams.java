/*
 * OkHttp interceptor that adds a fixed set of parameters to each request it sees. A request with a
 * form body is rebuilt with its original fields followed by the parameters; any other request gets
 * them as query parameters. The Builder collects the parameters, with a later map overwriting
 * equal keys, and build passes its map to the interceptor.
 */
package com.minovex.almig.net;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Adds the common parameters to every request: to a form body, else to the query.
 */
public class CommonParams implements Interceptor {
    private final Map<String, String> params;

    private CommonParams(Map<String, String> params) {
        this.params = params;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        if (request.body() instanceof FormBody) {
            FormBody form = (FormBody) request.body();
            FormBody.Builder body = new FormBody.Builder();
            for (int i = 0; i < form.size(); i++) {
                // Existing fields are copied already encoded with addEncoded, so they are not
                // encoded a second time.
                body.addEncoded(form.encodedName(i), form.encodedValue(i));
            }
            for (Map.Entry<String, String> e : params.entrySet()) {
                // A null value becomes an empty form field here; in the query branch below, a null
                // value is added as a bare name with no value.
                body.add(e.getKey(), e.getValue() == null ? "" : e.getValue());
            }
            // The original verb is kept and only the body is swapped.
            return chain.proceed(request.newBuilder().method(request.method(), body.build()).build());
        }
        HttpUrl.Builder url = request.url().newBuilder();
        for (Map.Entry<String, String> e : params.entrySet()) {
            url.addQueryParameter(e.getKey(), e.getValue());
        }
        return chain.proceed(request.newBuilder().url(url.build()).build());
    }

    public static class Builder {
        private final Map<String, String> params = new HashMap<>();

        public Builder params(Map<String, String> params) {
            this.params.putAll(params);
            return this;
        }

        public CommonParams build() {
            return new CommonParams(params);
        }
    }
}
