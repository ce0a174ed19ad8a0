/*
 * Registers PerformanceAdjuster for one game on several makers' phones under Robolectric. Each
 * test checks the SDK type chosen, how the maker SDK's events reach the game's callback and the
 * gc_changese report, and which messages the game's data becomes. setUp serves a cloud document
 * from a temporary folder and resets the static SDK type. Every test sets the manufacturer through
 * ShadowBuild and resets the static flags of the classes it drives, since those outlive a test.
 */
package com.tencent.vmp.sdkproxy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.branefen.listener.GameSdkManager;
import com.hw.perf.game.sdk.GameSdkClient;
import com.tencent.beacon.event.UserAction;
import com.tencent.vmp.GCallBack;
import com.tencent.vmp.GScene;
import com.tencent.vmp.PerformanceAdjuster;
import com.tencent.vmp.SdkType;
import com.vivo.vivogamesdk.VivoSDKUtil;
import com.wwj.jni.TestJNI;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowBuild;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import stubs.ConfigCdn;
import stubs.HostServiceManager;
import stubs.IOIfaceDevice;
import stubs.PerfSdkMon;

/**
 * A game on each maker's phone, through PerformanceAdjuster: the maker's SDK chosen, its thermal
 * events turned into effects and reports, and the game's data sent as the maker's messages.
 */
@RunWith(RobolectricTestRunner.class)
public class PhoneMakersTest {
    private static final String PKG = "com.example.racer";

    @Rule
    public TemporaryFolder cdn = new TemporaryFolder();

    /**
     * Synchronized because levels can arrive from monitor threads while the test thread polls the
     * list in await.
     */
    private final List<String> levels = Collections.synchronizedList(new ArrayList<String>());
    private final GCallBack game = levels::add;

    @Before
    public void setUp() throws Exception {
        ConfigCdn.start();
        // cloud writes straight into the temporary folder, not through ConfigCdn.root, so it can
        // run before root points there.
        cloud("[]", "[]");
        ConfigCdn.root = cdn.getRoot().toPath();
        PerformanceAdjuster.mSdkType = SdkType.UNKOWN;
        UserAction.events.clear();
    }

    @After
    public void tearDown() {
        // Restores root from the cdn.root system property, defaulting to stubs/cdn, rather than
        // from a value saved in setUp.
        ConfigCdn.root = Paths.get(System.getProperty("cdn.root", "stubs/cdn"));
    }

    /**
     * The game's cloud document: callbacks, scenes, threads and reports on; the global lists given.
     */
    private void cloud(String closeSdkType, String closeMobile) throws Exception {
        JSONObject entry = new JSONObject().put("gamePackage", PKG).put("available", true);
        for (String list : new String[] {"closeCode", "closeChannel", "closeSdkType", "closeMobile", "qimei1", "qimei2"}) {
            entry.put(list, new JSONArray());
        }
        // The global close lists arrive as JSON text: "[]" closes no SDK type or phone model, and
        // a list of names closes those.
        JSONObject doc = new JSONObject().put("available", true)
                .put("closeSdkType", new JSONArray(closeSdkType)).put("closeMobile", new JSONArray(closeMobile));
        for (String feature : new String[] {"", "scene", "thread", "fps", "battery", "report"}) {
            // The entry goes into the support, scene, thread and report black lists. FPS and
            // battery stay empty, and every white list is empty.
            boolean on = !feature.equals("fps") && !feature.equals("battery");
            doc.put(feature.isEmpty() ? "whiteSupport" : feature + "WhiteSupport", new JSONArray());
            doc.put(feature.isEmpty() ? "support" : feature + "Support", on ? new JSONArray().put(entry) : new JSONArray());
        }
        Path file = cdn.getRoot().toPath().resolve("config.example/cloudcontrol/" + PKG + ".json");
        Files.createDirectories(file.getParent());
        Files.write(file, doc.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static boolean register(PerformanceAdjuster adjuster, GCallBack callBack) {
        // The last argument, "tp", appears under key 6 as the first message the daemon receives in
        // the daemon test below.
        return adjuster.registerCallBack(RuntimeEnvironment.getApplication(), PKG, "oid", "ch", "tp", callBack);
    }

    /**
     * The SDK type a game registering on this maker's phone gets.
     */
    private String sdkOn(String maker) {
        // Resets the static SDK type before each registration, so a loop over makers chooses anew
        // each time. Registration must still succeed even when no maker SDK is found.
        ShadowBuild.setManufacturer(maker);
        PerformanceAdjuster.mSdkType = SdkType.UNKOWN;
        PerformanceAdjuster adjuster = new PerformanceAdjuster();
        assertTrue(register(adjuster, game));
        return adjuster.getSdkType();
    }

    /**
     * Searches from the end under the list's lock, so the newest event with that name wins;
     * returns null if there is none.
     */
    private static Map<String, String> last(String event) {
        synchronized (UserAction.events) {
            for (int i = UserAction.events.size() - 1; i >= 0; i--) {
                if (event.equals(UserAction.events.get(i).get("event"))) {
                    return UserAction.events.get(i);
                }
            }
        }
        return null;
    }

    /**
     * Compares one joined string, so a failure shows the level, temperature and picture level
     * together.
     */
    private static void assertChange(String level, String temperature, String picLevel) {
        Map<String, String> change = last("gc_changese");
        assertEquals(level + " " + temperature + " " + picLevel,
                change.get("level") + " " + change.get("temperature") + " " + change.get("pic_level"));
    }

    /**
     * Polls every 20 ms and fails with "timed out" once the deadline passes before the condition
     * holds.
     */
    private static void await(BooleanSupplier done, long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(20);
        }
    }

    /**
     * Also clears the proxy's remembered level and picture quality. Otherwise a later registration
     * would be handed the remembered level, as the late registration in the next test shows.
     */
    private static PerformanceAdjuster samsung() {
        ShadowBuild.setManufacturer("samsung");
        GameSdkManager.serviceAvailable = true;
        GameSdkManager.levels.clear();
        GameSdkProxy.lastTempLevel = -1;
        GameSdkProxy.getInstance().setPicQuality(null);
        return new PerformanceAdjuster();
    }

    @Test
    public void samsungWarningsTurnEffectsDownAndReachALateRegistration() {
        PerformanceAdjuster adjuster = samsung();
        assertTrue(register(adjuster, game));
        assertEquals("samsung", adjuster.getSdkType());
        assertEquals("0", last("pa_regcall").get("result"));

        // The same warning raised twice gives only one MIDDLE callback.
        GameSdkManager.raiseTempWarning(1);
        GameSdkManager.raiseTempWarning(1);
        assertEquals("[MIDDLE]", levels.toString());
        assertChange("1", "1", "MIDDLE");
        // Both scene notices are accepted with 0 and reach the manager in the order they were
        // sent.
        assertEquals(0, adjuster.notifyGameScene(GScene.GAME_SCENECHANGE_BEGIN, 3, 5));
        assertEquals(0, adjuster.notifyGameScene(GScene.GAME_INSCENE, 2, 0));
        assertEquals("[LOADING:2:2, INGAME:2:0]", GameSdkManager.levels.toString());

        List<String> late = new ArrayList<String>();
        // A second adjuster registering later is given the current MIDDLE at once. After the first
        // adjuster unregisters, a level 2 warning no longer reaches it.
        assertTrue(register(new PerformanceAdjuster(), late::add));
        assertEquals("[MIDDLE]", late.toString());
        assertTrue(adjuster.unRegisterCallBack());
        assertEquals("0", last("pa_unregcall").get("result"));
        GameSdkManager.raiseTempWarning(2);
        assertEquals("[MIDDLE]", late.toString());
    }

    @Test
    public void samsungRefusesScenesWhenTooHotOrNotRegistered() {
        PerformanceAdjuster adjuster = samsung();
        assertTrue(register(adjuster, game));
        // At level 2 the game gets LOW, and a scene notice returns 207. After unregistering, the
        // notice returns 205, a second unregister fails and is reported with 205, and the manager
        // has recorded no scene.
        GameSdkManager.raiseTempWarning(2);
        assertEquals("[LOW]", levels.toString());
        assertEquals(207, adjuster.notifyGameScene(GScene.GAME_INSCENE, 1, 1));

        assertTrue(adjuster.unRegisterCallBack());
        assertEquals(205, adjuster.notifyGameScene(GScene.GAME_INSCENE, 1, 1));
        assertFalse(adjuster.unRegisterCallBack());
        assertEquals("205", last("pa_unregcall").get("result"));
        assertEquals("[]", GameSdkManager.levels.toString());
    }

    @Test
    public void huaweiPhoneInfoTurnsEffectsAndGameDataGoesToTheClient() {
        ShadowBuild.setManufacturer("huawei");
        GameSdkClient.serviceAvailable = true;
        GameSdkClient.received.clear();
        TestJNI.boundThreads.clear();
        PerformanceAdjuster adjuster = new PerformanceAdjuster();
        assertTrue(register(adjuster, game));
        assertEquals("huawei2", adjuster.getSdkType());
        // Registration can hand over a level left by an earlier test; clearing the list keeps only
        // what this test pushes.
        levels.clear();

        // Temperature level 3 gives LOW, reported with temperature -1.
        GameSdkClient.pushTemperature(3);
        assertEquals("[LOW]", levels.toString());
        assertChange("3", "-1", "LOW");
        // Info that is not JSON is reported as level -1 and leaves the effects alone.
        GameSdkClient.pushPhoneInfo("hot");
        assertEquals("[LOW]", levels.toString());
        assertChange("-1", "-1", "DEFAULT");

        // Each value becomes a one-pair message. FPS goes under key 2 as "60.0", FpsDirty "0" goes
        // under key 11 as "false", and the scene call goes under key 3 as its arguments joined by
        // commas.
        adjuster.setDataReport("FPS", 60f);
        adjuster.setDataReport("FpsDirty", "0");
        adjuster.notifyGameSceneToSystem(5, 3, 1, "x");
        assertEquals("[{\"2\":\"60.0\"}, {\"11\":\"false\"}, {\"3\":\"5,3,1,x\"}]", GameSdkClient.received.toString());
        assertTrue(adjuster.getPhoneInfo(), adjuster.getPhoneInfo().contains("\"manufacturer\":\"huawei\""));

        // Status 1 binds the thread id through TestJNI and reports pa_sendthreadinfo with the id
        // and status; status 0 unbinds it.
        adjuster.setThreadStatus(4321, 1);
        assertEquals("[4321]", TestJNI.boundThreads.toString());
        assertEquals("4321 1", last("pa_sendthreadinfo").get("thread_id") + " " + last("pa_sendthreadinfo").get("apply_status"));
        adjuster.setThreadStatus(4321, 0);
        assertTrue(TestJNI.boundThreads.isEmpty());

        List<String> late = new ArrayList<String>();
        assertTrue(register(new PerformanceAdjuster(), late::add));
        assertEquals("[LOW]", late.toString());
    }

    @Test
    public void xiaomiThermalControlTurnsEffectsAndGameDataGoesToTheSdk() throws Exception {
        ShadowBuild.setManufacturer("xiaomi");
        com.e.a.b.sdkAvailable = true;
        com.e.a.b.gameInfos.clear();
        com.e.a.b.scenes.clear();
        PerformanceAdjuster adjuster = new PerformanceAdjuster();
        assertTrue(register(adjuster, game));
        assertEquals("xiaomi", adjuster.getSdkType());

        com.e.a.b.raiseThermalControl(2);
        assertEquals("[LOW]", levels.toString());
        assertChange("2", "0", "LOW");

        assertEquals(0, adjuster.notifyGameScene(GScene.GAME_LAUNCH_BEGIN, 1, 2));
        assertEquals("[{\"sceneId\":1,\"aiConfig\":1,\"psConfig\":2}]", com.e.a.b.scenes.toString());
        adjuster.setDataReport("FPS", 60f);
        // UserCount goes under key 5, while Weather, which has no key, is sent under its own name.
        adjuster.setDataReport("UserCount", "4");
        adjuster.setDataReport("Weather", "rain");
        adjuster.notifyGameSceneToSystem(5, 3, 1, "x");
        assertEquals("[{\"2\":\"60.0\"}, {\"5\":\"4\"}, {\"Weather\":\"rain\"}, {\"3\":\"5,3,1,x\"}]",
                com.e.a.b.gameInfos.toString());
        assertTrue(adjuster.unRegisterCallBack());

        // Once unregistered, thermal events change no level and add no report, and scene notices
        // return 601.
        int reports = UserAction.events.size();
        com.e.a.b.raiseThermalControl(1);
        assertEquals("[LOW]", levels.toString());
        assertEquals(reports, UserAction.events.size());
        assertEquals(601, adjuster.notifyGameScene(GScene.GAME_LAUNCH_END, 1, 2));

        List<String> again = new ArrayList<String>();
        // A new registration receives events again: level 1 now gives MIDDLE to the new callback.
        assertTrue(register(new PerformanceAdjuster(), again::add));
        com.e.a.b.raiseThermalControl(1);
        assertEquals("[MIDDLE]", again.toString());
    }

    @Test
    public void oppoCpuLevelsTurnEffectsAndGameDataGoesToTheService() throws Exception {
        ShadowBuild.setManufacturer("oppo");
        IOIfaceDevice device = IOIfaceDevice.install();
        PerformanceAdjuster adjuster = new PerformanceAdjuster();
        assertTrue(register(adjuster, game));
        assertEquals("oppo", adjuster.getSdkType());
        assertEquals("0", last("pa_regcall").get("result"));

        // A collection runs before the device calls back, so the test shows that the callback
        // still arrives afterwards.
        System.gc();
        device.notifyCpuLevel(3);
        assertEquals("[LOW]", levels.toString());
        assertChange("3", "0", "LOW");
        int reports = UserAction.events.size();
        // A message that is not a level changes nothing and reports nothing.
        device.notifyMessage("busy");
        assertEquals("[LOW]", levels.toString());
        assertEquals(reports, UserAction.events.size());

        adjuster.setDataReport("FPS", 60f);
        adjuster.setDataReport("UserCount", "4");
        adjuster.setDataReport("Weather", "rain");
        adjuster.notifyGameSceneToSystem(5, 3, 1, "x");
        assertEquals("[{\"2\":\"60.0\"}, {\"5\":\"4\"}, {\"Weather\":\"rain\"}, {\"3\":\"5,3,1,x\"}]", device.configs.toString());
        // Unregistering is not offered on oppo.
        assertFalse(adjuster.unRegisterCallBack());
        assertEquals("1", last("pa_unregcall").get("result"));
    }

    @Test
    public void vivoWithoutTheDaemonPollsTheFrequencyLimitAndReplaysIt() throws Exception {
        ShadowBuild.setManufacturer("vivo");
        // Stopping PerfSdkMon leaves no daemon. Unregistering and clearing the picture quality
        // remove whatever earlier tests left in the proxy singleton.
        PerfSdkMon.stop();
        VivoSdkProxy.getInstance().unregisterCallback();
        VivoSdkProxy.getInstance().setPicQuality(null);
        // Only this test raises level 3, so the monitor has not told it yet.
        VivoSDKUtil.freqLimitLevel = 3;
        VivoSDKUtil.phoneTemperature = 41;
        try {
            PerformanceAdjuster adjuster = new PerformanceAdjuster();
            assertTrue(register(adjuster, game));
            assertEquals("vivo", adjuster.getSdkType());
            // The monitor polls at once on a fresh registration, else within its 5 s period.
            await(() -> !levels.isEmpty(), 7000);
            assertEquals("[LOW]", levels.toString());
            assertChange("3", "41", "LOW");
            // The temperature read by the poll is kept while registered and becomes -1 once
            // unregistered.
            assertEquals(41, adjuster.getPhoneTemperature());
            assertEquals(0, adjuster.notifyGameScene(GScene.GAME_INSCENE, 1, 1));

            assertTrue(adjuster.unRegisterCallBack());
            assertEquals(-1, adjuster.getPhoneTemperature());
            List<String> late = new ArrayList<String>();
            assertTrue(register(new PerformanceAdjuster(), late::add));
            assertEquals("[LOW]", late.toString());
        } finally {
            // Restored in finally so that later tests see level 0 and no registered callback, even
            // if an assertion failed.
            VivoSDKUtil.freqLimitLevel = 0;
            VivoSdkProxy.getInstance().unregisterCallback();
        }
    }

    @Test
    public void vivoMonitorWaitsItsPeriodAfterAFailedPoll() throws Exception {
        ShadowBuild.setManufacturer("vivo");
        PerfSdkMon.stop();
        VivoSdkProxy.getInstance().unregisterCallback();
        VivoSDKUtil.freqLimitLevel = null;
        try {
            assertTrue(register(new PerformanceAdjuster(), game));
            // Counting starts after registration, so the first poll seen comes from the monitor's
            // own schedule. Half a second later, no second poll has followed it.
            VivoSDKUtil.polls = 0;
            await(() -> VivoSDKUtil.polls > 0, 7000);
            Thread.sleep(500);
            assertEquals(1, VivoSDKUtil.polls);
        } finally {
            VivoSDKUtil.freqLimitLevel = 0;
            VivoSdkProxy.getInstance().unregisterCallback();
        }
    }

    @Test
    public void vivo2SendsTheGameDataToTheDaemonAndReadsItsTemperature() throws Exception {
        ShadowBuild.setManufacturer("vivo");
        PerfSdkMon.start();
        PerfSdkMon.temperature = 43;
        // The received list is shared with the daemon's thread, so it is cleared under its lock.
        synchronized (PerfSdkMon.received) {
            PerfSdkMon.received.clear();
        }
        final Application app = RuntimeEnvironment.getApplication();
        // The service is created on the main thread and its binder handed to bindService.
        FutureTask<ServiceController<VivoService>> bind = new FutureTask<ServiceController<VivoService>>(() -> {
            ServiceController<VivoService> made = Robolectric.buildService(VivoService.class).create();
            shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(new Intent(app, VivoService.class),
                    new ComponentName(app, VivoService.class), made.get().onBind(null));
            return made;
        });
        new Handler(Looper.getMainLooper()).post(bind);
        // Waits at most 5 s for the main looper to run the task.
        final ServiceController<VivoService> service = bind.get(5, TimeUnit.SECONDS);
        PerformanceAdjuster adjuster = new PerformanceAdjuster();
        assertTrue(register(adjuster, game));
        assertEquals("vivo2", adjuster.getSdkType());
        assertEquals("0", last("pa_regcall").get("result"));

        adjuster.setDataReport("FPS", 60f);
        adjuster.setDataReport("PicQuality", "HD");
        adjuster.setDataReport("UserCount", "4");
        adjuster.setDataReport("OtherInfo", "calm");
        adjuster.setDataReport("Weather", "rain");
        adjuster.setDataReport(12, "on");
        adjuster.notifyGameSceneToSystem(5, 3, 1, "x");
        adjuster.setThreadStatus(4321, 1);
        // Nine messages arrive in order: "tp" from registration under key 6, then FPS, then
        // picture quality paired with the package under keys 8 and 9. User count and other info
        // follow, then Weather under its own name, the numeric key 12 as given, the scene, and the
        // thread status as "4321,1" under key 4.
        String sent = "[{\"6\":\"tp\"}, {\"2\":\"60.0\"}, {\"8\":\"" + PKG + "\",\"9\":\"HD\"}, {\"5\":\"4\"}, {\"7\":\"calm\"},"
                + " {\"Weather\":\"rain\"}, {\"12\":\"on\"}, {\"3\":\"5,3,1,x\"}, {\"4\":\"4321,1\"}]";
        // The daemon receives on its own thread, so the test waits until all nine have arrived.
        await(() -> {
            synchronized (PerfSdkMon.received) {
                return PerfSdkMon.received.size() >= 9;
            }
        }, 2000);
        synchronized (PerfSdkMon.received) {
            assertEquals(sent, PerfSdkMon.received.toString());
        }
        assertEquals("4321", last("pa_sendthreadinfo").get("thread_id"));
        // The service asks the daemon every 5 s.
        await(() -> adjuster.getPhoneTemperature() == 43, 7000);

        // A destroyed service has closed its socket: nothing it sends reaches the daemon.
        FutureTask<Void> destroy = new FutureTask<Void>(service::destroy, null);
        new Handler(Looper.getMainLooper()).post(destroy);
        destroy.get(5, TimeUnit.SECONDS);
        service.get().sendData("{\"13\":\"late\"}");
        // After 200 ms the received list still equals sent, so the late message never arrived.
        Thread.sleep(200);
        synchronized (PerfSdkMon.received) {
            assertEquals(sent, PerfSdkMon.received.toString());
        }
    }

    @Test
    public void makersSdkIsLeftOutWhenAbsentOrClosedByTheCloud() throws Exception {
        // Each maker SDK is made unavailable, so every registration falls back to "unknown";
        // finally restores them for the other tests.
        GameSdkManager.serviceAvailable = false;
        GameSdkClient.serviceAvailable = false;
        com.e.a.b.sdkAvailable = false;
        HostServiceManager.removeService(IOIfaceDevice.NAME);
        try {
            for (String maker : new String[] {"samsung", "huawei", "xiaomi", "oppo"}) {
                assertEquals(maker, "unknown", sdkOn(maker));
            }
        } finally {
            GameSdkManager.serviceAvailable = true;
            GameSdkClient.serviceAvailable = true;
            com.e.a.b.sdkAvailable = true;
            IOIfaceDevice.install();
        }
        // The maker SDKs are available again and the daemon runs, yet a closeSdkType list naming
        // every type still makes each registration "unknown".
        PerfSdkMon.start();
        cloud("[\"samsung\", \"huawei2\", \"oppo\", \"vivo2\", \"vivo\"]", "[]");
        for (String maker : new String[] {"samsung", "huawei", "oppo", "vivo"}) {
            assertEquals(maker, "unknown", sdkOn(maker));
        }
        // Closing the phone model also gives "unknown". No registration since setUp has made a
        // pa_regcall event, as events were not cleared in between.
        cloud("[]", "[\"robolectric\"]");
        assertEquals("unknown", sdkOn("samsung"));
        assertNull(last("pa_regcall"));
    }
}
