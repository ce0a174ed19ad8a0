/*
 * Shared setup for the Robolectric tests of registration and reporting. setUp serves config
 * documents from a new temporary folder and resets the static SDK and report state. Tests then
 * write documents with put, built from game, white, support2, cloud and battery, and read the
 * recorded reports back through events and last. tearDown restores the shipped folder and the
 * 12-sample interval.
 */
package com.tencent.vmp;

import com.tencent.beacon.event.UserAction;
import com.tencent.vmp.report.BeaconReporter;
import com.tencent.vmp.report.ReportState;
import com.tencent.vmp.report.VmpReport;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import stubs.ConfigCdn;

/**
 * What the tests of registration and reporting share: config CDN documents served from a fresh
 * folder, the SDK's static report state reset, and the reports read back.
 */
public final class SdkFixture {
    public static final String NSS = "com.tencent.tmgp.nssGame";
    public static final String NBA = "com.tencent.tmgp.NBA";
    /**
     * Host-and-path folders under ConfigCdn.root; put stores each package's document as
     * <package>.json inside one of them.
     */
    public static final String CLOUD = "config.example/cloudcontrol";
    public static final String TEST_CLOUD = "test.config.example/cloudcontrol";
    public static final String FPS = "config.example/strategy";
    public static final String BATTERY = "strategy.example/battery";
    /**
     * Index 0 stands for the cloud control switch itself and maps to the bare keys: black(0) is
     * "support", black(3) is "fpsSupport" and whiteKey(3) is "fpsWhiteSupport"; an index outside 0
     * to 5 throws.
     */
    private static final String[] FEATURES = {"", "scene", "thread", "fps", "battery", "report"};
    /**
     * Read when the class is initialised, before setUp replaces root, so tearDown can point back
     * at the shipped documents.
     */
    private static final Path SHIPPED = ConfigCdn.root;

    /**
     * Serves from a fresh folder and leaves the SDK's reporting ready and empty: a batch left
     * half full by an earlier test is sent and forgotten.
     */
    public static void setUp() throws Exception {
        ConfigCdn.start();
        ConfigCdn.root = Files.createTempDirectory("cdn");
        // A static field, so without this reset the type an earlier test picked would carry over
        // into this one.
        PerformanceAdjuster.mSdkType = SdkType.UNKOWN;
        VmpReport.setCanUse(true);
        VmpReport.setFpsState("stop");
        emptyBatch();
        ReportState.setInterval(1);
    }

    /** Leaves the shipped documents served and an empty batch of the default 12 samples. */
    public static void tearDown() {
        ConfigCdn.root = SHIPPED;
        emptyBatch();
        ReportState.setInterval(12);
    }

    /**
     * Enables reporting and sends any half-filled batch with a one-sample interval. It then clears
     * the recorded events, so neither that send nor earlier reports are seen.
     */
    private static void emptyBatch() {
        BeaconReporter.setEnabled(true);
        ReportState.setVmpNumber("setup");
        VmpReport.setEnabled(true);
        VmpReport.setDisabled("0");
        VmpReport.setStrategyEnabled(false);
        ReportState.setInterval(1);
        // At interval 1 this sample sends the pending batch at once. It must come before the clear
        // below, or the flushed batch would show up among the test's events.
        VmpReport.reportFpsLimited(0);
        UserAction.events.clear();
    }

    /**
     * Creates the folders and replaces any earlier file. A String such as "{" is written
     * unchanged, which is how tests serve a document that cannot be parsed.
     */
    public static void put(String hostAndPath, String pkg, Object document) throws IOException {
        Path file = ConfigCdn.root.resolve(hostAndPath).resolve(pkg + ".json");
        Files.createDirectories(file.getParent());
        Files.write(file, document.toString().getBytes(StandardCharsets.UTF_8));
    }

    public static JSONArray list(Object... values) {
        return new JSONArray(Arrays.asList(values));
    }

    /** A game's black list entry that closes nothing. */
    public static JSONObject game(String pkg) throws JSONException {
        JSONObject game = new JSONObject().put("gamePackage", pkg).put("available", true);
        for (String key : new String[]{"closeCode", "closeChannel", "closeSdkType", "closeMobile", "qimei1", "qimei2"}) {
            game.put(key, list());
        }
        return game;
    }

    /** A white list entry that matches every phone. */
    public static JSONObject white(String pkg) throws JSONException {
        JSONObject game = new JSONObject().put("gamePackage", pkg);
        for (String key : new String[]{"androidVersion", "versionCode", "gameChannel", "manufacture", "mobileModel", "sdkType", "qimei1", "qimei2", "hour"}) {
            game.put(key, list("ALL"));
        }
        return game;
    }

    /** A "support2" entry with the sixteen parameters of FPS strategy 2, in their order. */
    public static JSONObject support2(String pkg, double... values) throws JSONException {
        // values needs at least sixteen numbers, or the loop throws
        // ArrayIndexOutOfBoundsException; any extra values are ignored. The entry keeps
        // game(pkg)'s available flag and empty close lists.
        String[] keys = {"fpsMin", "fpsMax", "frameRateLimit", "sampleInterval", "batteryThreshold", "threadLimit",
                "reportInterval", "reportLimit", "reportPriority", "batteryMin", "batteryMax", "cpuThreshold",
                "memoryThreshold", "networkLimit", "fpsFactor", "strategyLevel"};
        JSONObject entry = game(pkg);
        for (int i = 0; i < keys.length; i++) {
            entry.put(keys[i], values[i]);
        }
        return entry;
    }

    public static String black(int feature) {
        return FEATURES[feature].isEmpty() ? "support" : FEATURES[feature] + "Support";
    }

    public static String whiteKey(int feature) {
        return FEATURES[feature].isEmpty() ? "whiteSupport" : FEATURES[feature] + "WhiteSupport";
    }

    /** A cloud control document with the given entry in every black list and no white entries. */
    public static JSONObject cloud(JSONObject entry) throws JSONException {
        // A null entry leaves every black list empty, so nothing opens. The white lists and the
        // document-wide close lists are always empty.
        JSONObject doc = new JSONObject().put("available", true).put("closeSdkType", list()).put("closeMobile", list());
        for (int i = 0; i < FEATURES.length; i++) {
            doc.put(whiteKey(i), list());
            doc.put(black(i), entry == null ? list() : list(entry));
        }
        return doc;
    }

    public static JSONObject battery(double middle, double low) throws JSONException {
        return new JSONObject().put("available", true)
                .put("ROBOLECTRIC", new JSONObject().put("available", true).put("middle", middle).put("low", low));
    }

    /**
     * Copies the matching events in arrival order under the list's lock, since a report thread may
     * add events meanwhile; the result is empty when none match.
     */
    public static List<Map<String, String>> events(String name) {
        List<Map<String, String>> found = new ArrayList<Map<String, String>>();
        synchronized (UserAction.events) {
            for (Map<String, String> event : UserAction.events) {
                if (name.equals(event.get("event"))) {
                    found.add(event);
                }
            }
        }
        return found;
    }

    public static Map<String, String> last(String name) {
        List<Map<String, String>> found = events(name);
        return found.isEmpty() ? null : found.get(found.size() - 1);
    }
}
