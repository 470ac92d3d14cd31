// Stand-in for OkGo's com.lzy.okgo.request.base.Request: url, tag, cache mode and form params of
// one call, and its execution over OkHttp 3 with the callback steps posted to the main thread.
package com.lzy.okgo.request.base;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.Callback;
import com.lzy.okgo.model.Response;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.Protocol;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

/**
 * Builds one OkHttp call from the url, tag and form params, runs it on OkGo's client, and posts
 * each callback step to the delivery handler, dropping the step once the call is cancelled. With
 * FIRST_CACHE_THEN_REQUEST, it first replays the last body it converted for the same url and
 * params.
 */
public abstract class Request<T, R extends Request> {

    /** Last body converted without error, per url and params (FIRST_CACHE_THEN_REQUEST only). */
    private static final Map<String, CachedBody> CACHE = new ConcurrentHashMap<>();

    protected final String url;
    protected Object tag;
    protected CacheMode cacheMode = CacheMode.NO_CACHE;
    protected final LinkedHashMap<String, List<String>> params = new LinkedHashMap<>();

    public Request(String url) {
        this.url = url;
    }

    @SuppressWarnings("unchecked")
    public R tag(Object tag) {
        this.tag = tag;
        return (R) this;
    }

    @SuppressWarnings("unchecked")
    public R cacheMode(CacheMode cacheMode) {
        this.cacheMode = cacheMode;
        return (R) this;
    }

    /**
     * Adds a form param. It replaces earlier values of the key unless isReplace holds false.
     * A null value adds nothing.
     */
    @SuppressWarnings("unchecked")
    public R params(String key, String value, boolean... isReplace) {
        if (key == null || value == null) {
            return (R) this;
        }
        boolean replace = isReplace == null || isReplace.length == 0 || isReplace[0];
        List<String> values = params.get(key);
        if (values == null || replace) {
            values = new ArrayList<>();
            params.put(key, values);
        }
        values.add(value);
        return (R) this;
    }

    public R params(String key, int value, boolean... isReplace) {
        return params(key, String.valueOf(value), isReplace);
    }

    public R params(String key, long value, boolean... isReplace) {
        return params(key, String.valueOf(value), isReplace);
    }

    public R params(String key, float value, boolean... isReplace) {
        return params(key, String.valueOf(value), isReplace);
    }

    public R params(String key, double value, boolean... isReplace) {
        return params(key, String.valueOf(value), isReplace);
    }

    public R params(String key, char value, boolean... isReplace) {
        return params(key, String.valueOf(value), isReplace);
    }

    public R params(String key, boolean value, boolean... isReplace) {
        return params(key, String.valueOf(value), isReplace);
    }

    protected abstract RequestBody generateRequestBody();

    protected abstract okhttp3.Request generateRequest(RequestBody body);

    /**
     * Runs the call: onStart here, then (on the main thread) onCacheSuccess when a cached body
     * exists, onSuccess or onError, and onFinish. A call cancelled by tag gets no more callbacks.
     */
    public void execute(final Callback<T> callback) {
        callback.onStart(this);
        final okhttp3.Request request = generateRequest(generateRequestBody());
        final Call call = OkGo.getInstance().getOkHttpClient().newCall(request);
        final String cacheKey = cacheMode == CacheMode.FIRST_CACHE_THEN_REQUEST ? url + "?" + params : null;

        if (cacheKey != null) {
            CachedBody cached = CACHE.get(cacheKey);
            if (cached != null) {
                try {
                    final Response<T> cacheResponse = Response.success(callback.convertResponse(cached.toResponse(request)));
                    deliver(call, new Runnable() {
                        @Override
                        public void run() {
                            callback.onCacheSuccess(cacheResponse);
                        }
                    });
                } catch (Throwable ignored) {
                    // A cached body the callback can no longer convert is skipped.
                }
            }
        }

        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call c, IOException e) {
                finish(call, callback, Response.<T>error(e));
            }

            @Override
            public void onResponse(Call c, okhttp3.Response raw) {
                Response<T> result;
                try {
                    ResponseBody rawBody = raw.body();
                    MediaType type = rawBody == null ? null : rawBody.contentType();
                    byte[] bytes = rawBody == null ? new byte[0] : rawBody.bytes();
                    T body = callback.convertResponse(raw.newBuilder().body(ResponseBody.create(type, bytes)).build());
                    if (cacheKey != null) {
                        CACHE.put(cacheKey, new CachedBody(raw.code(), raw.message(), type, bytes));
                    }
                    result = Response.success(body);
                } catch (Throwable t) {
                    result = Response.error(t);
                } finally {
                    raw.close();
                }
                finish(call, callback, result);
            }
        });
    }

    private void finish(Call call, final Callback<T> callback, final Response<T> response) {
        deliver(call, new Runnable() {
            @Override
            public void run() {
                if (response.isSuccessful()) {
                    callback.onSuccess(response);
                } else {
                    callback.onError(response);
                }
                callback.onFinish();
            }
        });
    }

    private static void deliver(final Call call, final Runnable step) {
        OkGo.getInstance().getDelivery().post(new Runnable() {
            @Override
            public void run() {
                if (!call.isCanceled()) {
                    step.run();
                }
            }
        });
    }

    private static final class CachedBody {
        final int code;
        final String message;
        final MediaType type;
        final byte[] bytes;

        CachedBody(int code, String message, MediaType type, byte[] bytes) {
            this.code = code;
            this.message = message;
            this.type = type;
            this.bytes = bytes;
        }

        okhttp3.Response toResponse(okhttp3.Request request) {
            return new okhttp3.Response.Builder()
                    .request(request)
                    .protocol(Protocol.HTTP_1_1)
                    .code(code)
                    .message(message)
                    .body(ResponseBody.create(type, bytes))
                    .build();
        }
    }
}
