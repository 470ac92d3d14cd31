/*
 * Wraps the five android.util.Log levels behind one switch, with each method forwarding its tag
 * and message only when LOG_ENABLE is true.
 */
package com.belrimex.teablockchain.jpush;

import android.util.Log;

public class Logger {

    //开关日志的主要变量
    private static final boolean LOG_ENABLE = true;

    /**
     * LOG_ENABLE is a constant set to true, so every call logs; setting it to false makes each
     * method do nothing.
     */
    public static void i(String tag, String info) {
        if (LOG_ENABLE) {
            Log.i(tag, info);
        }
    }

    public static void v(String tag, String info) {
        if (LOG_ENABLE) {
            Log.v(tag, info);
        }
    }

    public static void d(String tag, String info) {
        if (LOG_ENABLE) {
            Log.d(tag, info);
        }
    }

    public static void w(String tag, String info) {
        if (LOG_ENABLE) {
            Log.w(tag, info);
        }
    }

    public static void e(String tag, String info) {
        if (LOG_ENABLE) {
            Log.e(tag, info);
        }
    }
}
