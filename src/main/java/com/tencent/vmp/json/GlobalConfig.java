/*
 * Reads the app-wide switch from JSON: an availability flag plus lists of SDK types and device
 * models. parse fills the fields in that order and returns false, after logging, as soon as a key
 * is missing or unreadable.
 */
package com.tencent.vmp.json;

import com.tencent.vmp.utils.Logger2;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GlobalConfig {
    private static final String TAG = GlobalConfig.class.getSimpleName();
    /**
     * VMP框架使能控制
     */
    public boolean available;
    /**
     * SDK类型关闭列表
     */
    public String[] closeSdkTypes;
    /**
     * 机型关闭列表
     */
    public String[] closeMobiles;

    public boolean parse(JSONObject jsonObject) {
        try {
            available = jsonObject.getBoolean("available");
            // One JSONArray variable is reused for both lists. Each target array is allocated at
            // the JSON array's length, so an empty list gives a zero-length array.
            JSONArray jsonArray;
            jsonArray = jsonObject.getJSONArray("closeSdkType");
            closeSdkTypes = new String[jsonArray.length()];
            for (int i = 0; i < jsonArray.length(); i++) {
                closeSdkTypes[i] = jsonArray.getString(i);
            }

            jsonArray = jsonObject.getJSONArray("closeMobile");
            closeMobiles = new String[jsonArray.length()];
            for (int i = 0; i < jsonArray.length(); i++) {
                closeMobiles[i] = jsonArray.getString(i);
            }

        } catch (JSONException e) {
            e.printStackTrace();
            Logger2.log(TAG, "Global Config init: failed.");
            return false;
        }
        return true;
    }
}
