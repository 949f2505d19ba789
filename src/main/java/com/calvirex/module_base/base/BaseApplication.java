package com.calvirex.module_base.base;

import android.app.Application;
import android.content.Context;

import app.cache.SharedHolder;
import app.value.EmptyValue;

/**
 * 应用基类：保存当前 Application 与其 Context，供没有 Activity 的地方使用。
 * Both are set in onCreate; read earlier they are null.
 */
public class BaseApplication extends Application {

    private static BaseApplication instance;
    public static Context context;

    /** 推送角标数 */
    public int badgeCount;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        context = getApplicationContext();
        // WaitProgressDialog refuses to build before this is set.
        SharedHolder.INSTANCE.setConfig(new EmptyValue());
    }

    public static BaseApplication getInstance() {
        return instance;
    }

    public static BaseApplication instance() {
        return instance;
    }

    public static BaseApplication getApplication() {
        return instance;
    }

    public static Context getContext() {
        return context;
    }

    public static Context appContext() {
        return context;
    }

    public static Context getAppContext() {
        return context;
    }
}
