/*
 * Keeps process-wide report state in static fields. Some values are set by callers (open id,
 * scene, picture quality, map, resolution, frame mode, interval). Others are live readings pulled
 * on demand from the battery receiver, the SDK proxy and DeviceInfo. The receiver and proxy
 * getters return "" or -1 until their setters run. getCpuUsage carries state between calls: each
 * call is measured against the CPU times stored by the previous one.
 */
package com.tencent.vmp.report;

import com.tencent.vmp.BatteryInfoReceiver;
import com.tencent.vmp.sdkproxy.SdkProxy;
import com.tencent.vmp.utils.DateUtils.DateFormatPattern;
import com.tencent.vmp.utils.DeviceInfo;

import java.text.DecimalFormat;
import java.util.Locale;

public class ReportState {
    /**
     * The pattern has no digit before the point, so 0.5 formats as ".50".
     */
    public static DecimalFormat decimalFormat = new DecimalFormat(".00"); //构造方法的字符格式这里如果小数不足2位,会以0补足.
    public static String dateFormat = DateFormatPattern.PATTERN2.getFormat();

    public static String openId = "";
    private static String picQuality = "";
    /**
     * Unlike the other strings this starts as null, so getSceneStartTime returns null until
     * setSceneStartTime is called.
     */
    private static String sceneStartTime;
    private static String highFrameMode = "";
    private static String resolution = "";
    private static BatteryInfoReceiver batteryReceiver = null;
    private static SdkProxy sdkProxy = null;
    /**
     * Stays -1 until setSceneId is called.
     */
    private static int sceneId = -1;
    /**
     * getInterval returns 12 until setInterval is called.
     */
    private static int interval = 12;
    private static boolean enabled = false;
    private static long startTime = 0;
    private static String vmpNumber = "";
    /**
     * Sampled once when the class loads, so the first getCpuUsage call covers the span from class
     * load to that call.
     */
    private static long prevTotalCpuTime = DeviceInfo.getTotalCpuTime();
    private static long prevAppCpuTime = DeviceInfo.getAppCpuTime();
    private static boolean debug = false;
    private static String mapId = "";

    public static void setBatteryReceiver(BatteryInfoReceiver br) {
        batteryReceiver = br;
    }

    public static void setSdkProxy(SdkProxy sp) {
        sdkProxy = sp;
    }

    public static void setSceneId(int id) {
        sceneId = id;
    }

    public static void setInterval(int i) {
        interval = i;
    }

    public static void setPicQuality(String quality) {
        picQuality = quality;
    }

    public static void setHighFrameMode(String mode) {
        highFrameMode = mode;
    }

    public static void setMapId(String id) {
        mapId = id;
    }

    public static void setResolution(String value) {
        resolution = value;
    }

    public static void setSceneStartTime(String time) {
        sceneStartTime = time;
    }

    public static void setVmpNumber(String number) {
        vmpNumber = number;
    }

    public static void setOpenId(String id) {
        openId = id;
    }

    public static String getMapId() {
        return mapId;
    }

    public static String getOpenId() {
        return openId;
    }

    public static String getPicQuality() {
        return picQuality;
    }

    public static int getSceneId() {
        return sceneId;
    }

    public static int getInterval() {
        return interval;
    }

    public static String getVmpNumber() {
        return vmpNumber;
    }

    public static String getSceneStartTime() {
        return sceneStartTime;
    }

    public static void setDebug(boolean d) {
        debug = d;
    }

    public static void setEnabled(boolean e) {
        enabled = e;
    }

    public static boolean isEnabled() {
        return enabled;
    }

    /**
     * -1 means no proxy has been set; otherwise the proxy's own status is passed through.
     */
    public static int getProxyStatus() {
        return sdkProxy != null ? sdkProxy.getStatus() : -1;
    }

    public static String getBatteryInfo() {
        return batteryReceiver != null ? batteryReceiver.getBatteryInfo() : "";
    }

    public static String getCpuUsage() {
        long totalCpuTime = DeviceInfo.getTotalCpuTime();
        long appCpuTime = DeviceInfo.getAppCpuTime();
        // Passes the current and previous samples to calculateCpuUsage. It then stores the current
        // ones, so the next call is compared against this moment rather than against class load.
        double cpuRate = DeviceInfo.calculateCpuUsage(totalCpuTime, appCpuTime, prevTotalCpuTime, prevAppCpuTime);
        prevAppCpuTime = appCpuTime;
        prevTotalCpuTime = totalCpuTime;
        // Locale.CHINA fixes the decimal point and the format keeps four places, so 0.25 becomes
        // "0.2500".
        return String.format(Locale.CHINA, "%.4f", cpuRate);
    }

    public static String getCpuFrequency() {
        // Passes DeviceInfo's frequency list to getMaxFrequency and returns its result as text.
        return String.valueOf(DeviceInfo.getMaxFrequency(DeviceInfo.getCpuFrequencies()));
    }

    public static String getMemoryUsage() {
        return String.valueOf(DeviceInfo.getMemoryUsage());
    }

    /**
     * Uses wall-clock milliseconds, so the value moves if the system clock changes; getStartTime
     * returns 0 until this is first called.
     */
    public static void recordStartTime() {
        startTime = System.currentTimeMillis();
    }

    public static long getStartTime() {
        return startTime;
    }
}
