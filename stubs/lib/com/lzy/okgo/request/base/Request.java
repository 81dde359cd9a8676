// Stand-in for OkGo 3.x (com.lzy.okgo): a request being built; execute() sends it through OkHttp
// and reports to the callback on the main thread.
package com.lzy.okgo.request.base;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.Callback;
import com.lzy.okgo.model.HttpHeaders;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.utils.HttpUtils;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.HttpUrl;
import okhttp3.RequestBody;

@SuppressWarnings("unchecked")
public abstract class Request<T, R extends Request> {
    protected String url;
    protected Object tag;
    protected CacheMode cacheMode;
    protected String cacheKey;
    protected final HttpHeaders headers = new HttpHeaders();
    /** Text params; a key may carry several values. */
    protected final LinkedHashMap<String, List<String>> urlParamsMap = new LinkedHashMap<>();
    /** File params, sent as multipart parts. */
    protected final LinkedHashMap<String, List<File>> fileParamsMap = new LinkedHashMap<>();

    public Request(String url) {
        this.url = url;
        // The cache key is the bare url, while OkGo builds the key from the url with the params
        // appended when none is set, so here requests that differ only in params share one entry.
        this.cacheKey = url;
        // Only the cache mode is read from OkGo; the real constructor also copies OkGo's common
        // headers, common params, retry count and cache time.
        this.cacheMode = OkGo.getInstance().getCacheMode();
    }

    public R tag(Object tag) {
        this.tag = tag;
        return (R) this;
    }

    public R cacheMode(CacheMode cacheMode) {
        this.cacheMode = cacheMode;
        return (R) this;
    }

    public R cacheKey(String cacheKey) {
        this.cacheKey = cacheKey;
        return (R) this;
    }

    public R headers(HttpHeaders headers) {
        this.headers.put(headers);
        return (R) this;
    }

    public R headers(String key, String value) {
        headers.put(key, value);
        return (R) this;
    }

    /** Without isReplace, or with true, the value replaces earlier values of the key; false adds one more. */
    public R params(String key, String value, boolean... isReplace) {
        if (key == null) return (R) this;
        boolean replace = isReplace == null || isReplace.length == 0 || isReplace[0];
        List<String> values = urlParamsMap.get(key);
        if (values == null || replace) {
            values = new ArrayList<>();
            urlParamsMap.put(key, values);
        }
        values.add(value == null ? "" : value);
        return (R) this;
    }

    /** A null or empty map adds nothing. */
    public R params(Map<String, String> params, boolean... isReplace) {
        if (params == null) return (R) this;
        for (Map.Entry<String, String> e : params.entrySet()) {
            params(e.getKey(), e.getValue(), isReplace);
        }
        return (R) this;
    }

    /** The url with the text params appended as query (used by requests without a body). */
    protected String urlWithParams() {
        HttpUrl parsed = HttpUrl.parse(url);
        if (parsed == null || urlParamsMap.isEmpty()) return url;
        HttpUrl.Builder b = parsed.newBuilder();
        for (Map.Entry<String, List<String>> e : urlParamsMap.entrySet()) {
            for (String v : e.getValue()) b.addQueryParameter(e.getKey(), v);
        }
        return b.build().toString();
    }

    protected abstract RequestBody generateRequestBody();

    protected abstract okhttp3.Request generateRequest(RequestBody requestBody);

    protected okhttp3.Request buildRawRequest() {
        okhttp3.Request r = generateRequest(generateRequestBody());
        okhttp3.Request.Builder b = r.newBuilder();
        for (Map.Entry<String, String> e : headers.headersMap.entrySet()) {
            b.header(e.getKey(), e.getValue());
        }
        if (tag != null) b.tag(tag);
        return b.build();
    }

    /**
     * Sends the request. onStart comes first; then, on the main thread, onCacheSuccess (a cache hit
     * under IF_NONE_CACHE_REQUEST), or onSuccess / onError, and onFinish last. As in OkGo, HTTP 404
     * and 5xx are errors; other statuses are converted and delivered as success.
     */
    public void execute(final Callback<T> callback) {
        HttpUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                callback.onStart(Request.this);
                // Only IF_NONE_CACHE_REQUEST touches the cache here; OkGo's other cached modes,
                // such as REQUEST_FAILED_READ_CACHE and FIRST_CACHE_THEN_REQUEST, go out as plain
                // requests with no cache read or write.
                if (cacheMode == CacheMode.IF_NONE_CACHE_REQUEST) {
                    Object cached = OkGo.getInstance().getCache().get(cacheKey);
                    if (cached != null) {
                        callback.onCacheSuccess(Response.<T>success(true, (T) cached, null, null));
                        callback.onFinish();
                        return;
                    }
                }
                final Call call;
                try {
                    call = OkGo.getInstance().getOkHttpClient().newCall(buildRawRequest());
                } catch (Throwable t) {
                    callback.onError(Response.<T>error(false, null, null, t));
                    callback.onFinish();
                    return;
                }
                call.enqueue(new okhttp3.Callback() {
                    @Override
                    public void onFailure(Call c, IOException e) {
                        // A failure is reported at once, while OkGo first retries a timed-out call
                        // up to its retry count.
                        deliverError(callback, c, null, e);
                    }

                    @Override
                    public void onResponse(Call c, okhttp3.Response response) {
                        int code = response.code();
                        if (code == 404 || code >= 500) {
                            deliverError(callback, c, response, new IOException("HTTP " + code + " " + response.message()));
                            response.close();
                            return;
                        }
                        try {
                            T body = callback.convertResponse(response);
                            if (cacheMode == CacheMode.IF_NONE_CACHE_REQUEST && body instanceof Serializable) {
                                OkGo.getInstance().getCache().put(cacheKey, (Serializable) body);
                            }
                            final Response<T> ok = Response.success(false, body, c, response);
                            HttpUtils.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    callback.onSuccess(ok);
                                    callback.onFinish();
                                }
                            });
                        } catch (Throwable t) {
                            deliverError(callback, c, response, t);
                        }
                    }
                });
            }
        });
    }

    private void deliverError(final Callback<T> callback, Call call, okhttp3.Response raw, Throwable t) {
        final Response<T> error = Response.error(false, call, raw, t);
        HttpUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                callback.onError(error);
                callback.onFinish();
            }
        });
    }
}
