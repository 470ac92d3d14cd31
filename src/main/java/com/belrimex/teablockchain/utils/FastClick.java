package com.belrimex.teablockchain.utils;

import android.os.SystemClock;

/**
 * Click gate: isFastClick() returns true when the click may go ahead, i.e. at least
 * MIN_CLICK_DELAY_TIME ms have passed since the last accepted click.
 */
public class FastClick {

    private static final int MIN_CLICK_DELAY_TIME = 500;
    private static long lastClickTime = -MIN_CLICK_DELAY_TIME;

    public static boolean isFastClick() {
        long curClickTime = SystemClock.elapsedRealtime();
        // A clock behind the last click (a fresh clock) also lets the click through.
        if (curClickTime - lastClickTime >= MIN_CLICK_DELAY_TIME || curClickTime < lastClickTime) {
            lastClickTime = curClickTime;
            return true;
        }
        return false;
    }
}
