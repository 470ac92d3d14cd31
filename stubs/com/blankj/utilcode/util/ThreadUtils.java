// Stand-in for utilcode's com.blankj.utilcode.util.ThreadUtils: a task run on one shared background
// thread, its result handed to the main thread.
package com.blankj.utilcode.util;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class ThreadUtils {

    private static ExecutorService single;
    private static Handler mainHandler;

    private ThreadUtils() {
    }

    /** Tasks run one at a time, in order; a failed task is logged and gets no onSuccess. */
    public static <T> void executeBySingle(final SimpleTask<T> task) {
        final Handler handler;
        final ExecutorService executor;
        synchronized (ThreadUtils.class) {
            if (single == null) {
                single = Executors.newSingleThreadExecutor();
                mainHandler = new Handler(Looper.getMainLooper());
            }
            executor = single;
            handler = mainHandler;
        }
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    final T result = task.doInBackground();
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            task.onSuccess(result);
                        }
                    });
                } catch (Throwable t) {
                    Log.e("ThreadUtils", "task failed", t);
                }
            }
        });
    }

    public abstract static class SimpleTask<T> {

        /** Runs on the background thread. */
        public abstract T doInBackground() throws Throwable;

        /** Runs on the main thread with doInBackground's result. */
        public abstract void onSuccess(T result);
    }
}
