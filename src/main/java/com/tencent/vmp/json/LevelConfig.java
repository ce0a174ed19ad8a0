/*
 * Reads two numeric level thresholds, low and middle, plus an availability flag from JSON.
 */
package com.tencent.vmp.json;

import com.tencent.vmp.utils.Logger2;

import org.json.JSONException;
import org.json.JSONObject;

public class LevelConfig {
    /**
     * 提示等级档
     */
    public double low;
    /**
     * 关闭等级档
     */
    public double middle;
    /**
     * VMP框架使能控制
     */
    public boolean available;

    private static final String TAG = LevelConfig.class.getSimpleName();

    /**
     * Each key has its own try so the log names the key that failed. Keys are read in the order
     * available, middle, low, and a failure returns at once, leaving later fields at their earlier
     * values. Unlike the other parsers here, no stack trace is printed.
     */
    public boolean parse(JSONObject jsonObject) {
        try {
            available = jsonObject.getBoolean("available");
        } catch (JSONException e) {
            Logger2.log(TAG, "init: available exception.");
            return false;
        }

        try {
            middle = jsonObject.getDouble("middle");
        } catch (JSONException e) {
            Logger2.log(TAG, "init: middle exception.");
            return false;
        }

        try {
            low = jsonObject.getDouble("low");
        } catch (JSONException e) {
            Logger2.log(TAG, "init: low exception.");
            return false;
        }
        return true;
    }
}
