/*
 * Lazily creates one shared instance and exposes the same Stack object that AppManager fills, so
 * both classes see the same activities.
 */
package com.calvirex.module_base.base;

import android.app.Activity;

import java.util.Stack;

/**
 * 栈管理
 *
 */
public class BaseStackManager {

    public static BaseStackManager instance;
    public static Stack<Activity> activityStack = AppManager.activityStack;
    public static BaseStackManager getInstance() {
        if (instance == null) {
            instance = new BaseStackManager();
        }
        return instance;
    }

}
