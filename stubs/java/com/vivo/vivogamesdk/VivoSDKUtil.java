/*
 * Stand-in for vivo's game SDK, which TemperatureMonitor reaches by reflection. A run sets the
 * frequency limit level and the phone temperature it reports.
 */
package com.vivo.vivogamesdk;

public class VivoSDKUtil {
    public static volatile int freqLimitLevel = 0;
    public static volatile int phoneTemperature = 36;
    public static String sdkVersion = "V1.0.0";

    private static final VivoSDKUtil INSTANCE = new VivoSDKUtil();

    public static VivoSDKUtil getInstance() {
        return INSTANCE;
    }

    public int getFreqLimitLevel() {
        return freqLimitLevel;
    }

    public int getPhoneTemperature() {
        return phoneTemperature;
    }

    public String getSDKVersion() {
        return sdkVersion;
    }
}
