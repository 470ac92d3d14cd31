/*
 * Sets up and removes ImmersionBar status-bar styling for an Activity. immersionBar and
 * disImmersionBar are used as a pair for the same activity.
 */
package com.belrimex.teablockchain.utils;

import android.app.Activity;

import com.belrimex.teablockchain.view.login.LoginActivity;
import com.belrimex.teablockchain.view.login.RegisterActivity;
import com.gyf.barlibrary.ImmersionBar;

public class ImmersionBarUtils {

    //初始化沉浸式状态栏
    public static void immersionBar(Activity activity) {
        // Login and register screens keep the default status-bar font; every other activity gets
        // dark status-bar text.
        if (activity instanceof LoginActivity || activity instanceof RegisterActivity) {
            ImmersionBar.with(activity)
                    .init();
        } else {
            ImmersionBar.with(activity)
                    .statusBarDarkFont(true)
                    .init();
        }
    }

    //取消沉浸式状态栏
    public static void disImmersionBar(Activity activity) {
        ImmersionBar.with(activity)
                .destroy();
    }
}
