/*
 * Reads a game's frame-rate strategy from JSON, choosing which keys to read by the package name
 * passed in rather than by the JSON itself. Both recognised packages read gamePackage, available
 * and lowLevel; only the second also reads highLevel. parse then logs the four fields and returns
 * false only when a required key fails to read.
 */
package com.tencent.vmp.json;

import com.tencent.vmp.utils.Logger2;

import org.json.JSONException;
import org.json.JSONObject;

public class GameFpsStrategy {
    private static final String TAG = GameFpsStrategy.class.getSimpleName();

    /**
     * 游戏包名
     */
    public String gamePackage;

    /**
     * 帧率策略开关
     */
    public boolean available;

    /**
     * 低帧率
     */
    public float lowLevel;

    /**
     * 高帧率，特有属性
     */
    public float highLevel;

    /**
     * highLevel is not read here, so it keeps its earlier value, which is 0 on a fresh object.
     */
    private void parseNssGame(JSONObject jsonObject) throws JSONException {
        gamePackage = jsonObject.getString("gamePackage");
        available = jsonObject.getBoolean("available");
        lowLevel = (float) jsonObject.getDouble("lowLevel");
    }

    private void parseNba(JSONObject jsonObject) throws JSONException {
        gamePackage = jsonObject.getString("gamePackage");
        available = jsonObject.getBoolean("available");
        lowLevel = (float) jsonObject.getDouble("lowLevel");
        highLevel = (float) jsonObject.getDouble("highLevel");
    }

    /**
     * An unrecognised package name falls to default and reads nothing, yet still logs and returns
     * true with the fields unchanged (null, false, 0, 0 on a new object). A null packageName makes
     * the string switch throw NullPointerException, which this catch does not handle.
     */
    public boolean parse(JSONObject jsonObject, String packageName) {
        try {
            switch (packageName) {
                case "com.tencent.tmgp.nssGame":
                    parseNssGame(jsonObject);
                    break;
                case "com.tencent.tmgp.NBA":
                    parseNba(jsonObject);
                    break;
                default:
                    break;
            }
            Logger2.log(TAG, "init: gamePackage: " + gamePackage);
            Logger2.log(TAG, "init: available: " + String.valueOf(available));
            Logger2.log(TAG, "init: lowLevel: " + String.valueOf(lowLevel));
            Logger2.log(TAG, "init: hightLevel: " + String.valueOf(highLevel));
        } catch (JSONException e) {
            e.printStackTrace();
            Logger2.log(TAG, "GameFpsStrategy init: failed.");
            return false;
        }
        return true;
    }
}
