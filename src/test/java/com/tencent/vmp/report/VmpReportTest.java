/*
 * Feeds VmpReport samples at small intervals set through ReportState and reads the batches back as
 * pa_reportfps events. Each field joins its values with "|", one slot per sample.
 */
package com.tencent.vmp.report;

import static com.tencent.vmp.SdkFixture.events;
import static com.tencent.vmp.SdkFixture.last;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import com.tencent.vmp.SdkFixture;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

/**
 * How VmpReport batches FPS samples with the values that go with them, and reports scene changes.
 */
@RunWith(RobolectricTestRunner.class)
public class VmpReportTest {
    @Before
    public void setUp() throws Exception {
        SdkFixture.setUp();
    }

    @After
    public void tearDown() {
        SdkFixture.tearDown();
    }

    @Test
    public void extrasLineUpWithTheSampleTheyArriveAt() {
        ReportState.setInterval(3);
        // Extras line up with the samples that follow them. padded, put after the first sample, is
        // empty in slot one and "a" in slots two and three; matchState, put before the third
        // sample, fills only that slot. Values print with two decimals, so 30.456 becomes 30.46.
        VmpReport.reportFpsLimited(10);
        VmpReport.putExtra("padded", "a");
        VmpReport.reportFpsLimited(20);
        VmpReport.putExtra("matchState", "go");
        VmpReport.reportFpsLimited(30.456f);
        Map<String, String> batch = last("pa_reportfps");
        assertEquals("3 10.00|20.00|30.46", batch.get("count") + " " + batch.get("fps"));
        assertEquals("|a|a", batch.get("padded"));
        assertEquals("||go", batch.get("matchState"));

        // The next batch starts clean; a value stays until replaced, the match state is used once.
        for (int i = 0; i < 3; i++) {
            VmpReport.reportFpsLimited(40);
        }
        assertEquals("a|a|a", last("pa_reportfps").get("padded"));
        assertEquals("||", last("pa_reportfps").get("matchState"));
    }

    @Test
    public void eachSampleIsStampedWithTheTimeItArrives() throws Exception {
        ReportState.setInterval(2);
        VmpReport.reportFpsLimited(10);
        // The samples are more than a second apart, so the two stamps must differ.
        Thread.sleep(1100);
        VmpReport.reportFpsLimited(20);
        String[] stamps = last("pa_reportfps").get("time_stamp").split("\\|");
        assertEquals(2, stamps.length);
        assertNotEquals(stamps[0], stamps[1]);
    }

    @Test
    public void aLoweredIntervalSendsTheLongerBatchAtOnce() {
        ReportState.setInterval(3);
        VmpReport.reportFpsLimited(10);
        VmpReport.reportFpsLimited(20);
        // Lowered to 1 with two samples waiting, the next sample sends "10.00|20.00" and itself
        // appears in no batch; 40 then goes out alone.
        ReportState.setInterval(1);
        VmpReport.reportFpsLimited(30);
        VmpReport.reportFpsLimited(40);
        assertEquals(2, events("pa_reportfps").size());
        assertEquals("10.00|20.00", events("pa_reportfps").get(0).get("fps"));
        assertEquals("40.00", events("pa_reportfps").get(1).get("fps"));
    }

    @Test
    public void aSceneChangeReportsTheSceneItLeaves() {
        // Starting from scene -1, entering scene 3 reports nothing. A second call for 3 also
        // reports nothing, but sets load type 5 and status 0. Moving to 101 then reports scene 3
        // with those values and this call's support flag.
        ReportState.setSceneId(-1);
        VmpReport.changeScene(3, 3, 1, false);
        VmpReport.changeScene(3, 5, 0, false);
        assertEquals(0, events("pa_sceneopt").size());
        VmpReport.changeScene(101, 3, 1, true);
        Map<String, String> scene = last("pa_sceneopt");
        assertEquals("3 101 5 0 true", scene.get("scene_id") + " " + scene.get("next_scene") + " "
                + scene.get("load_type") + " " + scene.get("apply_status") + " " + scene.get("is_support"));
        assertEquals(1, events("pa_sceneopt").size());
    }
}
