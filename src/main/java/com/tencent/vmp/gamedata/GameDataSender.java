/*
 * Every message is a one-field JSON object keyed by a GameDataKey number, except buildGameInfo's
 * two-field package and quality object. The declared type of the proxy argument picks the overload
 * at compile time, and with it the transport. SerialSdkProxy and Huawei2SdkProxy get sendData;
 * XiaomiSdkProxy and OppoSdkProxy get updateGameInfo. The class holds no state.
 */
package com.tencent.vmp.gamedata;

import com.tencent.vmp.sdkproxy.Huawei2SdkProxy;
import com.tencent.vmp.sdkproxy.OppoSdkProxy;
import com.tencent.vmp.sdkproxy.SerialSdkProxy;
import com.tencent.vmp.sdkproxy.XiaomiSdkProxy;
import com.tencent.vmp.utils.Logger2;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds the small JSON messages of game data and hands each to the proxy's own send call.
 */
public class GameDataSender {
    private static final String TAG = GameDataSender.class.getSimpleName();

    /**
     * Wraps one pair as {"key":value}; for example, key "2" and value "58" give {"2":"58"}. A
     * JSONException, which org.json raises for a null key, is only logged, and the empty object {}
     * is returned so the caller always has text to send.
     */
    private static String message(String key, Object value) {
        JSONObject object = new JSONObject();
        try {
            object.put(key, value);
        } catch (JSONException e) {
            Logger2.log(TAG, "message: " + key + " exception.");
        }
        return object.toString();
    }

    /**
     * Joins the four values with commas under key 3. sendScene(101, 3, 1, "") sends
     * {"3":"101,3,1,"}, keeping the trailing comma when the fourth value is empty.
     */
    private static String scene(int first, int second, int third, String fourth) {
        return message(GameDataKey.SCENE.getKey(), first + "," + second + "," + third + "," + fourth);
    }

    /**
     * The key is used as given and is not checked against GameDataKey.
     */
    public static void send(String key, String value, SerialSdkProxy sdk) {
        sdk.sendData(message(key, value));
    }

    public static void send(String key, String value, XiaomiSdkProxy sdk) {
        sdk.updateGameInfo(message(key, value));
    }

    public static void send(String key, String value, OppoSdkProxy sdk) {
        sdk.updateGameInfo(message(key, value));
    }

    /**
     * The message is already built, as buildGameInfo gives it.
     */
    public static void sendData(String data, SerialSdkProxy sdk) {
        sdk.sendData(data);
    }

    /**
     * The FPS overloads wrap under key 2; for example, "57.0" becomes {"2":"57.0"}.
     */
    public static void sendData(String fps, Huawei2SdkProxy sdk) {
        sdk.sendData(message(GameDataKey.FPS.getKey(), fps));
    }

    public static void sendData(String fps, XiaomiSdkProxy sdk) {
        sdk.updateGameInfo(message(GameDataKey.FPS.getKey(), fps));
    }

    public static void sendData(String fps, OppoSdkProxy sdk) {
        sdk.updateGameInfo(message(GameDataKey.FPS.getKey(), fps));
    }

    /**
     * sendThread(1234, 1) sends {"4":"1234,1"}.
     */
    public static void sendThread(int threadId, int setting, SerialSdkProxy sdk) {
        sdk.sendData(message(GameDataKey.THREAD.getKey(), threadId + "," + setting));
    }

    public static void sendScene(int first, int second, int third, String fourth, SerialSdkProxy sdk) {
        sdk.sendData(scene(first, second, third, fourth));
    }

    public static void sendScene(int first, int second, int third, String fourth, Huawei2SdkProxy sdk) {
        sdk.sendData(scene(first, second, third, fourth));
    }

    public static void sendScene(int first, int second, int third, String fourth, XiaomiSdkProxy sdk) {
        sdk.updateGameInfo(scene(first, second, third, fourth));
    }

    public static void sendScene(int first, int second, int third, String fourth, OppoSdkProxy sdk) {
        sdk.updateGameInfo(scene(first, second, third, fourth));
    }

    public static void sendUserCount(String count, SerialSdkProxy sdk) {
        sdk.sendData(message(GameDataKey.USER_COUNT.getKey(), count));
    }

    /**
     * On vivo2 the value is the time pattern.
     */
    public static void sendValue(String timePattern, SerialSdkProxy sdk) {
        sdk.sendData(message(GameDataKey.TIME_PATTERN.getKey(), timePattern));
    }

    /**
     * On huawei2 the value is the power mode, the FpsDirty flag.
     */
    public static void sendValue(String powerMode, Huawei2SdkProxy sdk) {
        sdk.sendData(message(GameDataKey.POWER_MODE.getKey(), powerMode));
    }

    /**
     * On xiaomi and oppo the value is the user count.
     */
    public static void sendValue(String count, XiaomiSdkProxy sdk) {
        sdk.updateGameInfo(message(GameDataKey.USER_COUNT.getKey(), count));
    }

    public static void sendValue(String count, OppoSdkProxy sdk) {
        sdk.updateGameInfo(message(GameDataKey.USER_COUNT.getKey(), count));
    }

    public static void sendOtherInfo(String info, SerialSdkProxy sdk) {
        sdk.sendData(message(GameDataKey.OTHER_INFO.getKey(), info));
    }

    /**
     * Builds {"8":packageName,"9":picQuality} for sendData(String, SerialSdkProxy). org.json's put
     * with a null value removes the key, so a null quality leaves field 9 out.
     */
    public static String buildGameInfo(String packageName, String picQuality) {
        JSONObject object = new JSONObject();
        try {
            object.put(GameDataKey.PACKAGE.getKey(), packageName);
            object.put(GameDataKey.PIC_QUALITY.getKey(), picQuality);
        } catch (JSONException e) {
            Logger2.log(TAG, "buildGameInfo: exception.");
        }
        return object.toString();
    }
}
