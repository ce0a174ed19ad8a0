/*
 * Stand-in for vivo's game SDK, which TemperatureMonitor reaches by reflection. A run sets the
 * frequency limit level (null: no reading) and the phone temperature it reports, and reads how
 * often the level was asked for in polls.
 */
package com.vivo.vivogamesdk;

public class VivoSDKUtil {
    public static volatile Integer freqLimitLevel = 0;
    public static volatile int polls = 0;
    public static volatile int phoneTemperature = 36;
    public static String sdkVersion = "V1.0.0";

    private static final VivoSDKUtil INSTANCE = new VivoSDKUtil();

    public static VivoSDKUtil getInstance() {
        return INSTANCE;
    }

    public Integer getFreqLimitLevel() {
        polls++;
        return freqLimitLevel;
    }

    public int getPhoneTemperature() {
        return phoneTemperature;
    }

    public String getSDKVersion() {
        return sdkVersion;
    }
}
