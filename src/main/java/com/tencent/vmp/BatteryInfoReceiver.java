/*
 * Caches the last ACTION_BATTERY_CHANGED temperature. Once the strategy is enabled and a callback
 * set, it maps that reading to a level through the thresholds from setTemperatures. A level
 * reaches the callback and VmpReport only when it differs from the last one sent, so repeated
 * broadcasts at the same level stay silent.
 */
package com.tencent.vmp;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;

import com.tencent.vmp.report.VmpReport;
import com.tencent.vmp.utils.Logger2;

/**
 * Keeps the battery temperature from ACTION_BATTERY_CHANGED. With the strategy on, the level whose
 * temperature the battery has reached (low before middle, else HIGH) is told to the callback
 * once per change.
 */
public class BatteryInfoReceiver extends BroadcastReceiver {
    private static final String TAG = BatteryInfoReceiver.class.getSimpleName();

    /**
     * In degrees Celsius; -1 until the first broadcast.
     */
    private float temperature = -1;
    private boolean strategyEnabled = false;
    private float middleTemp = 0;
    private float lowTemp = 0;
    private GCallBack callBack = null;
    /**
     * Null at first, so the first reading evaluated with the strategy on always notifies.
     */
    private String lastLevel = null;

    @Override
    public void onReceive(Context context, Intent intent) {
        // The extra is in tenths of a degree.
        temperature = intent.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, -10) / 10.0f;
        Logger2.log(TAG, "onReceive: battery temperature: " + temperature);
        if (strategyEnabled && callBack != null) {
            // With middle 38 and low 42: 35.2 gives HIGH, 39 gives MIDDLE and 43 gives LOW. With
            // both thresholds left at 0, any reading from 0 up gives LOW, and a missing extra
            // (-1.0) gives HIGH.
            String level = "HIGH";
            if (temperature >= lowTemp) {
                level = "LOW";
            } else if (temperature >= middleTemp) {
                level = "MIDDLE";
            }
            if (!level.equals(lastLevel)) {
                lastLevel = level;
                callBack.changeSpecialEffects(level);
                VmpReport.reportGcChangeByBatteryTemp(level, getTemperature());
            }
        }
    }

    public String getTemperature() {
        return String.valueOf(temperature);
    }

    public String getBatteryInfo() {
        return getTemperature();
    }

    public void setStrategyEnabled(boolean enabled) {
        strategyEnabled = enabled;
    }

    public void setTemperatures(float middle, float low) {
        middleTemp = middle;
        lowTemp = low;
    }

    public void setCallBack(GCallBack back) {
        callBack = back;
    }
}
