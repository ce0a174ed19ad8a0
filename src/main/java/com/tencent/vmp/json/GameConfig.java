/*
 * Holds one game's switch settings read from a JSON object: the package it applies to, an
 * availability flag, and lists of version codes, channels, SDK types, device models and two qimei
 * value lists. parse copies each required key into the public fields in a fixed order. A missing
 * key, or a value that cannot be read as the requested type, throws JSONException. That exception
 * is caught, logged and turned into a false result.
 */
package com.tencent.vmp.json;

import com.tencent.vmp.utils.Logger2;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GameConfig {
    private static final String TAG = GameConfig.class.getSimpleName();

    /**
     * 游戏包名
     */
    public String gamePackage;
    /**
     * 关闭SDK控制使能
     */
    public boolean available;
    /**
     * 版本号关闭列表
     */
    public int[] closeCodes;
    /**
     * 渠道号关闭列表
     */
    public String[] closeChannels;
    /**
     * SDK类型关闭列表
     */
    public String[] closeSdkTypes;
    /**
     * 机型关闭列表
     */
    public String[] closeMobiles;
    /**
     * qimei1
     */
    public String[] qimei1s;
    /**
     * qimei2
     */
    public String[] qimei2s;

    /**
     * Returns true only when all eight keys were read, in the order gamePackage, available,
     * closeCode, closeChannel, closeSdkType, closeMobile, qimei1, qimei2. On failure, fields
     * assigned before the failing key keep their new values and later fields keep their previous
     * ones. The JSON keys are singular while the fields are plural.
     */
    public boolean parse(JSONObject jsonObject) {
        try {
            gamePackage = jsonObject.getString("gamePackage");
            available = jsonObject.getBoolean("available");

            JSONArray jsonArray = jsonObject.getJSONArray("closeCode");
            // Each array is sized from its JSON array, so an empty JSON list gives a zero-length
            // array rather than null.
            closeCodes = new int[jsonArray.length()];
            for (int i = 0; i < jsonArray.length(); i++) {
                // One element that cannot be read as an int, such as "x" in [1, "x"], fails the
                // whole parse.
                closeCodes[i] = jsonArray.getInt(i);
            }

            JSONArray closeChannelsJsonArray = jsonObject.getJSONArray("closeChannel");
            closeChannels = new String[closeChannelsJsonArray.length()];
            for (int i = 0; i < closeChannelsJsonArray.length(); i++) {
                closeChannels[i] = closeChannelsJsonArray.getString(i);
            }

            JSONArray closeSdkTypesJsonArray = jsonObject.getJSONArray("closeSdkType");
            closeSdkTypes = new String[closeSdkTypesJsonArray.length()];
            for (int i = 0; i < closeSdkTypesJsonArray.length(); i++) {
                closeSdkTypes[i] = closeSdkTypesJsonArray.getString(i);
            }

            JSONArray closeMobilesJsonArray = jsonObject.getJSONArray("closeMobile");
            closeMobiles = new String[closeMobilesJsonArray.length()];
            for (int i = 0; i < closeMobilesJsonArray.length(); i++) {
                closeMobiles[i] = closeMobilesJsonArray.getString(i);
            }

            JSONArray qimei1JsonArray = jsonObject.getJSONArray("qimei1");
            qimei1s = new String[qimei1JsonArray.length()];
            for (int i = 0; i < qimei1JsonArray.length(); i++) {
                qimei1s[i] = qimei1JsonArray.getString(i);
            }

            JSONArray qimei2JsonArray = jsonObject.getJSONArray("qimei2");
            qimei2s = new String[qimei2JsonArray.length()];
            for (int i = 0; i < qimei2JsonArray.length(); i++) {
                qimei2s[i] = qimei2JsonArray.getString(i);
            }

        } catch (JSONException e) {
            e.printStackTrace();
            Logger2.log(TAG, "game Config init: failed.");
            return false;
        }
        return true;
    }
}
