/*
 * Fetches a per-package battery strategy as JSON over HTTP and keeps the middle and low
 * temperature values for this device. loadStrategy checks the global "available" flag, picks the
 * entry keyed by the upper-cased device model, parses it into a LevelConfig and checks that
 * entry's own available flag before copying its thresholds. Callers read the outcome through
 * loadStrategy's return value and getResult, then the two temperature getters.
 */
package com.tencent.vmp.strategy;

import org.json.JSONException;
import org.json.JSONObject;

import com.tencent.vmp.json.LevelConfig;
import com.tencent.vmp.report.ErrorCode;
import com.tencent.vmp.utils.DeviceInfo;
import com.tencent.vmp.utils.HttpUtils;
import com.tencent.vmp.utils.Logger2;

import java.util.Locale;

/**
 * 【功能】: 服务器下发的策略，json解析，设备判断
 */


public class BatteryStrategy {
    private static final String TAG = BatteryStrategy.class.getSimpleName();

    private double middleTemperature;
    private double lowTemperature;
    /**
     * Starts as VMP_SUCCESS, so getResult reports success before the first load.
     */
    private ErrorCode result = ErrorCode.VMP_SUCCESS;
    private String packageName;

    public BatteryStrategy(String packageName){
        this.packageName = packageName;
    }
    public double getMiddleTemperature() {
        return middleTemperature;
    }

    public double getLowTemperature() {
        return lowTemperature;
    }

    public ErrorCode getResult() {
        return result;
    }

    /**
     * Every failure path sets result to its own error code and returns false. middleTemperature
     * and lowTemperature change only on success, so they are 0.0 before any success and keep the
     * last good values after a failure.
     */
    public boolean loadStrategy() {
        String url = "http://strategy.example/battery?package=" + packageName;
        String configJson = HttpUtils.fetch(url);
        Logger2.log(TAG, "isStrategyAvailable: " + configJson);

        // A null from HttpUtils.fetch is the only sign of a failed download handled here.
        if (configJson == null) {
            Logger2.log(TAG, "isStrategyAvailable: configJson is null.");
            result = ErrorCode.ERROR_GET_CDN_FILE_FAILED;
            return false;
        }

        JSONObject globalJsonObj;

        boolean globalAvailable = false;
        try {
            globalJsonObj = new JSONObject(configJson);
        } catch (JSONException e) {
            Logger2.log(TAG, "isStrategyAvailable: parse global json excetion.");
            result = ErrorCode.ERROR_CONFIG_JSON_SYNTAX_EXCEPTION;
            return false;
        }
        // A missing or non-boolean "available" leaves globalAvailable false, so it fails as
        // GLOBAL_AVAILABLE_FALSE, not as a syntax error.
        try {
            globalAvailable = globalJsonObj.getBoolean("available");
        } catch (JSONException e) {
        }

        if (!globalAvailable) {
            Logger2.log(TAG, "isStrategyAvailable: globalAvailable is false.");
            result = ErrorCode.ERROR_BATTERY_STRATEGY_GLOBAL_AVAILABLE_FALSE;
            return false;
        }
        String mobile = DeviceInfo.getMobileModel();
        // Locale.ROOT keeps the key independent of the device language; a model "Mi 9" is looked
        // up as "MI 9", so JSON keys must be upper case.
        mobile = mobile.toUpperCase(Locale.ROOT);

        JSONObject deviceConfig = null;
        try {
            // Throws both when the key is absent and when its value is not an object; each case
            // ends as NO_DEVICE_CONFIG.
            deviceConfig = globalJsonObj.getJSONObject(mobile);

        } catch (JSONException e) {
            Logger2.log(TAG, "isStrategyAvailable: deviceConfig get exception.");
            Logger2.log(TAG, "isStrategyAvailable: mobile:  " + mobile);
            result = ErrorCode.ERROR_BATTERY_STRATEGY_NO_DEVICE_CONFIG;
            return false;
        }

        LevelConfig deviceLevelConfig = new LevelConfig();
        if (!deviceLevelConfig.parse(deviceConfig)) {
            Logger2.log(TAG, "isStrategyAvailable: mobileConfig init failed.");
            result = ErrorCode.ERROR_BATTERY_STRATEGY_DEVICE_JSON_ERROR;
            return false;
        }

        // A device entry that parses but is switched off fails separately from one that does not
        // parse.
        if (!deviceLevelConfig.available) {
            Logger2.log(TAG, "isStrategyAvailable: deviceAvailable init failed.");
            result = ErrorCode.ERROR_BATTERY_STRATEGY_DEVICE_AVAILABLE_FALSE;
            return false;
        }
        Logger2.log(TAG, "isStrategyAvailable: init succuss.");

        middleTemperature = deviceLevelConfig.middle;
        lowTemperature = deviceLevelConfig.low;

        result = ErrorCode.VMP_SUCCESS;
        return true;
    }

}
