package com.tencent.vmp.report;

import com.tencent.vmp.GCallBack;
import com.tencent.vmp.SdkType;
import com.tencent.vmp.strategy.Strategy;
import com.tencent.vmp.strategy.StrategyFactory;
import com.tencent.vmp.utils.ArrayUtils;
import com.tencent.vmp.utils.DateUtils;
import com.tencent.vmp.utils.DeviceInfo;
import com.tencent.vmp.utils.Logger2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

public class VmpReport {
    private static final String LOG_TAG = VmpReport.class.getSimpleName();
    private static String packageName = "";
    public static String gameChannel = "";
    public static String timePattern = "";
    private static int lastApplyStatus = 0;
    private static int lastLoadType = 0;
    private static boolean enabled = false;
    public static boolean disabled = false;
    public static boolean active = true;
    private static String fpsState = "stop";
    private static String lastFpsState = "";
    private static StrategyFactory strategyFactory = null;
    private static Strategy strategy = null;
    private static String strategyType = "";
    private static GCallBack callback = null;
    private static boolean strategyEnabled = false;
    private static boolean canUse = true;
    private static float fpsStart = 0;
    private static float fpsEnd = 0;
    private static ArrayList fpsList = new ArrayList();
    private static ArrayList batteryTempList = new ArrayList();
    private static ArrayList extraList = new ArrayList();
    private static ArrayList cpuRateList = new ArrayList();
    private static ArrayList freeMemList = new ArrayList();
    private static ArrayList usedMemList = new ArrayList();
    private static ArrayList mapIdList = new ArrayList();
    private static ArrayList timeStampList = new ArrayList();
    private static ArrayList sceneList = new ArrayList();
    private static HashMap extraValues = new HashMap();
    private static HashMap pendingValues = new HashMap();
    private static long startTimeMillis = 0;
    private static int matchMark = 0;

    // Parameters handed to the "FPS2" strategy
    private static int cfgParam1, cfgParam2, cfgParam3, cfgParam4, cfgParam6, cfgParam7, cfgParam8, cfgParam9, cfgParam10, cfgParam11, cfgParam12, cfgParam13, cfgParam14;

    private static float cfgParam5, cfgParam15;

    private static int cfgParam16;

    /**
     * These values are held until an FPS2 strategy is created in initStrategyFactory. Changing
     * them later does not affect a strategy that is already running.
     */
    public static void setStrategyParams(
            int param1, int param2, int param3, int param4, float param5,
            int param6, int param7, int param8, int param9, int param10, int param11,
            int param12, int param13, int param14, float param15, int param16) {
        cfgParam1 = param1;
        cfgParam2 = param2;
        cfgParam3 = param3;
        cfgParam4 = param4;
        cfgParam5 = param5;
        cfgParam6 = param6;
        cfgParam7 = param7;
        cfgParam8 = param8;
        cfgParam9 = param9;
        cfgParam10 = param10;
        cfgParam11 = param11;
        cfgParam12 = param12;
        cfgParam13 = param13;
        cfgParam14 = param14;
        cfgParam15 = param15;
        cfgParam16 = param16;
    }

    public static String getPackageName() {
        return packageName;
    }

    public static void setFpsStart(float fpsStart) {
        VmpReport.fpsStart = fpsStart;
    }

    /**
     * Samples arrive with a 1-based index i, and one is recorded only when i is exactly the next
     * slot (fpsList.size() + 1). Duplicate, skipped or out-of-order indexes are dropped from the
     * report but still reach the strategy, which runs first.
     */
    public static void reportFps(float f, int i) {
        try {
            if (!isReportEnabled()) {
                Logger2.log(LOG_TAG, "fps report not enable.");
                return;
            }
            dealFpsStrategy(f);
            if (i == fpsList.size() + 1) {
                recordFps(ReportState.decimalFormat.format(f));
            }
            // A batch is sent and every list is cleared as soon as the count reaches the interval,
            // or at once when the interval was lowered below it.
            if (fpsList.size() >= ReportState.getInterval()) {
                reportAllFps();
                clearLists();
            }
        } catch (Throwable e) {
            e.printStackTrace();
            Logger2.log(LOG_TAG, "reportAll: exception.");
        }
    }

    public static void reportGcChangeByFps(float fpsScore, String pic_level) {
        HashMap hashMap = new HashMap();
        hashMap.put("report_time", DateUtils.formatNow(ReportState.dateFormat));
        hashMap.put("vmp_number", ReportState.getScene());
        hashMap.put("pic_level", pic_level);
        hashMap.put("fps_avg", String.valueOf(fpsScore));
        hashMap.put("openid", ReportState.getAppVersion());
        BeaconReporter.reportEvent(EventType.GC_CHANGESEBYFPS, hashMap);
    }

    public static void reportGetStrategy(int i) {
        HashMap hashMap = new HashMap();
        hashMap.put("report_time", DateUtils.formatNow(ReportState.dateFormat));
        hashMap.put("vmp_number", ReportState.getScene());
        hashMap.put("result", String.valueOf(i));
        hashMap.put("openid", ReportState.getAppVersion());
        BeaconReporter.reportEvent(EventType.PA_GETSTRATEGY, hashMap);
    }

    public static void reportSendThreadInfo(int i, int i2) {
        String format = DateUtils.DateFormatPattern.PATTERN2.getFormat();
        Map hashMap = new HashMap();
        hashMap.put("apply_status", String.valueOf(i2));
        hashMap.put("thread_id", String.valueOf(i));
        hashMap.put("vmp_number", ReportState.getScene());
        hashMap.put("sdk_type", sdkType.getName());
        hashMap.put("report_time", DateUtils.formatNow(format));
        hashMap.put("openid", ReportState.getAppVersion());
        BeaconReporter.reportEvent(EventType.PA_SENDTHREADINFO, hashMap);
    }

    private static SdkType sdkType = SdkType.UNKOWN;

    /**
     * The order matters. The scene change is reported while getFrameRate() still holds the old
     * scene and lastLoadType/lastApplyStatus still hold the previous call's values. Only after
     * that are the report key and frame rate moved on.
     */
    public static void changeScene(int i, int i2, int i3, boolean z) {
        String strA = DateUtils.now();
        if (checkSceneChanged(strA, i)) {
            reportSceneOpt(i, lastLoadType, lastApplyStatus, z);
            ReportState.setReportKey(strA);
        }
        lastLoadType = i2;
        lastApplyStatus = i3;
        ReportState.setFrameRate(i);
    }

    public static void reportGcChange(int i, String str, String str2) {
        HashMap hashMap = new HashMap();
        hashMap.put("report_time", DateUtils.formatNow(ReportState.dateFormat));
        hashMap.put("vmp_number", ReportState.getScene());
        hashMap.put("level", String.valueOf(i));
        hashMap.put("pic_level", String.valueOf(str2));
        hashMap.put("temperature", str);
        hashMap.put("openid", ReportState.getAppVersion());
        BeaconReporter.reportEvent(EventType.GC_CHANGESE, hashMap);
    }

    public static void setCallback(GCallBack callback2) {
        callback = callback2;
    }

    public static void setSdkType(SdkType sdkType2) {
        sdkType = sdkType2;
    }

    /**
     * String.valueOf turns a null name into the text "null" rather than storing null.
     */
    public static void setPackageName(String r0) {
        packageName = String.valueOf(r0);
    }

    public static void reportGcChangeByBatteryTemp(String pic_level, String batteryTemp) {
        HashMap hashMap = new HashMap();
        hashMap.put("report_time", DateUtils.formatNow(ReportState.dateFormat));
        hashMap.put("vmp_number", ReportState.getScene());
        hashMap.put("pic_level", pic_level);
        hashMap.put("battery_temp", batteryTemp);
        hashMap.put("openid", ReportState.getAppVersion());
        BeaconReporter.reportEvent(EventType.GC_CHANGESEBYBATTERYTEMP, hashMap);
    }

    /**
     * Splits one match's samples into chunks of at most 60. Each chunk's start_time moves forward
     * 60000 ms from startTimeMillis, so 150 samples send 60, 60 and 30 values stamped at start,
     * start+1 min and start+2 min.
     */
    public static void reportFpsBatches(ArrayList arrayList) {
        // The counter is raised once per call, so every chunk of this match carries the same
        // match_mark.
        matchMark++;
        ArrayList arrayList2;
        long j = startTimeMillis;
        if (arrayList.size() > 60) {
            arrayList2 = new ArrayList();
            int i = 0;
            while (i < arrayList.size()) {
                int i2;
                arrayList2.add(arrayList.get(i));
                if (arrayList2.size() >= 60) {
                    String strA = DateUtils.formatTime(j, ReportState.dateFormat);
                    j += 60000;
                    reportFpsInMatch(arrayList2, strA);
                    arrayList2 = new ArrayList();
                    i2 = i;
                } else {
                    i2 = i;
                }
                i = i2 + 1;
            }
            // The trailing chunk is sent only if it is non-empty, so an exact multiple of 60 adds
            // no empty report.
            if (arrayList2.size() > 0) {
                reportFpsInMatch(arrayList2, DateUtils.formatTime(j, ReportState.dateFormat));
            }
        } else {
            // Lists of exactly 60 or fewer go out as a single report.
            reportFpsInMatch(arrayList, DateUtils.formatTime(j, ReportState.dateFormat));
        }
    }

    public static void reportFpsInMatch(ArrayList arrayList, String startTimes) {
        Map hashMap = new HashMap();
        hashMap.put("report_time", DateUtils.formatNow(ReportState.dateFormat));
        hashMap.put("start_time", startTimes);
        hashMap.put("vmp_number", ReportState.getScene());
        hashMap.put("mapID", ReportState.getGameName());
        hashMap.put("match_mark", String.valueOf(matchMark));
        hashMap.put("fps", ArrayUtils.joinFloats(arrayList, "|"));
        hashMap.put("openid", ReportState.getAppVersion());
        // This sends through the deferred path, like reportAllFps, while the single-event reports
        // above use reportEvent.
        BeaconReporter.reportEventDeferred(EventType.PA_REPORTFPSINMATCH, hashMap);
    }

    /**
     * The caller's map is filled in place and then sent.
     */
    public static void reportInit(Map map) {
        map.put("openid", ReportState.getAppVersion());
        map.put("package_name", String.valueOf(packageName));
        map.put("game_channel", String.valueOf(gameChannel));
        map.put("report_time", DateUtils.formatNow(ReportState.dateFormat));
        map.put("model", DeviceInfo.getMobileModel());
        map.put("manufacturer", DeviceInfo.getManufacturer());
        map.put("version_code", String.valueOf(14));
        map.put("version_name", String.valueOf("1.1.4_149"));
        map.put("vmp_number", ReportState.getScene());
        BeaconReporter.reportEvent(EventType.PA_INIT, map);
    }

    public static void setEnabled(boolean z) {
        enabled = z;
    }

    /**
     * A frame rate of -1 means no scene has been seen yet. The first call seeds the scene and
     * report key and reports no change.
     */
    public static boolean checkSceneChanged(String str, int i) {
        boolean z = false;
        if (ReportState.getFrameRate() == -1) {
            ReportState.setFrameRate(i);
            ReportState.setReportKey(str);
        } else if (ReportState.getFrameRate() != i) {
            z = true;
        }
        return z;
    }

    public static String getGameChannel() {
        return gameChannel;
    }

    public static void setFpsEnd(float fpsEnd) {
        VmpReport.fpsEnd = fpsEnd;
    }

    public static void reportFpsScore(float f, String pic_level) {
        HashMap hashMap = new HashMap();
        hashMap.put("report_time", DateUtils.formatNow(ReportState.dateFormat));
        hashMap.put("vmp_number", ReportState.getScene());
        hashMap.put("openid", ReportState.getAppVersion());
        hashMap.put("pic_level", pic_level);
        hashMap.put("fps_score", String.valueOf(f));
        // This shares its event type with reportGcChangeByFps but sends fps_score instead of
        // fps_avg.
        BeaconReporter.reportEvent(EventType.GC_CHANGESEBYFPS, hashMap);
    }

    public static void reportBatteryStrategy(int i) {
        HashMap hashMap = new HashMap();
        hashMap.put("report_time", DateUtils.formatNow(ReportState.dateFormat));
        hashMap.put("vmp_number", ReportState.getScene());
        hashMap.put("result", String.valueOf(i));
        hashMap.put("openid", ReportState.getAppVersion());
        BeaconReporter.reportEvent(EventType.PA_GETBATTERYSTRATEGY, hashMap);
    }

    public static void reportSceneOpt(int next, int load, int apply, boolean fecSupport) {
        String str2 = DateUtils.formatNow(DateUtils.DateFormatPattern.PATTERN2.getFormat());
        Map hashMap = new HashMap();
        hashMap.put("start_time", ReportState.getReportKey());
        hashMap.put("end_time", DateUtils.now());
        hashMap.put("vmp_number", ReportState.getScene());
        hashMap.put("openid", ReportState.getAppVersion());
        hashMap.put("scene_id", String.valueOf(ReportState.getFrameRate()));
        hashMap.put("next_scene", String.valueOf(next));
        hashMap.put("map_id", ReportState.getGameName());
        hashMap.put("load_type", String.valueOf(load));
        hashMap.put("apply_status", String.valueOf(apply));
        hashMap.put("sdk_type", sdkType.getName());
        hashMap.put("is_support", String.valueOf(fecSupport));
        hashMap.put("report_time", str2);
        BeaconReporter.reportEvent(EventType.PA_SCENEOPT, hashMap);
    }

    public static void setGameChannel(String r0) {
        gameChannel = r0;
    }

    public static void putExtra(String key, String value) {
        pendingValues.put(key, value);
    }

    /**
     * Unlike dealFpsStrategy, this ignores canUse and fpsState. It builds a fresh strategy, feeds
     * the whole list in order and finishes it in one call. Every element must be a Float.
     */
    public static void dealFpsStrategyForNssGame(ArrayList arrayList) {
        if (!strategyEnabled) {
            Logger2.log(LOG_TAG, "dealFpsStrategyForNssGameNew: not enable.");
            return;
        }
        initStrategyFactory();
        if (strategy != null) {
            strategy.setCallback(callback);
            Iterator it = arrayList.iterator();
            while (it.hasNext()) {
                strategy.addFps(((Float) it.next()).floatValue());
            }
            strategy.finish();
        }
    }

    public static void reportRegCall(Map map) {
        map.put("openid", ReportState.getAppVersion());
        map.put("report_time", DateUtils.formatNow(ReportState.dateFormat));
        map.put("vmp_number", ReportState.getScene());
        BeaconReporter.reportEvent(EventType.PA_REGCALL, map);
    }

    public static void setStrategyEnabled(boolean strategyEnabled2) {
        strategyEnabled = strategyEnabled2;
    }

    public static String getTimePattern() {
        return timePattern;
    }

    public static void reportFpsLimited(float f) {
        try {
            if (!isReportEnabled()) {
                Logger2.log(LOG_TAG, "fps report not enable.");
                return;
            }
            dealFpsStrategy(f);
            // Samples are recorded only below the interval and the batch is sent as soon as it
            // fills; after the interval is lowered, the longer batch is sent at once.
            if (fpsList.size() < ReportState.getInterval()) {
                recordFps(ReportState.decimalFormat.format(f));
            }
            if (fpsList.size() >= ReportState.getInterval()) {
                reportAllFps();
                clearLists();
            }
        } catch (Throwable e) {
            e.printStackTrace();
            Logger2.log(LOG_TAG, "reportAll: exception.");
        }
    }

    public static void setTimePattern(String r0) {
        timePattern = r0;
    }

    public static void reportUnregCall(Map map) {
        map.put("openid", ReportState.getAppVersion());
        map.put("report_time", DateUtils.formatNow(ReportState.dateFormat));
        map.put("vmp_number", ReportState.getScene());
        BeaconReporter.reportEvent(EventType.PA_UNREGCALL, map);
    }

    public static void setCanUse(boolean canUse2) {
        canUse = canUse2;
    }

    /**
     * The scene id is a formatted current time plus the app version, or the Qimei when the version
     * is empty. It also resets the recorded start time.
     */
    public static void initVmpNumber() {
        String vmpNumber;
        if (ReportState.getAppVersion().compareTo("") == 0) {
            vmpNumber = DateUtils.formatNow(DateUtils.DateFormatPattern.PATTERN1.getFormat()) + "_" + BeaconReporter.getQimei();
        } else {
            vmpNumber = DateUtils.formatNow(DateUtils.DateFormatPattern.PATTERN1.getFormat()) + "_" + ReportState.getAppVersion();
        }
        Logger2.log(LOG_TAG, "initVMPNumber: vmp_number: " + vmpNumber);
        ReportState.setScene(vmpNumber);
        ReportState.recordStartTime();
    }

    /**
     * This is a state machine driven by fpsState. "go" creates a fresh strategy without feeding
     * the current sample, "running" feeds each sample, "end" finishes and drops to "stop", and any
     * unknown state falls back to "stop".
     */
    private static void dealFpsStrategy(float f) {
        if (!strategyEnabled) {
            Logger2.log(LOG_TAG, "VMPReport:dealFpsStrategy: not enable.");
        } else if (!canUse) {
            Logger2.log(LOG_TAG, "VMPReport:dealFpsStrategy: can not use.");
        } else {
            String str;
            switch (fpsState) {
                case "go":
                    initStrategyFactory();
                    if (strategy != null) {
                        strategy.setCallback(callback);
                    }
                    str = "running";
                    break;
                case "running":
                    if (strategy != null) {
                        strategy.addFps(f);
                        str = fpsState;
                        break;
                    }
                    str = fpsState;
                    break;
                case "end":
                    if (strategy != null) {
                        strategy.finish();
                    }
                    str = "stop";
                    break;
                case "stop":
                    lastFpsState = "";
                    str = fpsState;
                    break;
                default:
                    str = "stop";
                    break;
            }
            fpsState = str;
        }
    }

    /**
     * Only "1" and "0" change the flag, and any other string leaves it as it was. A null value
     * throws NullPointerException.
     */
    public static void setDisabled(String value) {
        if (value.compareTo("1") == 0) {
            disabled = true;
        }
        if (value.compareTo("0") == 0) {
            disabled = false;
        }
    }

    public static void markStartTime() {
        startTimeMillis = System.currentTimeMillis();
    }

    /**
     * lastFpsState is set together with fpsState and cleared again once the machine rests in
     * "stop".
     */
    public static void setFpsState(String fpsState) {
        VmpReport.fpsState = fpsState;
        lastFpsState = fpsState;
    }

    private static void reportAllFps() {
        Map hashMap = new HashMap();
        hashMap.put(ReportKey.CPU_RATE.getValue(), ArrayUtils.join(cpuRateList, "|"));
        hashMap.put(ReportKey.FREE_MEM.getValue(), ArrayUtils.join(freeMemList, "|"));
        hashMap.put(ReportKey.USED_MEM.getValue(), ArrayUtils.join(usedMemList, "|"));
        hashMap.put(ReportKey.BATTERY_TEMP.getValue(), ArrayUtils.join(batteryTempList, "|"));
        hashMap.put("report_time", DateUtils.formatNow(ReportState.dateFormat));
        hashMap.put("init_time", String.valueOf(ReportState.getStartTime()));
        hashMap.put("vmp_number", ReportState.getScene());
        hashMap.put("open_id", ReportState.getAppVersion());
        hashMap.put(ReportKey.MAP_ID.getValue(), ArrayUtils.join(mapIdList, "|"));
        hashMap.put(ReportKey.SCENE.getValue(), ArrayUtils.join(sceneList, "|"));
        hashMap.put(ReportKey.FPS.getValue(), ArrayUtils.join(fpsList, "|"));
        hashMap.put(ReportKey.TIME_STAMP.getValue(), ArrayUtils.join(timeStampList, "|"));
        hashMap.put("count", String.valueOf(fpsList.size()));
        hashMap.put("support", String.valueOf(ReportState.isEnabled()));
        // Extra values are copied after the fixed fields, so an extra key with the same name
        // replaces that field.
        for (Entry entry : (Set<Entry>) extraValues.entrySet()) {
            hashMap.put(entry.getKey(), entry.getValue());
        }
        for (Entry entry2 : (Set<Entry>) hashMap.entrySet()) {
            Logger2.log(LOG_TAG, "reportAll: " + ((String) entry2.getKey()) + " value: " + ((String) entry2.getValue()));
        }
        BeaconReporter.reportEventDeferred(EventType.PA_REPORTFPS, hashMap);
    }

    public static void setStrategyType(String strategyType2) {
        strategyType = strategyType2;
    }

    public static void reportSettings(String str) {
        HashMap hashMap = new HashMap();
        hashMap.put("report_time", DateUtils.formatNow(ReportState.dateFormat));
        hashMap.put("vmp_number", ReportState.getScene());
        hashMap.put("dynamic_setting", str);
        hashMap.put("openid", ReportState.getAppVersion());
        BeaconReporter.reportEvent(EventType.PA_REPORTSETTINGS, hashMap);
    }

    /**
     * All four conditions must hold. The scene stays empty until initVmpNumber runs, so no FPS
     * data is recorded before it.
     */
    private static boolean isReportEnabled() {
        return BeaconReporter.enabled && ReportState.getScene().compareTo("") != 0 && enabled && (!disabled);
    }

    /**
     * pendingValues is not cleared here, so pending keys carry into the next batch and are padded
     * again from its first sample.
     */
    private static void clearLists() {
        fpsList.clear();
        batteryTempList.clear();
        cpuRateList.clear();
        freeMemList.clear();
        usedMemList.clear();
        mapIdList.clear();
        timeStampList.clear();
        sceneList.clear();
        extraValues.clear();
    }

    /**
     * Appends one sample to every parallel list, so index k of each joined field belongs to the
     * same sample. fpsList is appended first because the padding below counts its new size.
     */
    private static void recordFps(String r10) {
        fpsList.add(r10);
        int i = ReportState.getProxyStatus();
        // -1 means no proxy status. Any other value is queued in pendingValues and stays there, so
        // it repeats for every later sample.
        if (i != -1) {
            putExtra(ReportKey.ADJUST_TEMP.getValue(), String.valueOf(i));
        }
        batteryTempList.add(ReportState.getBatteryInfo());
        cpuRateList.add(ReportState.getCpuUsage());
        freeMemList.add(ReportState.getCpuFrequency());
        usedMemList.add(ReportState.getMemoryUsage());
        mapIdList.add(ReportState.getGameName());
        timeStampList.add(DateUtils.now());
        sceneList.add(String.valueOf(ReportState.getFrameRate()));
        Iterator it = pendingValues.keySet().iterator();
        while (it.hasNext()) {
            String str2 = (String) it.next();
            String str3 = (String) extraValues.get(str2);
            // A key seen for the first time at sample n gets n-1 separators first. The third
            // sample gives "||v", which keeps it aligned with fps.
            if (str3 == null) {
                // Pad with separators so the value lines up with the current sample index
                str3 = "";
                for (int i3 = 0; i3 < fpsList.size() - 1; i3++) {
                    str3 = str3 + "|";
                }
                extraValues.put(str2, str3 + ((String) pendingValues.get(str2)));
            } else {
                extraValues.put(str2, str3 + "|" + ((String) pendingValues.get(str2)));
            }
            // matchState is blanked after each use, so a value given through putExtra lands on one
            // sample only. Other pending keys repeat until overwritten.
            if (str2.equals("matchState")) {
                pendingValues.put(str2, "");
            }
        }
    }

    /**
     * Builds a new strategy on every call and replaces the previous one. On a null result the
     * method returns early and strategy stays null, so callers check for null.
     */
    private static void initStrategyFactory() {
        strategyFactory = new StrategyFactory(strategyType, packageName);
        strategy = strategyFactory.create();
        if (strategy == null) {
            Logger2.log(LOG_TAG, "initStrategyFactory: mStrategy is null;");
            return;
        }
        switch (strategyType) {
            case "":
                Logger2.log(LOG_TAG, "initStrategyFactory: type is none.");
                return;
            case "FPS":
                Logger2.log(LOG_TAG, "initStrategyFactory: FPS1");
                // fpsStart and fpsEnd are likewise read only at creation.
                strategy.setFpsStart(fpsStart);
                strategy.setFpsEnd(fpsEnd);
                return;
            // The FPS2 parameters are read here, at creation, so setStrategyParams must run before
            // the strategy is created to take effect.
            case "FPS2":
                Logger2.log(LOG_TAG, "initStrategyFactory: FPS2");
                strategy.setParams(cfgParam1, cfgParam2, cfgParam3, cfgParam4, cfgParam5, cfgParam6, cfgParam7, cfgParam8, cfgParam9, cfgParam10, cfgParam11, cfgParam12, cfgParam13, cfgParam14, cfgParam15, cfgParam16);
                return;
            default:
                return;
        }
    }
}
