package com.tencent.vmp.json;

import com.tencent.vmp.utils.Logger2;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A "support2" entry: the switch and the sixteen parameters of FPS strategy 2.
 */
public class FpsStrategyConfig2 {
    private static final String TAG = FpsStrategyConfig2.class.getSimpleName();

    public String gamePackage;
    public boolean available;
    public int fpsMin;
    public int fpsMax;
    public int frameRateLimit;
    public int sampleInterval;
    public float batteryThreshold;
    public int threadLimit;
    public int reportInterval;
    public int reportLimit;
    public int reportPriority;
    public int batteryMin;
    public int batteryMax;
    public int cpuThreshold;
    public int memoryThreshold;
    public int networkLimit;
    public float fpsFactor;
    public int strategyLevel;

    /**
     * Every key is required; a missing one returns false.
     */
    public boolean parse(JSONObject jsonObject, String packageName) {
        try {
            gamePackage = jsonObject.getString("gamePackage");
            available = jsonObject.getBoolean("available");
            fpsMin = jsonObject.getInt("fpsMin");
            fpsMax = jsonObject.getInt("fpsMax");
            frameRateLimit = jsonObject.getInt("frameRateLimit");
            sampleInterval = jsonObject.getInt("sampleInterval");
            batteryThreshold = (float) jsonObject.getDouble("batteryThreshold");
            threadLimit = jsonObject.getInt("threadLimit");
            reportInterval = jsonObject.getInt("reportInterval");
            reportLimit = jsonObject.getInt("reportLimit");
            reportPriority = jsonObject.getInt("reportPriority");
            batteryMin = jsonObject.getInt("batteryMin");
            batteryMax = jsonObject.getInt("batteryMax");
            cpuThreshold = jsonObject.getInt("cpuThreshold");
            memoryThreshold = jsonObject.getInt("memoryThreshold");
            networkLimit = jsonObject.getInt("networkLimit");
            fpsFactor = (float) jsonObject.getDouble("fpsFactor");
            strategyLevel = jsonObject.getInt("strategyLevel");
            Logger2.log(TAG, "init: " + packageName + " available: " + available);
        } catch (JSONException e) {
            e.printStackTrace();
            Logger2.log(TAG, "FpsStrategyConfig2 init: failed.");
            return false;
        }
        return true;
    }
}
