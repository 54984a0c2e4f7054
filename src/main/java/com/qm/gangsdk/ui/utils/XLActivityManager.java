/*
 * Process-wide stack of live activities. Base activities push themselves on create and pop
 * themselves on destroy, and popping also finishes an activity that is not already finishing.
 */
package com.qm.gangsdk.ui.utils;

import android.app.Activity;

import java.util.Stack;

/**
 * @description: 界面栈管理
 */
public class XLActivityManager {

    private static XLActivityManager instance;

    private Stack<Activity> activityStack = new Stack<>();

    /**
     * Creates the single instance lazily, checking again under the class lock so two threads
     * cannot both create one.
     */
    public static XLActivityManager getInstance() {
        if (instance == null) {
            synchronized (XLActivityManager.class) {
                if (instance == null) {
                    instance = new XLActivityManager();
                }
            }
        }
        return instance;
    }

    public void pushOneActivity(Activity activity) {
        activityStack.add(activity);
    }

    /**
     * 关闭界面并移出栈
     */
    public void popOneActivity(Activity activity) {
        if (activity != null) {
            // Stack.remove drops the first equal entry and does nothing if the activity is absent.
            activityStack.remove(activity);
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }
}
