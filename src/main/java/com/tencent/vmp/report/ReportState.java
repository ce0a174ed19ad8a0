package com.tencent.vmp.report;

import com.tencent.vmp.BatteryInfoReceiver;
import com.tencent.vmp.sdkproxy.SdkProxy;
import com.tencent.vmp.utils.DateUtils.DateFormatPattern;
import com.tencent.vmp.utils.DeviceInfo;

import java.text.DecimalFormat;
import java.util.Locale;

public class ReportState {
    /**
     * The pattern has no integer digit, so 0.5 formats as ".50" and 3.14159 as "3.14".
     */
    public static DecimalFormat decimalFormat = new DecimalFormat(".00"); //构造方法的字符格式这里如果小数不足2位,会以0补足.
    public static String dateFormat = DateFormatPattern.PATTERN2.getFormat();

    public static String appVersion = "";
    private static String channel = "";
    /**
     * Unlike the other strings this starts as null, so getReportKey returns null until
     * setReportKey is called.
     */
    private static String reportKey;
    private static String mobileBrand = "";
    private static String sdkType = "";
    private static BatteryInfoReceiver batteryReceiver = null;
    private static SdkProxy sdkProxy = null;
    /**
     * Stays -1 until setFrameRate is called.
     */
    private static int frameRate = -1;
    private static int interval = 12;
    private static boolean enabled = false;
    private static long startTime = 0;
    private static String scene = "";
    /**
     * The baseline is taken when the class is first loaded, so the first getCpuUsage call measures
     * from that moment.
     */
    private static long prevSampleA = DeviceInfo.getTotalCpuTime();
    private static long prevSampleB = DeviceInfo.getAppCpuTime();
    private static boolean debug = false;
    private static String gameName = "";

    public static void setBatteryReceiver(BatteryInfoReceiver br) {
        batteryReceiver = br;
    }

    public static void setSdkProxy(SdkProxy sp) {
        sdkProxy = sp;
    }

    public static void setFrameRate(int f) {
        frameRate = f;
    }

    public static void setInterval(int i) {
        interval = i;
    }

    public static void setChannel(String c) {
        channel = c;
    }

    public static void setMobileBrand(String b) {
        mobileBrand = b;
    }

    public static void setGameName(String name) {
        gameName = name;
    }

    public static void setSdkType(String type) {
        sdkType = type;
    }

    public static void setReportKey(String key) {
        reportKey = key;
    }

    public static void setScene(String s) {
        scene = s;
    }

    public static void setAppVersion(String v) {
        appVersion = v;
    }

    public static String getGameName() {
        return gameName;
    }

    public static String getAppVersion() {
        return appVersion;
    }

    public static String getChannel() {
        return channel;
    }

    public static int getFrameRate() {
        return frameRate;
    }

    public static int getInterval() {
        return interval;
    }

    public static String getScene() {
        return scene;
    }

    public static String getReportKey() {
        return reportKey;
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
     * Returns -1 until setSdkProxy has been given a non-null proxy.
     */
    public static int getProxyStatus() {
        return sdkProxy != null ? sdkProxy.getStatus() : -1;
    }

    public static String getBatteryInfo() {
        return batteryReceiver != null ? batteryReceiver.getBatteryInfo() : "";
    }

    /**
     * Each call moves the baseline to the current samples, so every call reports usage since the
     * previous call. Locale.CHINA fixes '.' as the decimal separator, so 0.5 becomes "0.5000".
     */
    public static String getCpuUsage() {
        long cur1 = DeviceInfo.getTotalCpuTime();
        long cur2 = DeviceInfo.getAppCpuTime();
        double cpuRate = DeviceInfo.calculateCpuUsage(cur1, cur2, prevSampleA, prevSampleB);
        prevSampleB = cur2;
        prevSampleA = cur1;
        return String.format(Locale.CHINA, "%.4f", cpuRate);
    }

    public static String getCpuFrequency() {
        return String.valueOf(DeviceInfo.getMaxFrequency(DeviceInfo.getCpuFrequencies()));
    }

    public static String getMemoryUsage() {
        return String.valueOf(DeviceInfo.getMemoryUsage());
    }

    public static void recordStartTime() {
        startTime = System.currentTimeMillis();
    }

    public static long getStartTime() {
        return startTime;
    }
}
