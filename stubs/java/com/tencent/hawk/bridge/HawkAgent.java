// Stand-in for the APM agent: the static members TApmAgent calls. It keeps each call it is told
// as a line in `calls` (readable by tests and examples) and logs it under the tag "HawkAgent".
package com.tencent.hawk.bridge;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class HawkAgent {

    private static final String TAG = "HawkAgent";

    /** Every call told to the agent, in order, e.g. "putKVI(key,1)". */
    public static final List<String> calls = Collections.synchronizedList(new ArrayList<String>());

    private static void record(String call) {
        calls.add(call);
        Log.i(TAG, call);
    }

    public static void setAppId(String appId) {
        record("setAppId(" + appId + ")");
    }

    public static void setUserId(String userId) {
        record("setUserId(" + userId + ")");
    }

    public static void enableDebugMode() {
        record("enableDebugMode()");
    }

    public static void beginTag(String tagName) {
        record("beginTag(" + tagName + ")");
    }

    public static void endTag() {
        record("endTag()");
    }

    public static void markLevelLoad(String levelName, int itemCount) {
        record("markLevelLoad(" + levelName + "," + itemCount + ")");
    }

    public static void markLevelLoadCompleted() {
        record("markLevelLoadCompleted()");
    }

    public static void markLevelFin() {
        record("markLevelFin()");
    }

    public static void setBuildEnv(int env) {
        record("setBuildEnv(" + env + ")");
    }

    public static void hawkInit(Context context, String vendor, String renderer, String version) {
        record("hawkInit(" + context.getPackageName() + "," + vendor + "," + renderer + "," + version + ")");
    }

    public static void putKVI(String key, int value) {
        record("putKVI(" + key + "," + value + ")");
    }

    public static void putKVD(String key, double value) {
        record("putKVD(" + key + "," + value + ")");
    }

    public static void putKVS(String key, String value) {
        record("putKVS(" + key + "," + value + ")");
    }

    public static void putKVArrI(String key, int[] value, int valueLen) {
        record("putKVArrI(" + key + "," + Arrays.toString(value) + "," + valueLen + ")");
    }

    public static void putKVArrD(String key, double[] value) {
        record("putKVArrD(" + key + "," + Arrays.toString(value) + ")");
    }

    public static void putKVArrS(String key, JArrS value) {
        record("putKVArrS(" + key + "," + (value == null ? null : Arrays.toString(value.values)) + ")");
    }

    public static void postNTL(int ntl, int retryTimes) {
        record("postNTL(" + ntl + "," + retryTimes + ")");
    }

    /** The number of key/value entries (putKV*, putKVArr*) the agent has been told so far. */
    public static int checkDCLS(Object unused) {
        int count = 0;
        synchronized (calls) {
            for (String call : calls) {
                if (call.startsWith("putKV")) {
                    count++;
                }
            }
        }
        Log.i(TAG, "checkDCLS: " + count);
        return count;
    }
}
