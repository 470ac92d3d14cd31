package com.belrimex.teablockchain.utils;

import android.os.SystemClock;

/**
 * Click gate: isClickAllowed() returns true when the click may go ahead, i.e. at least
 * MIN_CLICK_DELAY_TIME ms have passed since the last accepted click.
 */
public class FastClick {

    private static final int MIN_CLICK_DELAY_TIME = 500;
    private static long lastClickTime = -MIN_CLICK_DELAY_TIME;

    public static boolean isClickAllowed() {
        long curClickTime = SystemClock.elapsedRealtime();
        if (curClickTime - lastClickTime >= MIN_CLICK_DELAY_TIME) {
            lastClickTime = curClickTime;
            return true;
        }
        return false;
    }
}
