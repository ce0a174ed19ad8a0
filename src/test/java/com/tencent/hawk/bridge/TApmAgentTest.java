/*
 * Checks that TApmAgent finds the game's Activity by engine type and forwards each call to
 * HawkAgent, whose recorded calls the tests compare. Game type 1 takes the Cocos2dxActivity
 * context and type 2 takes UnityPlayer.currentActivity; setContextInfo names a class and static
 * method to ask. The Activity found is cached in TApmAgent's private localActivity, which the
 * tests clear by reflection. Most calls are posted to the main looper, so a test idles it before
 * reading HawkAgent.calls.
 */
package com.tencent.hawk.bridge;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.unity3d.player.UnityPlayer;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowInstrumentation;

import java.lang.reflect.Field;
import java.util.concurrent.Semaphore;

@RunWith(RobolectricTestRunner.class)
public class TApmAgentTest {

    /**
     * Returned by currentActivity, the static method that setContextInfo points TApmAgent at.
     */
    private static Activity ownActivity;

    // The game's own engine hands its Activity out through a static no-argument method.
    private static Activity currentActivity() {
        return ownActivity;
    }

    private Activity activity;

    // The main looper runs on its own thread (robolectric.properties), where Activities are made.
    private static Activity newActivity() {
        Activity[] made = new Activity[1];
        ShadowInstrumentation.runOnMainSyncNoIdle(
                () -> made[0] = Robolectric.buildActivity(Activity.class).setup().get());
        return made[0];
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Before
    public void setUp() throws Exception {
        // Drains work that a previous test left on the main looper, so it cannot land in the
        // freshly cleared call list.
        idle();
        cachedActivity().set(null, null);
        HawkAgent.calls.clear();
        activity = newActivity();
        Cocos2dxActivity.setContext(activity);
        UnityPlayer.currentActivity = null;
        TApmAgent.setGameType(1);
    }

    private static Field cachedActivity() throws Exception {
        Field field = TApmAgent.class.getDeclaredField("localActivity");
        field.setAccessible(true);
        return field;
    }

    @Test
    public void findsTheActivityOfEachGameTypeAndKeepsTheFirst() throws Exception {
        Activity unity = newActivity();
        Activity own = newActivity();
        UnityPlayer.currentActivity = unity;
        ownActivity = own;
        TApmAgent.initHawk("v", "r", "g");
        // Type 1 takes the Activity given to Cocos2dxActivity.setContext, not Unity's and not the
        // engine's own.
        assertSame(activity, cachedActivity().get(null));
        cachedActivity().set(null, null);
        TApmAgent.setGameType(2);
        TApmAgent.initHawk("v", "r", "g");
        assertSame(unity, cachedActivity().get(null));
        cachedActivity().set(null, null);
        // Once a class and method are named, the cached Activity after the next two initHawk calls
        // is the one that method returns.
        TApmAgent.setContextInfo(TApmAgentTest.class.getName(), "currentActivity");
        TApmAgent.initHawk("v", "r", "g");
        TApmAgent.setGameType(1);
        TApmAgent.initHawk("v", "r", "g");
        assertSame(own, cachedActivity().get(null));
    }

    @Test
    public void bothInitHawkForwardAndStopWithoutActivity() throws Exception {
        TApmAgent.initHawk();
        TApmAgent.initHawk("vendor", "renderer", "version");
        idle();
        String pkg = activity.getPackageName();
        // The no-argument initHawk passes nulls for vendor, renderer and version, and each call
        // sets the build environment before hawkInit.
        assertEquals(asList("setBuildEnv(1)", "hawkInit(" + pkg + ",null,null,null)",
                "setBuildEnv(1)", "hawkInit(" + pkg + ",vendor,renderer,version)"), HawkAgent.calls);
        HawkAgent.calls.clear();
        cachedActivity().set(null, null);
        // With the cache cleared, type 2 without a Unity Activity and the unknown type 9 find
        // nothing, so nothing is forwarded.
        TApmAgent.setGameType(2);
        TApmAgent.initHawk();
        TApmAgent.initHawk("vendor", "renderer", "version");
        TApmAgent.setGameType(9);
        TApmAgent.initHawk("vendor", "renderer", "version");
        assertEquals(asList(), HawkAgent.calls);
    }

    @Test
    public void callsRunOnTheUiThreadButEnableDebugModeOnTheCaller() throws Exception {
        Semaphore uiBusy = new Semaphore(0);
        // A posted task that blocks on a zero-permit semaphore holds the main looper's thread.
        // beginTag therefore stays queued, while enableDebugMode runs on the caller and is
        // recorded at once.
        new Handler(Looper.getMainLooper()).post(uiBusy::acquireUninterruptibly);
        try {
            TApmAgent.beginTag("t");
            TApmAgent.enableDebugMode();
            assertEquals(asList("enableDebugMode()"), HawkAgent.calls);
        } finally {
            // Released in finally so that a failed assertion cannot leave the main looper blocked
            // for later tests.
            uiBusy.release();
        }
        idle();
        assertEquals(asList("enableDebugMode()", "beginTag(t)"), HawkAgent.calls);
    }

    @Test
    public void setAppIdAndSetUserIdIgnoreEmptyIds() {
        // An empty app id and a null user id are dropped.
        TApmAgent.setAppId("");
        TApmAgent.setUserId(null);
        TApmAgent.setAppId("app");
        TApmAgent.setUserId("user");
        idle();
        assertEquals(asList("setAppId(app)", "setUserId(user)"), HawkAgent.calls);
    }

    @Test
    public void tagsAndLevelMarksForwardedEmptyLevelIgnored() {
        TApmAgent.beginTag("fight");
        TApmAgent.endTag();
        // An empty level name is dropped; the other calls go through unchanged.
        TApmAgent.markLevelLoad("", 1);
        TApmAgent.markLevelLoad("level1", 3);
        TApmAgent.markLevelLoadCompleted();
        TApmAgent.markLevelFin();
        idle();
        assertEquals(asList("beginTag(fight)", "endTag()", "markLevelLoad(level1,3)",
                "markLevelLoadCompleted()", "markLevelFin()"), HawkAgent.calls);
    }

    @Test
    public void keyValuesForwardedAndCountedByCheckDCLS() {
        // No idle is needed, because these calls are recorded on the calling thread.
        TApmAgent.putKVI("i", 1);
        TApmAgent.putKVD("d", 1.5);
        TApmAgent.putKVS("s", "x");
        TApmAgent.putKVArrI("ai", new int[] {1, 2}, 2);
        TApmAgent.putKVArrD("ad", new double[] {0.5});
        TApmAgent.putKVArrS("as", new JArrS(new String[] {"a", "b"}));
        assertEquals(asList("putKVI(i,1)", "putKVD(d,1.5)", "putKVS(s,x)", "putKVArrI(ai,[1, 2],2)",
                "putKVArrD(ad,[0.5])", "putKVArrS(as,[a, b])"), HawkAgent.calls);
        // After the six key-value calls above, checkDCLS gives 6.
        assertEquals(6, TApmAgent.checkDCLS());
    }

    @Test
    public void postNTLForwarded() {
        // Recorded without idling, so it runs on the caller.
        TApmAgent.postNTL(3, 2);
        assertEquals(asList("postNTL(3,2)"), HawkAgent.calls);
    }
}
