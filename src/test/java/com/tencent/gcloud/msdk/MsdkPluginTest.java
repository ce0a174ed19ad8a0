/*
 * Drives the shared MsdkPlugin instance through initialize, attach, lifecycle and intent calls. It
 * checks the calls recorded in WGPlatform.calls and the messages logged under MsdkAdapter and
 * MsdkPlugin. setUp empties the recorded calls and WGPlatform.firstActivity and builds a fresh
 * Activity with a game.LAUNCH intent, so each test starts from its own initialize and first
 * attach.
 */
package com.tencent.gcloud.msdk;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.tencent.msdk.api.WGPlatform;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowLog;

import java.util.List;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class MsdkPluginTest {

    /**
     * One instance serves every test, so each test sets it up with its own initialize before
     * attaching.
     */
    private final MsdkPlugin plugin = MsdkPlugin.Instance;
    private Activity activity;

    @Before
    public void setUp() {
        WGPlatform.calls.clear();
        // Cleared so that the first attach of each test meets no earlier Activity and reports
        // IsDifferentActivity(false).
        WGPlatform.firstActivity = null;
        activity = newActivity(new Intent("game.LAUNCH"));
    }

    // The main looper runs on its own thread (robolectric.properties), where Activities are made.
    private static Activity newActivity(Intent intent) {
        // A lambda cannot assign a local, so the Activity comes back through a one-slot array
        // filled on the main looper's thread.
        Activity[] made = new Activity[1];
        ShadowInstrumentation.runOnMainSyncNoIdle(
                () -> made[0] = Robolectric.buildActivity(Activity.class, intent).setup().get());
        return made[0];
    }

    private static InitializeInfo info(String qqAppKey, String offerId) {
        InitializeInfo info = new InitializeInfo();
        info.QQAppId = "qq";
        info.QQAppKey = qqAppKey;
        info.WXAppId = "wx";
        info.MsdkKey = "msdk";
        info.OfferId = offerId;
        return info;
    }

    private static List<String> logs(String tag) {
        // Gives the messages in the order they were logged, without tag or priority.
        return ShadowLog.getLogsForTag(tag).stream().map(item -> item.msg).collect(Collectors.toList());
    }

    @Test
    public void setsUpSignInFromInfoWithDefaultOfferIdAndHandsOnLaunchIntent() {
        plugin.initialize(info("key", null));
        assertTrue(plugin.attach(activity));
        // A null offer id becomes OFFER_ID_PLACEHOLDER, and the launch intent's action is handed
        // on last.
        assertEquals(asList("IsDifferentActivity(false)", "Initialized(qq,wx,msdk,OFFER_ID_PLACEHOLDER)",
                "WGSetPermission(16777215)", "handleCallback(game.LAUNCH)"), WGPlatform.calls);
        assertEquals(asList("onNativeInitialize: QQAppId=qq"), logs("MsdkAdapter"));
    }

    @Test
    public void refusesADifferentActivity() {
        plugin.initialize(info("key", "offer"));
        plugin.attach(activity);
        WGPlatform.calls.clear();
        ShadowLog.clear();
        // newActivity(null) builds a second Activity, not the one attached first, so attach
        // refuses it before any set-up or native logging.
        assertFalse(plugin.attach(newActivity(null)));
        assertEquals(asList("IsDifferentActivity(true)"), WGPlatform.calls);
        assertEquals(asList(), logs("MsdkAdapter"));
    }

    @Test
    public void skipsSetUpWithoutKeysButStillInitializesNativeSide() {
        // A null QQ key, and then a null info, both skip every WGPlatform call after the activity
        // check, yet the native side still logs each time.
        plugin.initialize(info(null, "offer"));
        assertTrue(plugin.attach(activity));
        plugin.initialize(null);
        assertTrue(plugin.attach(activity));
        assertEquals(asList("IsDifferentActivity(false)", "IsDifferentActivity(false)"), WGPlatform.calls);
        assertEquals(asList("onNativeInitialize: QQAppId=qq", "onNativeInitialize: info null"), logs("MsdkAdapter"));
    }

    @Test
    public void lifecycleCallsReachSignInSdk() {
        plugin.initialize(info("key", "offer"));
        plugin.attach(activity);
        WGPlatform.calls.clear();
        plugin.start();
        plugin.resume();
        plugin.pause();
        plugin.stop();
        plugin.restart();
        plugin.activityResult(1, Activity.RESULT_OK, new Intent("game.RESULT"));
        plugin.destroy();
        // start reaches no WGPlatform call, so the list begins with onResume; destroy arrives as
        // onDestory(true).
        assertEquals(asList("onResume()", "onPause()", "onStop()", "onRestart()",
                "onActivityResult(1,-1,game.RESULT)", "onDestory(true)"), WGPlatform.calls);
        assertTrue(logs("MsdkPlugin").contains("onStop"));
    }

    @Test
    public void newIntentWithWakeUpExtraWakesNativeSide() {
        // Each of these extra keys on its own counts as a wake-up and logs hasBeenWokenup.
        for (String key : asList("platformId", "platform", "current_uin", "wx_callback", "KEY_REPORT_CHID")) {
            ShadowLog.clear();
            plugin.newIntent(new Intent("game.WAKE").putExtra(key, "1"));
            assertEquals(key, asList("hasBeenWokenup"), logs("MsdkAdapter"));
        }
        ShadowLog.clear();
        WGPlatform.calls.clear();
        // Any other extra, or none, goes to handleCallback with the intent's action.
        plugin.newIntent(new Intent("game.OTHER").putExtra("other", "1"));
        plugin.newIntent(new Intent("game.PLAIN"));
        assertEquals(asList(), logs("MsdkAdapter"));
        assertEquals(asList("handleCallback(game.OTHER)", "handleCallback(game.PLAIN)"), WGPlatform.calls);
    }
}
