/*
 * Sends debug and error lines to Android Log under one fixed tag; String.valueOf turns a null
 * message into "null".
 */
package com.qm.gangsdk.core.outer.common.utils.logger;

import android.util.Log;

/**
 * 日志
 */
public class Logger {

    private static final String TAG = "GangSDK";

    public static void d(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }
}
