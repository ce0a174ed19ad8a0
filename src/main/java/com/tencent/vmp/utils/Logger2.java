/*
 * Gates Log.d output on a static level that starts at 1, below Log.ASSERT, so nothing is written
 * until setLevel raises it.
 */
package com.tencent.vmp.utils;

import android.util.Log;

/**
 * The SDK's log. Off until setLevel is given Log.ASSERT (setLogAble(true)); any lower level turns
 * it off again.
 */
public class Logger2 {
    private static int level = 1;

    public static void setLevel(int value) {
        level = value;
    }

    public static void log(String tag, String msg) {
        if (level >= Log.ASSERT) {
            Log.d(tag, msg);
        }
    }
}
