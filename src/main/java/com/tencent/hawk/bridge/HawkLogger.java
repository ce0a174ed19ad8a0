/*
 * Writes APM bridge messages to logcat; String.valueOf turns a null message into the text null
 * instead of failing.
 */
package com.tencent.hawk.bridge;

import android.util.Log;

/**
 * Log output of the APM bridge, under one tag.
 */
public class HawkLogger {

    private static final String TAG = "TApmAgent";

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    public static void d(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }
}
