/*
 * Drives VmpReport's FPS strategies directly, without SdkFixture. setUp clears the recorded
 * events, turns reporting and the strategy on, and installs a callback that appends every effect
 * level to levels. Tests then set the package, strategy type and thresholds, feed samples, and
 * check both the levels the game was given and the fields of the last report.
 */
package com.tencent.vmp.report;

import static org.junit.Assert.assertEquals;

import com.tencent.beacon.event.UserAction;
import com.tencent.vmp.GCallBack;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The FPS strategies as the SDK drives them: a whole match through dealFpsStrategyForNssGame, and
 * live samples through reportFpsLimited's go/running/end states.
 */
@RunWith(RobolectricTestRunner.class)
public class FpsStrategyTest {
    /**
     * JUnit makes a new instance for each test, so this list starts empty every time.
     */
    private final List<String> levels = new ArrayList<String>();

    @Before
    public void setUp() {
        UserAction.events.clear();
        BeaconReporter.setEnabled(true);
        VmpReport.setStrategyEnabled(true);
        VmpReport.setCanUse(true);
        VmpReport.setCallback(new GCallBack() {
            @Override
            public void changeSpecialEffects(String level) {
                levels.add(level);
            }
        });
    }

    private static ArrayList<Float> samples(float fps, int count) {
        ArrayList<Float> list = new ArrayList<Float>();
        for (int i = 0; i < count; i++) {
            list.add(fps);
        }
        return list;
    }

    /**
     * Throws when no event has been recorded.
     */
    private static Map<String, String> lastEvent() {
        return UserAction.events.get(UserAction.events.size() - 1);
    }

    private static void fps2(String packageName) {
        VmpReport.setPackageName(packageName);
        VmpReport.setStrategyType("FPS2");
        // head 1, tail 1, 2 blocks, variance 4 x 1.0 capped at 50; below 20 scores 10, below 40
        // 2 x avg, else avg + 40; at most 100; x 0.01 x (100 - penalties); good from 60.
        VmpReport.setStrategyParams(1, 1, 2, 4, 1.0f, 50, 20, 10, 40, 2, 0, 1, -40, 100, 0.01f, 60);
    }

    @Test
    public void nssGameMatchBelowTheLowLevelTurnsEffectsLow() {
        VmpReport.setPackageName("com.tencent.tmgp.nssGame");
        VmpReport.setStrategyType("FPS");
        VmpReport.setFpsStart(20);
        // With start level 20, twelve samples of 15 average 15 and give LOW. Twelve samples of 25
        // are reported as HIGH, yet the callback is not called again, so levels stays [LOW].
        VmpReport.dealFpsStrategyForNssGame(samples(15, 12));
        assertEquals("[LOW]", levels.toString());
        assertEquals("gc_changesebyfps", lastEvent().get("event"));
        assertEquals("LOW", lastEvent().get("pic_level"));
        assertEquals("15.0", lastEvent().get("fps_avg"));

        VmpReport.dealFpsStrategyForNssGame(samples(25, 12));
        assertEquals("[LOW]", levels.toString());
        assertEquals("HIGH", lastEvent().get("pic_level"));

        // Eleven samples make no report, where twelve did.
        int reports = UserAction.events.size();
        VmpReport.dealFpsStrategyForNssGame(samples(10, 11));
        assertEquals(reports, UserAction.events.size());
    }

    @Test
    public void liveNbaSamplesBetweenThirtyAndTheHighLevelTurnEffectsMiddle() {
        BeaconReporter.setEnabled(true);
        ReportState.setVmpNumber("20261215_test");
        VmpReport.setEnabled(true);
        VmpReport.setDisabled("0");
        VmpReport.setPackageName("com.tencent.tmgp.NBA");
        VmpReport.setStrategyType("FPS");
        VmpReport.setFpsStart(25);
        VmpReport.setFpsEnd(40);

        // The 99 passed with go and with end is not counted. fps_avg is 35.0, the average of the
        // five samples in between, which lies between start 25 and end 40.
        VmpReport.setFpsState("go");
        VmpReport.reportFpsLimited(99);
        for (float fps : samples(35, 5)) {
            VmpReport.reportFpsLimited(fps);
        }
        VmpReport.setFpsState("end");
        VmpReport.reportFpsLimited(99);
        assertEquals("[MIDDLE]", levels.toString());
        assertEquals("35.0", lastEvent().get("fps_avg"));

        // Back at rest, samples reach no strategy.
        VmpReport.reportFpsLimited(10);
        assertEquals("[MIDDLE]", levels.toString());
    }

    @Test
    public void fps2ScoresTheMatchFromItsSixteenParameters() {
        fps2("com.tencent.tmgp.NBA");
        // Ten 60s keep eight points after the head and tail are dropped, forming two steady blocks
        // with no penalty. 60 + 40 = 100 is within the cap, and 100 x 0.01 x 100 gives 100, which
        // is at least 60, so HIGH.
        VmpReport.dealFpsStrategyForNssGame(samples(60, 10));
        assertEquals("[HIGH]", levels.toString());
        assertEquals("100.0", lastEvent().get("fps_score"));

        fps2("com.tencent.tmgp.nssGame");
        // Eight points of 25 score 2 x 25 = 50, and 50 x 0.01 x 100 is 50, below 60, so LOW.
        VmpReport.dealFpsStrategyForNssGame(samples(25, 10));
        assertEquals("[HIGH, LOW]", levels.toString());
        assertEquals(50f, Float.parseFloat(lastEvent().get("fps_score")), 0.001f);
    }

    @Test
    public void fps2ScoresTheLastBlockFromEveryPointLeft() {
        // 9 points kept: a steady block of 4, then a last block of 5 that drops to 40 at its end.
        fps2("com.tencent.tmgp.nssGame");
        ArrayList<Float> match = samples(60, 10);
        // Index 9 becomes the last kept point, and the appended 60 is the tail that is dropped.
        match.set(9, 40f);
        match.add(60f);
        VmpReport.dealFpsStrategyForNssGame(match);
        assertEquals("[LOW]", levels.toString());
        // variance 64 in the last block: penalty 50; average 520 / 9 + 40, x 0.01 x 50.
        assertEquals((520f / 9 + 40) * 0.5f, Float.parseFloat(lastEvent().get("fps_score")), 0.001f);
    }

    @Test
    public void fps2WithTooFewFramesReportsShortAndLeavesEffects() {
        fps2("com.tencent.tmgp.nssGame");
        // Three samples leave one point after the head and tail are dropped, too few for two
        // blocks. The report reads SHORT with score 1000.0, and no level is sent.
        VmpReport.dealFpsStrategyForNssGame(samples(60, 3));
        assertEquals("[]", levels.toString());
        assertEquals("SHORT", lastEvent().get("pic_level"));
        assertEquals("1000.0", lastEvent().get("fps_score"));
    }
}
