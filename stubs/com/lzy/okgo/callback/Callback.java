// Stand-in for OkGo's com.lzy.okgo.callback.Callback: the steps of one call, in the order they are
// called. convertResponse runs on the OkHttp thread; all the others on the main thread.
package com.lzy.okgo.callback;

import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;

public interface Callback<T> {

    /** Called on the caller's thread before the request body is built, so params can still be added. */
    void onStart(Request<T, ? extends Request> request);

    void onSuccess(Response<T> response);

    /** The cached body of the same url and params, before the network result. */
    void onCacheSuccess(Response<T> response);

    /** An IO failure or a throwable from convertResponse; see Response.getException(). */
    void onError(Response<T> response);

    /** Always last, after onSuccess or onError. */
    void onFinish();

    /** Turns the raw response into the body handed to onSuccess / onCacheSuccess. */
    T convertResponse(okhttp3.Response response) throws Throwable;
}
