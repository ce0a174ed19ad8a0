/*
 * Reads one JSON entry into public fields that line up one-to-one with BaseStrategy.setParams in
 * declaration order, from headDropCount to goodScore. The true or false result does not undo
 * anything: fields read before a missing or mistyped key keep their new values. The packageName
 * argument is only logged.
 */
package com.tencent.vmp.json;

import com.tencent.vmp.utils.Logger2;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A "support2" entry: the switch and the sixteen parameters of FPS strategy 2, named by their use
 * in the scoring; the document's keys keep their own names.
 */
public class FpsStrategyConfig2 {
    private static final String TAG = FpsStrategyConfig2.class.getSimpleName();

    public String gamePackage;
    public boolean available;
    public int headDropCount;
    public int tailDropCount;
    public int blockCount;
    public int varianceThreshold;
    public float varianceFactor;
    public int maxBlockPenalty;
    public int lowFpsLimit;
    public int lowFpsScore;
    public int midFpsLimit;
    public int midFpsSlope;
    public int midFpsOffset;
    public int highFpsSlope;
    public int highFpsOffset;
    public int maxFpsScore;
    public float scoreFactor;
    public int goodScore;

    /**
     * Every key is required; a missing one returns false.
     */
    public boolean parse(JSONObject jsonObject, String packageName) {
        try {
            // available is read like any other key; false still parses and returns true, so
            // callers must check the flag themselves.
            gamePackage = jsonObject.getString("gamePackage");
            available = jsonObject.getBoolean("available");
            headDropCount = jsonObject.getInt("fpsMin");
            tailDropCount = jsonObject.getInt("fpsMax");
            blockCount = jsonObject.getInt("frameRateLimit");
            varianceThreshold = jsonObject.getInt("sampleInterval");
            // The two double keys are narrowed to float. getInt drops any fraction, so a value of
            // 2.7 under an int key is stored as 2.
            varianceFactor = (float) jsonObject.getDouble("batteryThreshold");
            maxBlockPenalty = jsonObject.getInt("threadLimit");
            lowFpsLimit = jsonObject.getInt("reportInterval");
            lowFpsScore = jsonObject.getInt("reportLimit");
            midFpsLimit = jsonObject.getInt("reportPriority");
            midFpsSlope = jsonObject.getInt("batteryMin");
            midFpsOffset = jsonObject.getInt("batteryMax");
            highFpsSlope = jsonObject.getInt("cpuThreshold");
            highFpsOffset = jsonObject.getInt("memoryThreshold");
            maxFpsScore = jsonObject.getInt("networkLimit");
            scoreFactor = (float) jsonObject.getDouble("fpsFactor");
            goodScore = jsonObject.getInt("strategyLevel");
            Logger2.log(TAG, "init: " + packageName + " available: " + available);
        } catch (JSONException e) {
            e.printStackTrace();
            Logger2.log(TAG, "FpsStrategyConfig2 init: failed.");
            return false;
        }
        return true;
    }
}
