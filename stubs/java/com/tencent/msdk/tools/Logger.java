// Stand-in for the sign-in SDK's logger: d(Object) logs the object under the tag "MSDK".
package com.tencent.msdk.tools;

import android.util.Log;

public class Logger {

    public static void d(Object msg) {
        Log.d("MSDK", String.valueOf(msg));
    }
}
