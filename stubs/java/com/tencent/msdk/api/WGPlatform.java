// Stand-in for the sign-in SDK: the static calls MsdkPlugin makes. Each call is kept as a line in
// `calls` (readable by tests and examples) and logged under the tag "WGPlatform"; intents are
// recorded by their action.
package com.tencent.msdk.api;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class WGPlatform {

    private static final String TAG = "WGPlatform";

    /** Every call made, in order, e.g. "WGSetPermission(16777215)". */
    public static final List<String> calls = Collections.synchronizedList(new ArrayList<String>());

    /** The first Activity the SDK was shown; a run may clear it to start over. */
    public static Activity firstActivity;

    private static void record(String call) {
        calls.add(call);
        Log.i(TAG, call);
    }

    private static String action(Intent intent) {
        return intent == null ? "null" : intent.getAction();
    }

    /** True when an Activity other than the first one seen is given. */
    public static boolean IsDifferentActivity(Activity activity) {
        if (firstActivity == null) {
            firstActivity = activity;
        }
        boolean different = firstActivity != activity;
        record("IsDifferentActivity(" + different + ")");
        return different;
    }

    public static void Initialized(Activity activity, MsdkBaseInfo info) {
        record("Initialized(" + info.qqAppId + "," + info.wxAppId + "," + info.msdkKey + "," + info.offerId + ")");
    }

    public static void WGSetPermission(int permission) {
        record("WGSetPermission(" + permission + ")");
    }

    public static void handleCallback(Intent intent) {
        record("handleCallback(" + action(intent) + ")");
    }

    public static void onResume() {
        record("onResume()");
    }

    public static void onPause() {
        record("onPause()");
    }

    public static void onStop() {
        record("onStop()");
    }

    public static void onDestory(Activity activity) {
        record("onDestory(" + (activity != null) + ")");
    }

    public static void onRestart() {
        record("onRestart()");
    }

    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
        record("onActivityResult(" + requestCode + "," + resultCode + "," + action(data) + ")");
    }
}
