/*
 * Runs PerformanceAdjuster registrations against config documents that SdkFixture serves per
 * package. It reads back the events reported through UserAction, the levels handed to the
 * GCallBack and the messages logged. A test puts its documents first (open sets the cloud and
 * battery ones), registers, feeds battery broadcasts, FPS samples and data keys, then checks the
 * named events with last and events. Each test starts from fresh fixture state and a new
 * PerformanceAdjuster, and tearDown pauses the report thread so it does not run into the next
 * test.
 */
package com.tencent.vmp;

import static com.tencent.vmp.SdkFixture.BATTERY;
import static com.tencent.vmp.SdkFixture.CLOUD;
import static com.tencent.vmp.SdkFixture.FPS;
import static com.tencent.vmp.SdkFixture.NBA;
import static com.tencent.vmp.SdkFixture.NSS;
import static com.tencent.vmp.SdkFixture.TEST_CLOUD;
import static com.tencent.vmp.SdkFixture.battery;
import static com.tencent.vmp.SdkFixture.cloud;
import static com.tencent.vmp.SdkFixture.events;
import static com.tencent.vmp.SdkFixture.game;
import static com.tencent.vmp.SdkFixture.last;
import static com.tencent.vmp.SdkFixture.list;
import static com.tencent.vmp.SdkFixture.put;
import static com.tencent.vmp.SdkFixture.support2;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;
import android.os.Looper;

import com.tencent.beacon.event.UserAction;
import com.tencent.vmp.report.ReportThread;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Registration and reporting as a game runs them on a phone whose maker offers no SDK, against
 * the config CDN stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class PerformanceAdjusterTest {
    /**
     * Collects each level handed to the callback, in order. The list is synchronized so that
     * levels added away from the test thread are read whole.
     */
    private final List<String> levels = Collections.synchronizedList(new ArrayList<String>());
    private final GCallBack callBack = level -> levels.add(level);
    private Context context;
    private PerformanceAdjuster game;

    @Before
    public void setUp() throws Exception {
        SdkFixture.setUp();
        context = RuntimeEnvironment.getApplication();
        game = new PerformanceAdjuster();
    }

    @After
    public void tearDown() throws Exception {
        // When no registration started a thread, reportThread returns a new one, so there is
        // always a thread to pause.
        reportThread().pause();
        SdkFixture.tearDown();
    }

    /** Every switch open, battery thresholds at 40 and 45 degrees. */
    private static void open(String pkg) throws Exception {
        put(CLOUD, pkg, cloud(game(pkg)));
        // With thresholds 40 and 45, the tests below place 46.2 and 45.0 in the top band, 41.2 in
        // the middle and 30.0 in the bottom.
        put(BATTERY, pkg, battery(40, 45));
    }

    private boolean register(String pkg) {
        long start = System.currentTimeMillis();
        boolean registered = game.registerCallBack(context, pkg, "oid", "ch", "tp", callBack);
        // Registration fetches the documents and must come back within 5 seconds whatever they
        // hold.
        assertTrue(System.currentTimeMillis() - start < 5000);
        return registered;
    }

    /** The phone's battery broadcast, in tenths of a degree, delivered on the main looper. */
    private void batteryAt(int tenths) {
        context.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_TEMPERATURE, tenths));
        // The broadcast is sticky, so a receiver registered later still gets the last reading.
        // Idling runs the receiver before this returns; 412 means 41.2 degrees.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String funcs(Map<String, String> init) {
        StringBuilder funcs = new StringBuilder();
        for (int i = 0; i < 6; i++) {
            // Each switch's value starts with t or f, so true, false, false, true, true, false
            // reads as tffttf.
            funcs.append(init.get("func" + i).charAt(0));
        }
        return funcs.toString();
    }

    private static String lastValue(Map<String, String> report, String key) {
        // The limit -1 keeps trailing empty values, so "a|b|" gives "" and not "b".
        String[] values = report.get(key).split("\\|", -1);
        return values[values.length - 1];
    }

    /** The thread an nssGame registration starts; a stand-in when there has been none. */
    private static ReportThread reportThread() throws Exception {
        Field field = PerformanceAdjuster.class.getDeclaredField("reportThread");
        field.setAccessible(true);
        // Reads the private static field; when it is null no thread was started, and a fresh
        // ReportThread is returned instead.
        return field.get(null) == null ? new ReportThread() : (ReportThread) field.get(null);
    }

    @Test
    public void registrationOpensTheSwitchesOfTheDocumentWithinTheGuard() throws Exception {
        for (String pkg : new String[]{NSS, NBA}) {
            open(pkg);
            // Cleared for each package so that last sees only this registration's events and
            // pa_regcall cannot be left over from the first package.
            UserAction.events.clear();
            game = new PerformanceAdjuster();
            assertTrue(register(pkg));
            Map<String, String> init = last("pa_init");
            assertEquals(pkg, init.get("package_name"));
            assertEquals("0", init.get("result"));
            // Report, FPS and battery are open; callback, scene and thread are judged only for a
            // maker's SDK, and there is none.
            assertEquals("tffttf", funcs(init));
            assertEquals("unknown", game.getSdkType());
            assertEquals("2", last("pa_getstrategy").get("result"));
            assertEquals("0", last("pa_getbatterystrategy").get("result"));
            assertNull(last("pa_regcall"));
        }
    }

    @Test
    public void aClosedGameRegistersWithItsSwitchesOff() throws Exception {
        // The result is the document's global check; a game's own closure shows in the switches.
        Object[][] cases = {
                {cloud(game(NBA)).put("available", false), "4", "tfffff"},
                {cloud(game(NBA).put("closeChannel", list("ch"))), "0", "ffffff"},
                {cloud(game("com.tencent.tmgp.other")), "0", "ffffff"},
        };
        for (Object[] closed : cases) {
            // "ch" in closeChannel is the channel that register passes, so NBA's own channel is
            // the closed one.
            put(CLOUD, NBA, closed[0]);
            game = new PerformanceAdjuster();
            assertTrue(register(NBA));
            assertEquals(closed[1], last("pa_init").get("result"));
            assertEquals(closed[2], funcs(last("pa_init")));
            assertEquals("unknown", game.getSdkType());
        }
    }

    @Test
    public void aFileNamedAfterThePackageSwitchesToTheTestHost() throws Exception {
        put(TEST_CLOUD, NBA, cloud(game(NBA)));
        register(NBA);
        // Only the test host has a document, so the first registration, which goes to the live
        // host, reports 2.
        assertEquals("2", last("pa_init").get("result"));

        // The file is named after the app's own package, not NBA, and createNewFile returning true
        // shows it did not exist before.
        assertTrue(new File(context.getExternalFilesDir(""), context.getPackageName()).createNewFile());
        register(NBA);
        assertEquals("0", last("pa_init").get("result"));
    }

    @Test
    public void theBuiltInCallbackHandsTheLevelToTheGamesNativeSide() throws Exception {
        open(NBA);
        assertTrue(game.registerCallBack(context, NBA, "1.0", "ch", "tp"));
        // 46.2, 41.2 and 30.0 fall in the top, middle and bottom bands and reach the native side
        // as 2, 1 and 0 under the hwthread tag.
        batteryAt(462);
        batteryAt(412);
        batteryAt(300);
        List<String> calls = new ArrayList<String>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("hwthread")) {
            calls.add(item.msg);
        }
        assertEquals("[nativeChangeSpecialEffects: 2, nativeChangeSpecialEffects: 1, nativeChangeSpecialEffects: 0]",
                calls.toString());
    }

    @Test
    public void batteryStrategyTellsTheLevelWhenNoMakerTakesTheCallback() throws Exception {
        open(NBA);
        // -1 before any reading. The sticky 38.0 broadcast is picked up at registration without a
        // callback, because levels starts empty and its first entry comes from 41.0.
        assertEquals("-1", game.getBatteryTemperature());
        batteryAt(380);
        register(NBA);
        assertEquals("38.0", game.getBatteryTemperature());
        assertEquals("0", last("pa_getbatterystrategy").get("result"));

        // 41.0 crosses 40 and gives MIDDLE, 42.0 stays in that band and gives nothing, 45.0 gives
        // LOW and 30.0 gives HIGH. Each change is also reported with its temperature.
        for (int tenths : new int[]{410, 420, 450, 300}) {
            batteryAt(tenths);
        }
        assertEquals("[MIDDLE, LOW, HIGH]", levels.toString());
        List<String> reports = new ArrayList<String>();
        for (Map<String, String> report : events("gc_changesebybatterytemp")) {
            reports.add(report.get("pic_level") + " " + report.get("battery_temp"));
        }
        assertEquals("[MIDDLE 41.0, LOW 45.0, HIGH 30.0]", reports.toString());
        assertEquals("30.0", game.getBatteryTemperature());
    }

    @Test
    public void fetchedFpsStrategiesJudgeTheGameAndSamplesGoOutInBatches() throws Exception {
        // support2: NBA's live strategy gets the sixteen parameters of the document.
        open(NBA);
        put(FPS, NBA, new JSONObject().put("available", true).put("support", list()).put("support2",
                list(support2(NBA, 1, 1, 2, 4, 1.0, 50, 20, 10, 40, 2, 0, 1, -40, 100, 0.01, 60))));
        // Sets the 41.2 reading that the batch's battery_temp column ends with.
        batteryAt(412);
        register(NBA);
        assertEquals("0", last("pa_getstrategy").get("result"));

        game.setFpsReportFrequency(12);
        game.setDataReport("MatchState", "go");
        game.setFpsDataReport(99);
        // 99, ten samples of 60 and the 99 after end make 12 samples, exactly one batch at
        // frequency 12.
        for (int i = 0; i < 10; i++) {
            game.setFpsDataReport(60);
        }
        game.setDataReport("MatchState", "end");
        game.setFpsDataReport(99);
        assertEquals("[HIGH]", levels.toString());
        assertEquals("100.0", last("gc_changesebyfps").get("fps_score"));

        assertEquals(1, events("pa_reportfps").size());
        Map<String, String> batch = last("pa_reportfps");
        assertEquals("12", batch.get("count"));
        assertTrue(batch.get("fps").startsWith("99.00|60.00|"));
        for (String device : new String[]{"cpu_rate", "free_mem", "used_mem", "battery_temp"}) {
            // Each device column holds one value per sample: 12 values joined by |.
            assertTrue(device, batch.get(device).matches("[-0-9.]+(\\|[-0-9.]+){11}"));
        }
        assertEquals("41.2", lastValue(batch, "battery_temp"));

        // support: nssGame's whole-match strategy gets the document's low level.
        put(CLOUD, NSS, cloud(game(NSS)));
        put(FPS, NSS, new JSONObject().put("available", true).put("support2", list())
                .put("support", list(game(NSS).put("lowLevel", 20))));
        game = new PerformanceAdjuster();
        register(NSS);
        // Twelve samples of 15 average 15.0, against the document's low level of 20, and add LOW
        // after the earlier HIGH.
        game.sendAllFpsDataInMatch(new ArrayList<Float>(Collections.nCopies(12, 15f)));
        assertEquals("[HIGH, LOW]", levels.toString());
        assertEquals("15.0", last("gc_changesebyfps").get("fps_avg"));
    }

    @Test
    public void nssGameMatchDrivesTheReportThreadAndSendsTheMatchInChunksOfSixty() throws Exception {
        open(NSS);
        register(NSS);
        game.setDataReport("MapID", "lobbyload");
        // A map id alone does not start the thread; MatchState go does.
        assertFalse(reportThread().isRunning());
        game.setDataReport("MatchState", "go");
        assertTrue(reportThread().isRunning());
        // The game's own samples take the place of the thread's.
        game.setFpsDataReport(30);
        assertFalse(reportThread().isRunning());
        game.setDataReport("MatchState", "go");
        assertTrue(reportThread().isRunning());
        game.setDataReport("MatchState", "end");
        assertFalse(reportThread().isRunning());

        ArrayList<Float> match = new ArrayList<Float>();
        for (int i = 0; i < 150; i++) {
            // 150 samples cycling from 30 to 59 split into chunks of 60, 60 and 30. Each chunk
            // starts 60 seconds after the one before and shares the match mark and map.
            match.add(30f + i % 30);
        }
        game.sendAllFpsDataInMatch(match);
        List<Map<String, String>> chunks = events("pa_reportfpsinmatch");
        assertEquals(3, chunks.size());
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        long start = format.parse(chunks.get(0).get("start_time")).getTime();
        for (int i = 0; i < 3; i++) {
            Map<String, String> chunk = chunks.get(i);
            assertEquals(i < 2 ? 60 : 30, chunk.get("fps").split("\\|").length);
            assertEquals(start + i * 60000, format.parse(chunk.get("start_time")).getTime());
            assertEquals("lobbyload", chunk.get("mapID"));
            assertEquals(chunks.get(0).get("match_mark"), chunk.get("match_mark"));
        }
        // Sample 60 is 30 + 60 % 30 = 30, so the second chunk restarts at 30.0 and 31.0.
        assertTrue(chunks.get(1).get("fps").startsWith("30.0|31.0|"));
    }

    @Test
    public void everyDataKeyReachesTheReports() throws Exception {
        open(NBA);
        register(NBA);
        // Fourteen digits, then the open id passed to register.
        assertTrue(game.getVmpNumber().matches("\\d{14}_oid"));
        assertEquals("1.1.4_149", game.getVersionName());
        assertEquals(14, game.getVersionCode());

        // Batches of two: 50 now and 51 below, after every key is set, so each key's value is the
        // last entry of its column.
        game.setFpsReportFrequency(2);
        game.setFpsDataReport(50);
        String[][] keys = {{"OpenID", "oid2", "open_id"}, {"MapID", "m1", "map_id"}, {"PicQuality", "HIGH", "model_level"},
                {"Resolution", "1080", "hd_model"}, {"HighFrameMode", "1", "fps_target"}, {"UserCount", "5", "users_count"},
                {"OtherInfo", "info", "OtherInfo"}, {"Custom", "c", "Custom"}, {"MatchState", "go", "matchState"}};
        for (String[] key : keys) {
            game.setDataReport(key[0], key[1]);
        }
        // An int key is reported under its number as a string.
        game.setDataReport(7, "seven");
        game.setDataReport("DynamicSetting", "low shadows");
        // While FpsDirty is 1, the sample 10 is left out, so the batch holds only 50 and 51.
        game.setDataReport("FpsDirty", "1");
        game.setFpsDataReport(10);
        game.setDataReport("FpsDirty", "0");
        game.setFpsDataReport(51);

        Map<String, String> batch = last("pa_reportfps");
        assertEquals("50.00|51.00", batch.get("fps"));
        for (String[] key : keys) {
            assertEquals(key[1], lastValue(batch, key[2]));
        }
        assertEquals("seven", lastValue(batch, "7"));
        // DynamicSetting goes to pa_reportsettings, which also carries the latest OpenID.
        assertEquals("low shadows", last("pa_reportsettings").get("dynamic_setting"));
        assertEquals("oid2", last("pa_reportsettings").get("openid"));

        // Logging under the PerformanceAdjuster tag follows setLogAble: on gives messages, and off
        // gives none once the log is cleared.
        PerformanceAdjuster.setLogAble(true);
        game.setFpsDataReport(60);
        assertFalse(ShadowLog.getLogsForTag("PerformanceAdjuster").isEmpty());
        PerformanceAdjuster.setLogAble(false);
        ShadowLog.clear();
        game.setFpsDataReport(60);
        assertTrue(ShadowLog.getLogsForTag("PerformanceAdjuster").isEmpty());
    }
}
