// Stand-in for utilcode's com.blankj.utilcode.util.ToastUtils: a short android.widget.Toast, shown
// on the main thread.
package com.blankj.utilcode.util;

import android.os.Handler;
import android.os.Looper;
import android.support.annotation.StringRes;
import android.widget.Toast;

public final class ToastUtils {

    private ToastUtils() {
    }

    /** null is shown as "null". */
    public static void showShort(CharSequence text) {
        show(text == null ? "null" : text);
    }

    public static void showShort(@StringRes int resId) {
        show(Utils.getApp().getText(resId));
    }

    private static void show(final CharSequence text) {
        Runnable toast = new Runnable() {
            @Override
            public void run() {
                // Each call makes a new Toast and leaves any earlier one showing, while utilcode's
                // ToastUtils cancels the previous toast first.
                Toast.makeText(Utils.getApp(), text, Toast.LENGTH_SHORT).show();
            }
        };
        if (Looper.myLooper() == Looper.getMainLooper()) {
            toast.run();
        } else {
            new Handler(Looper.getMainLooper()).post(toast);
        }
    }
}
