// Stand-in for OkGo's com.lzy.okgo.model.Response: the converted body of a call, or the throwable
// that ended it.
package com.lzy.okgo.model;

public final class Response<T> {

    private final T body;
    private final Throwable throwable;

    private Response(T body, Throwable throwable) {
        this.body = body;
        this.throwable = throwable;
    }

    public static <T> Response<T> success(T body) {
        return new Response<>(body, null);
    }

    public static <T> Response<T> error(Throwable throwable) {
        return new Response<>(null, throwable);
    }

    public T body() {
        return body;
    }

    /** True when the call and the conversion both succeeded. */
    public boolean isSuccessful() {
        return throwable == null;
    }

    public Throwable getException() {
        return throwable;
    }
}
