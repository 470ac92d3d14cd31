/*
 * Keeps the running Application in a static field for code without a Context, such as
 * PictureSelector; getInstance returns null until onCreate has run.
 */
package com.belrimex.teablockchain;

import android.app.Application;

import com.blankj.utilcode.util.Utils;
import com.orhanobut.hawk.Hawk;
import com.orhanobut.hawk.NoEncryption;

/**
 * 应用入口：初始化各页面依赖的 Hawk 存储与工具类。
 */
public class BaseApplication extends Application {

    private static BaseApplication instance;

    public static BaseApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // This runs before any Hawk read, such as the one in JsonCallback.onStart.
        Hawk.init(this).setEncryption(new NoEncryption()).build();
        Utils.init(this);
    }
}
