/*
 * Reads the single global frame-rate switch from the "available" key and logs it. parse returns
 * false when that key is missing or cannot be read as a boolean.
 */
package com.tencent.vmp.json;

import com.tencent.vmp.utils.Logger2;

import org.json.JSONException;
import org.json.JSONObject;

public class GlobalFpsStrategy {
    private static final String TAG = GlobalFpsStrategy.class.getSimpleName();

    /**
     * 帧率策略开关
     */
    public boolean available;

    public boolean parse(JSONObject jsonObject) {
        try {
            available = jsonObject.getBoolean("available");
            Logger2.log(TAG, "init: available" + String.valueOf(available));
        } catch (JSONException e) {
            e.printStackTrace();
            Logger2.log(TAG, "GlobalFpsStrategy Config init: failed.");
            return false;
        }
        return true;
    }
}
