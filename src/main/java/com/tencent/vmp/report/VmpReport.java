/*
 * Collects FPS samples and device readings into parallel lists and sends them in batches through
 * BeaconReporter. It also sends one-off events, such as scene changes, settings, strategy results
 * and graphics-level changes, each as a key/value map. Alongside the reporting it drives an FPS
 * strategy. setFpsState picks a state, and dealFpsStrategy moves that state along once per sample,
 * using a strategy that initStrategyFactory builds from the type and parameters set earlier. All
 * state is static and shared by every caller. initVmpNumber must run before any sample is
 * recorded, because isReportEnabled requires a non-empty vmp number.
 */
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
    /**
     * Holds the loadType from the previous changeScene call. It is reported as the load type of
     * the scene being left.
     */
    private static int lastApplyStatus = 0;
    private static int lastLoadType = 0;
    /**
     * Combined with disabled, BeaconReporter.enabled and the vmp number in isReportEnabled; every
     * one of those conditions must allow reporting before a sample is recorded.
     */
    private static boolean enabled = false;
    public static boolean disabled = false;
    public static boolean active = true;
    /**
     * Current state of the strategy state machine in dealFpsStrategy: "go", "running", "end" or
     * "stop". Any other value is turned into "stop" on the next sample.
     */
    private static String fpsState = "stop";
    /**
     * Copied by setFpsState and emptied when dealFpsStrategy sees the "stop" state.
     */
    private static String lastFpsState = "";
    private static StrategyFactory strategyFactory = null;
    private static Strategy strategy = null;
    private static String strategyType = "";
    private static GCallBack callback = null;
    private static boolean strategyEnabled = false;
    private static boolean canUse = true;
    /**
     * fpsStart and fpsEnd are handed only to an "FPS" strategy, at the moment initStrategyFactory
     * builds it.
     */
    private static float fpsStart = 0;
    private static float fpsEnd = 0;
    /**
     * The lists from here to sceneList are parallel: recordFps adds one entry to each per recorded
     * sample, so index k in every list belongs to the same sample. clearLists empties them
     * together.
     */
    private static ArrayList fpsList = new ArrayList();
    private static ArrayList batteryTempList = new ArrayList();
    private static ArrayList extraList = new ArrayList();
    private static ArrayList cpuRateList = new ArrayList();
    private static ArrayList freeMemList = new ArrayList();
    private static ArrayList usedMemList = new ArrayList();
    private static ArrayList mapIdList = new ArrayList();
    private static ArrayList timeStampList = new ArrayList();
    private static ArrayList sceneList = new ArrayList();
    /**
     * Maps each extra key to a "|"-joined string whose k-th slot belongs to sample k. It is built
     * from pendingValues, which keeps the latest value set by putExtra for each key.
     */
    private static HashMap extraValues = new HashMap();
    private static HashMap pendingValues = new HashMap();
    /**
     * Set by markStartTime; reportFpsBatches uses it as the start time of its first chunk.
     */
    private static long startTimeMillis = 0;
    /**
     * Incremented once per reportFpsBatches call, so every chunk sent by one call shares the same
     * match_mark.
     */
    private static int matchMark = 0;

    // Parameters handed to the "FPS2" strategy
    private static int headDropCount, tailDropCount, blockCount, varianceThreshold, maxBlockPenalty, lowFpsLimit, lowFpsScore, midFpsLimit, midFpsSlope, midFpsOffset, highFpsSlope, highFpsOffset, maxFpsScore;

    private static float varianceFactor, scoreFactor;

    private static int goodScore;

    /**
     * Only stores the values. They take effect the next time initStrategyFactory builds an "FPS2"
     * strategy, which happens on the "go" state or in dealFpsStrategyForNssGame, so an already
     * built strategy keeps its old parameters.
     */
    public static void setStrategyParams(
            int headDropCount, int tailDropCount, int blockCount, int varianceThreshold, float varianceFactor,
            int maxBlockPenalty, int lowFpsLimit, int lowFpsScore, int midFpsLimit, int midFpsSlope, int midFpsOffset,
            int highFpsSlope, int highFpsOffset, int maxFpsScore, float scoreFactor, int goodScore) {
        VmpReport.headDropCount = headDropCount;
        VmpReport.tailDropCount = tailDropCount;
        VmpReport.blockCount = blockCount;
        VmpReport.varianceThreshold = varianceThreshold;
        VmpReport.varianceFactor = varianceFactor;
        VmpReport.maxBlockPenalty = maxBlockPenalty;
        VmpReport.lowFpsLimit = lowFpsLimit;
        VmpReport.lowFpsScore = lowFpsScore;
        VmpReport.midFpsLimit = midFpsLimit;
        VmpReport.midFpsSlope = midFpsSlope;
        VmpReport.midFpsOffset = midFpsOffset;
        VmpReport.highFpsSlope = highFpsSlope;
        VmpReport.highFpsOffset = highFpsOffset;
        VmpReport.maxFpsScore = maxFpsScore;
        VmpReport.scoreFactor = scoreFactor;
        VmpReport.goodScore = goodScore;
    }

    public static String getPackageName() {
        return packageName;
    }

    public static void setFpsStart(float fpsStart) {
        VmpReport.fpsStart = fpsStart;
    }

    /**
     * Samples arrive with a 1-based index, and one is recorded only when the index is exactly the
     * next slot (fpsList.size() + 1). Duplicate, skipped or out-of-order indexes are dropped from the
     * report but still reach the strategy, which runs first.
     */
    public static void reportFps(float fps, int index) {
        try {
            if (!isReportEnabled()) {
                Logger2.log(LOG_TAG, "fps report not enable.");
                return;
            }
            // The strategy is fed before the index check, so the state machine advances even on
            // samples that are not recorded.
            dealFpsStrategy(fps);
            if (index == fpsList.size() + 1) {
                // Example: with 3 samples held, index 4 is recorded and the size becomes 4. A
                // second index 4 then fails, because the next slot is now 5.
                recordFps(ReportState.decimalFormat.format(fps));
            }
            // A batch is sent and every list is cleared as soon as the count reaches the interval,
            // or at once when the interval was lowered below it.
            if (fpsList.size() >= ReportState.getInterval()) {
                reportAllFps();
                clearLists();
            }
        } catch (Throwable e) {
            // Exceptions are swallowed so the caller keeps running, and the lists keep whatever
            // they held when the exception was thrown.
            e.printStackTrace();
            Logger2.log(LOG_TAG, "reportAll: exception.");
        }
    }

    public static void reportGcChangeByFps(float averageFps, String picLevel) {
        HashMap hashMap = new HashMap();
        hashMap.put("report_time", DateUtils.formatNow(ReportState.dateFormat));
        hashMap.put("vmp_number", ReportState.getVmpNumber());
        hashMap.put("pic_level", picLevel);
        hashMap.put("fps_avg", String.valueOf(averageFps));
        hashMap.put("openid", ReportState.getOpenId());
        BeaconReporter.reportEvent(EventType.GC_CHANGESEBYFPS, hashMap);
    }

    public static void reportGetStrategy(int result) {
        HashMap hashMap = new HashMap();
        hashMap.put("report_time", DateUtils.formatNow(ReportState.dateFormat));
        hashMap.put("vmp_number", ReportState.getVmpNumber());
        hashMap.put("result", String.valueOf(result));
        hashMap.put("openid", ReportState.getOpenId());
        BeaconReporter.reportEvent(EventType.PA_GETSTRATEGY, hashMap);
    }

    /**
     * The setting is sent under apply_status. sdk_type comes from the sdkType field, which is
     * UNKOWN until setSdkType is called.
     */
    public static void reportSendThreadInfo(int threadId, int setting) {
        Map hashMap = new HashMap();
        hashMap.put("apply_status", String.valueOf(setting));
        hashMap.put("thread_id", String.valueOf(threadId));
        hashMap.put("vmp_number", ReportState.getVmpNumber());
        hashMap.put("sdk_type", sdkType.getName());
        hashMap.put("report_time", DateUtils.formatNow(ReportState.dateFormat));
        hashMap.put("openid", ReportState.getOpenId());
        BeaconReporter.reportEvent(EventType.PA_SENDTHREADINFO, hashMap);
    }

    private static SdkType sdkType = SdkType.UNKOWN;

    /**
     * The order matters. The scene change is reported while getSceneId() still holds the old
     * scene and lastLoadType/lastApplyStatus still hold the previous call's values. Only after
     * that are the scene start time and scene id moved on.
     */
    public static void changeScene(int scene, int loadType, int applyStatus, boolean supported) {
        // The timestamp is taken once, so the change check and the new scene start time use the
        // same value.
        String now = DateUtils.now();
        if (checkSceneChanged(now, scene)) {
            // Example: changeScene(1, 2, 3, true) followed by changeScene(5, 4, 0, true) reports
            // scene_id 1, next_scene 5, load_type 2 and apply_status 3.
            reportSceneOpt(scene, lastLoadType, lastApplyStatus, supported);
            ReportState.setSceneStartTime(now);
        }
        lastLoadType = loadType;
        lastApplyStatus = applyStatus;
        // Set even when the scene did not change, which leaves the scene id as it was.
        ReportState.setSceneId(scene);
    }

    public static void reportGcChange(int level, String temperature, String picLevel) {
        HashMap hashMap = new HashMap();
        hashMap.put("report_time", DateUtils.formatNow(ReportState.dateFormat));
        hashMap.put("vmp_number", ReportState.getVmpNumber());
        hashMap.put("level", String.valueOf(level));
        hashMap.put("pic_level", String.valueOf(picLevel));
        hashMap.put("temperature", temperature);
        hashMap.put("openid", ReportState.getOpenId());
        BeaconReporter.reportEvent(EventType.GC_CHANGESE, hashMap);
    }

    public static void setCallback(GCallBack callback) {
        VmpReport.callback = callback;
    }

    public static void setSdkType(SdkType sdkType) {
        VmpReport.sdkType = sdkType;
    }

    public static void setPackageName(String packageName) {
        // String.valueOf turns a null argument into the text "null" rather than storing null.
        VmpReport.packageName = String.valueOf(packageName);
    }

    public static void reportGcChangeByBatteryTemp(String picLevel, String batteryTemp) {
        HashMap hashMap = new HashMap();
        hashMap.put("report_time", DateUtils.formatNow(ReportState.dateFormat));
        hashMap.put("vmp_number", ReportState.getVmpNumber());
        hashMap.put("pic_level", picLevel);
        hashMap.put("battery_temp", batteryTemp);
        hashMap.put("openid", ReportState.getOpenId());
        BeaconReporter.reportEvent(EventType.GC_CHANGESEBYBATTERYTEMP, hashMap);
    }

    /**
     * Splits the match FPS list into reports of 60 values each, and each chunk's start time is
     * 60000 ms after the one before. Example: 150 values become chunks of 60, 60 and 30, starting
     * at startTimeMillis, +60 s and +120 s. A list of 60 or fewer values, including an empty one,
     * goes out as a single report.
     */
    public static void reportFpsBatches(ArrayList matchFps) {
        matchMark++;
        ArrayList chunk;
        long chunkStart = startTimeMillis;
        if (matchFps.size() > 60) {
            chunk = new ArrayList();
            int i = 0;
            while (i < matchFps.size()) {
                chunk.add(matchFps.get(i));
                if (chunk.size() >= 60) {
                    String startTime = DateUtils.formatTime(chunkStart, ReportState.dateFormat);
                    // The chunk's own start time is formatted first, and only then is the start
                    // moved on for the next chunk.
                    chunkStart += 60000;
                    reportFpsInMatch(chunk, startTime);
                    // A fresh list is made instead of clearing, so the list already handed to
                    // reportFpsInMatch is not changed afterwards.
                    chunk = new ArrayList();
                }
                i++;
            }
            if (chunk.size() > 0) {
                reportFpsInMatch(chunk, DateUtils.formatTime(chunkStart, ReportState.dateFormat));
            }
        } else {
            reportFpsInMatch(matchFps, DateUtils.formatTime(chunkStart, ReportState.dateFormat));
        }
    }

    /**
     * Elements are joined by ArrayUtils.joinFloats with "|", and the event goes through
     * reportEventDeferred, like the periodic FPS batch.
     */
    public static void reportFpsInMatch(ArrayList fps, String startTime) {
        Map hashMap = new HashMap();
        hashMap.put("report_time", DateUtils.formatNow(ReportState.dateFormat));
        hashMap.put("start_time", startTime);
        hashMap.put("vmp_number", ReportState.getVmpNumber());
        hashMap.put("mapID", ReportState.getMapId());
        hashMap.put("match_mark", String.valueOf(matchMark));
        hashMap.put("fps", ArrayUtils.joinFloats(fps, "|"));
        hashMap.put("openid", ReportState.getOpenId());
        BeaconReporter.reportEventDeferred(EventType.PA_REPORTFPSINMATCH, hashMap);
    }

    /**
     * Writes into the caller's map, so any existing entries under these keys are overwritten
     * before the map is sent.
     */
    public static void reportInit(Map map) {
        map.put("openid", ReportState.getOpenId());
        map.put("package_name", String.valueOf(packageName));
        map.put("game_channel", String.valueOf(gameChannel));
        map.put("report_time", DateUtils.formatNow(ReportState.dateFormat));
        map.put("model", DeviceInfo.getMobileModel());
        map.put("manufacturer", DeviceInfo.getManufacturer());
        map.put("version_code", String.valueOf(14));
        map.put("version_name", "1.1.4_149");
        map.put("vmp_number", ReportState.getVmpNumber());
        BeaconReporter.reportEvent(EventType.PA_INIT, map);
    }

    public static void setEnabled(boolean enabled) {
        VmpReport.enabled = enabled;
    }

    /**
     * A scene id of -1 means no scene has been seen yet. The first call seeds the scene id and
     * start time and reports no change.
     */
    public static boolean checkSceneChanged(String now, int scene) {
        boolean changed = false;
        if (ReportState.getSceneId() == -1) {
            ReportState.setSceneId(scene);
            ReportState.setSceneStartTime(now);
        } else if (ReportState.getSceneId() != scene) {
            // This only flags the change; changeScene updates the scene id after reporting, so
            // reportSceneOpt still reads the old scene.
            changed = true;
        }
        return changed;
    }

    public static String getGameChannel() {
        return gameChannel;
    }

    public static void setFpsEnd(float fpsEnd) {
        VmpReport.fpsEnd = fpsEnd;
    }

    /**
     * Uses the same event type as reportGcChangeByFps, but carries fps_score where that method
     * carries fps_avg.
     */
    public static void reportFpsScore(float fpsScore, String picLevel) {
        HashMap hashMap = new HashMap();
        hashMap.put("report_time", DateUtils.formatNow(ReportState.dateFormat));
        hashMap.put("vmp_number", ReportState.getVmpNumber());
        hashMap.put("openid", ReportState.getOpenId());
        hashMap.put("pic_level", picLevel);
        hashMap.put("fps_score", String.valueOf(fpsScore));
        BeaconReporter.reportEvent(EventType.GC_CHANGESEBYFPS, hashMap);
    }

    public static void reportBatteryStrategy(int result) {
        HashMap hashMap = new HashMap();
        hashMap.put("report_time", DateUtils.formatNow(ReportState.dateFormat));
        hashMap.put("vmp_number", ReportState.getVmpNumber());
        hashMap.put("result", String.valueOf(result));
        hashMap.put("openid", ReportState.getOpenId());
        BeaconReporter.reportEvent(EventType.PA_GETBATTERYSTRATEGY, hashMap);
    }

    /**
     * scene_id is read from ReportState at the time of the call. end_time uses DateUtils.now(),
     * while report_time uses the formatted date pattern.
     */
    public static void reportSceneOpt(int next, int load, int apply, boolean supported) {
        String reportTime = DateUtils.formatNow(ReportState.dateFormat);
        Map hashMap = new HashMap();
        hashMap.put("start_time", ReportState.getSceneStartTime());
        hashMap.put("end_time", DateUtils.now());
        hashMap.put("vmp_number", ReportState.getVmpNumber());
        hashMap.put("openid", ReportState.getOpenId());
        hashMap.put("scene_id", String.valueOf(ReportState.getSceneId()));
        hashMap.put("next_scene", String.valueOf(next));
        hashMap.put("map_id", ReportState.getMapId());
        hashMap.put("load_type", String.valueOf(load));
        hashMap.put("apply_status", String.valueOf(apply));
        hashMap.put("sdk_type", sdkType.getName());
        hashMap.put("is_support", String.valueOf(supported));
        hashMap.put("report_time", reportTime);
        BeaconReporter.reportEvent(EventType.PA_SCENEOPT, hashMap);
    }

    public static void setGameChannel(String gameChannel) {
        VmpReport.gameChannel = gameChannel;
    }

    /**
     * The value stays pending and is appended to every later recorded sample until it is replaced.
     * The exception is "matchState", which recordFps empties after one use.
     */
    public static void putExtra(String key, String value) {
        pendingValues.put(key, value);
    }

    /**
     * Builds a fresh strategy, then feeds it the whole list and finishes it in a single call,
     * without looking at fpsState or canUse. Every element must be a Float.
     */
    public static void dealFpsStrategyForNssGame(ArrayList fps) {
        if (!strategyEnabled) {
            Logger2.log(LOG_TAG, "dealFpsStrategyForNssGameNew: not enable.");
            return;
        }
        initStrategyFactory();
        if (strategy != null) {
            strategy.setCallback(callback);
            Iterator it = fps.iterator();
            while (it.hasNext()) {
                strategy.addFps((Float) it.next());
            }
            strategy.finish();
        }
    }

    public static void reportRegCall(Map map) {
        map.put("openid", ReportState.getOpenId());
        map.put("report_time", DateUtils.formatNow(ReportState.dateFormat));
        map.put("vmp_number", ReportState.getVmpNumber());
        BeaconReporter.reportEvent(EventType.PA_REGCALL, map);
    }

    public static void setStrategyEnabled(boolean strategyEnabled) {
        VmpReport.strategyEnabled = strategyEnabled;
    }

    public static String getTimePattern() {
        return timePattern;
    }

    /**
     * Ignores sample indexes. Example: with an interval of 30 and 29 samples held, this sample
     * becomes the 30th and the batch is sent and cleared. If the interval drops to 10 while 20
     * samples are held, nothing is recorded and all 20 are sent.
     */
    public static void reportFpsLimited(float fps) {
        try {
            if (!isReportEnabled()) {
                Logger2.log(LOG_TAG, "fps report not enable.");
                return;
            }
            dealFpsStrategy(fps);
            // Samples are recorded only below the interval and the batch is sent as soon as it
            // fills; after the interval is lowered, the longer batch is sent at once.
            if (fpsList.size() < ReportState.getInterval()) {
                recordFps(ReportState.decimalFormat.format(fps));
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

    public static void setTimePattern(String timePattern) {
        VmpReport.timePattern = timePattern;
    }

    public static void reportUnregCall(Map map) {
        map.put("openid", ReportState.getOpenId());
        map.put("report_time", DateUtils.formatNow(ReportState.dateFormat));
        map.put("vmp_number", ReportState.getVmpNumber());
        BeaconReporter.reportEvent(EventType.PA_UNREGCALL, map);
    }

    public static void setCanUse(boolean canUse) {
        VmpReport.canUse = canUse;
    }

    /**
     * The vmp number is a formatted current time plus the open id, or the Qimei when the open id
     * is empty. It also resets the recorded start time.
     */
    public static void initVmpNumber() {
        String vmpNumber;
        // An empty open id falls back to BeaconReporter.getQimei() as the suffix after the
        // formatted time.
        if (ReportState.getOpenId().compareTo("") == 0) {
            vmpNumber = DateUtils.formatNow(DateUtils.DateFormatPattern.PATTERN1.getFormat()) + "_" + BeaconReporter.getQimei();
        } else {
            vmpNumber = DateUtils.formatNow(DateUtils.DateFormatPattern.PATTERN1.getFormat()) + "_" + ReportState.getOpenId();
        }
        Logger2.log(LOG_TAG, "initVMPNumber: vmp_number: " + vmpNumber);
        ReportState.setVmpNumber(vmpNumber);
        // The recorded start time is what reportAllFps later sends as init_time.
        ReportState.recordStartTime();
    }

    /**
     * Called once per sample. "go" builds the strategy but does not pass it this sample, "running"
     * adds each sample, and "end" finishes the strategy and moves to "stop". Example:
     * setFpsState("go") followed by samples s1, s2 and s3 builds the strategy on s1 and adds s2
     * and s3. After setFpsState("end"), the next sample only finishes the strategy. While the
     * strategy is not enabled or canUse is false, the state does not move.
     */
    private static void dealFpsStrategy(float fps) {
        if (!strategyEnabled) {
            Logger2.log(LOG_TAG, "VMPReport:dealFpsStrategy: not enable.");
        } else if (!canUse) {
            Logger2.log(LOG_TAG, "VMPReport:dealFpsStrategy: can not use.");
        } else {
            String nextState;
            switch (fpsState) {
                case "go":
                    initStrategyFactory();
                    if (strategy != null) {
                        strategy.setCallback(callback);
                    }
                    nextState = "running";
                    break;
                case "running":
                    if (strategy != null) {
                        strategy.addFps(fps);
                    }
                    nextState = fpsState;
                    break;
                case "end":
                    if (strategy != null) {
                        strategy.finish();
                    }
                    nextState = "stop";
                    break;
                case "stop":
                    lastFpsState = "";
                    nextState = fpsState;
                    break;
                default:
                    nextState = "stop";
                    break;
            }
            fpsState = nextState;
        }
    }

    /**
     * Only "1" and "0" change the flag; any other value leaves it as it was.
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
     * Takes effect on the next dealFpsStrategy call, not at once.
     */
    public static void setFpsState(String fpsState) {
        VmpReport.fpsState = fpsState;
        lastFpsState = fpsState;
    }

    /**
     * Each parallel list is joined with "|", so the k-th field in every string belongs to the same
     * sample. count is the number of recorded FPS samples.
     */
    private static void reportAllFps() {
        Map hashMap = new HashMap();
        hashMap.put(ReportKey.CPU_RATE.getValue(), ArrayUtils.join(cpuRateList, "|"));
        hashMap.put(ReportKey.FREE_MEM.getValue(), ArrayUtils.join(freeMemList, "|"));
        hashMap.put(ReportKey.USED_MEM.getValue(), ArrayUtils.join(usedMemList, "|"));
        hashMap.put(ReportKey.BATTERY_TEMP.getValue(), ArrayUtils.join(batteryTempList, "|"));
        hashMap.put("report_time", DateUtils.formatNow(ReportState.dateFormat));
        hashMap.put("init_time", String.valueOf(ReportState.getStartTime()));
        hashMap.put("vmp_number", ReportState.getVmpNumber());
        hashMap.put("open_id", ReportState.getOpenId());
        hashMap.put(ReportKey.MAP_ID.getValue(), ArrayUtils.join(mapIdList, "|"));
        hashMap.put(ReportKey.SCENE.getValue(), ArrayUtils.join(sceneList, "|"));
        hashMap.put(ReportKey.FPS.getValue(), ArrayUtils.join(fpsList, "|"));
        hashMap.put(ReportKey.TIME_STAMP.getValue(), ArrayUtils.join(timeStampList, "|"));
        hashMap.put("count", String.valueOf(fpsList.size()));
        hashMap.put("support", String.valueOf(ReportState.isEnabled()));
        // Extra values are copied after the fixed keys, so an extra key with the same name as a
        // fixed key replaces it.
        for (Entry entry : (Set<Entry>) extraValues.entrySet()) {
            hashMap.put(entry.getKey(), entry.getValue());
        }
        for (Entry entry : (Set<Entry>) hashMap.entrySet()) {
            Logger2.log(LOG_TAG, "reportAll: " + entry.getKey() + " value: " + entry.getValue());
        }
        BeaconReporter.reportEventDeferred(EventType.PA_REPORTFPS, hashMap);
    }

    public static void setStrategyType(String strategyType) {
        VmpReport.strategyType = strategyType;
    }

    public static void reportSettings(String setting) {
        HashMap hashMap = new HashMap();
        hashMap.put("report_time", DateUtils.formatNow(ReportState.dateFormat));
        hashMap.put("vmp_number", ReportState.getVmpNumber());
        hashMap.put("dynamic_setting", setting);
        hashMap.put("openid", ReportState.getOpenId());
        BeaconReporter.reportEvent(EventType.PA_REPORTSETTINGS, hashMap);
    }

    /**
     * All four conditions must hold. The vmp number stays empty until initVmpNumber runs, so no FPS
     * data is recorded before it.
     */
    private static boolean isReportEnabled() {
        return BeaconReporter.enabled && ReportState.getVmpNumber().compareTo("") != 0 && enabled && (!disabled);
    }

    /**
     * pendingValues is not cleared, so values set by putExtra carry over into the next batch.
     * extraValues restarts empty so its slots line up with the new lists.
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
     * fpsList is added to first, so the padding below sees the size that already includes this
     * sample.
     */
    private static void recordFps(String fps) {
        fpsList.add(fps);
        int status = ReportState.getProxyStatus();
        // A proxy status other than -1 is staged as a pending extra before the loop below, so it
        // is included in this same sample.
        if (status != -1) {
            putExtra(ReportKey.ADJUST_TEMP.getValue(), String.valueOf(status));
        }
        batteryTempList.add(ReportState.getBatteryInfo());
        cpuRateList.add(ReportState.getCpuUsage());
        freeMemList.add(ReportState.getCpuFrequency());
        usedMemList.add(ReportState.getMemoryUsage());
        mapIdList.add(ReportState.getMapId());
        timeStampList.add(DateUtils.now());
        sceneList.add(String.valueOf(ReportState.getSceneId()));
        Iterator it = pendingValues.keySet().iterator();
        while (it.hasNext()) {
            String key = (String) it.next();
            String values = (String) extraValues.get(key);
            if (values == null) {
                // Pad with separators so the value lines up with the current sample index
                values = "";
                for (int i = 0; i < fpsList.size() - 1; i++) {
                    values = values + "|";
                }
                extraValues.put(key, values + pendingValues.get(key));
            } else {
                extraValues.put(key, values + "|" + pendingValues.get(key));
            }
            // After being appended once, "matchState" goes back to empty but keeps its key. Later
            // samples then add empty slots, which keeps the column aligned with the samples.
            if (key.equals("matchState")) {
                pendingValues.put(key, "");
            }
        }
    }

    /**
     * Replaces both the factory and the strategy on every call. "FPS" receives fpsStart and
     * fpsEnd, "FPS2" receives the stored parameters, and any other type is left as the factory
     * created it. A null strategy is left in place, which is why every caller checks for null.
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
                strategy.setFpsStart(fpsStart);
                strategy.setFpsEnd(fpsEnd);
                return;
            case "FPS2":
                Logger2.log(LOG_TAG, "initStrategyFactory: FPS2");
                strategy.setParams(headDropCount, tailDropCount, blockCount, varianceThreshold, varianceFactor, maxBlockPenalty, lowFpsLimit, lowFpsScore, midFpsLimit, midFpsSlope, midFpsOffset, highFpsSlope, highFpsOffset, maxFpsScore, scoreFactor, goodScore);
                return;
            default:
                return;
        }
    }
}
