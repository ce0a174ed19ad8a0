/*
 * Runs a ReportThread on a daemon thread and counts its pa_reportfps events through SdkFixture.
 * With the fixture's interval of 1, each sample becomes its own event.
 */
package com.tencent.vmp.report;

import static com.tencent.vmp.SdkFixture.events;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.tencent.vmp.SdkFixture;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The report thread of an nssGame match: while running, once a second the main thread's frame
 * rate goes into the FPS batches.
 */
@RunWith(RobolectricTestRunner.class)
public class ReportThreadTest {
    /**
     * Paused in tearDown so that it adds no events after this test ends.
     */
    private final ReportThread reportThread = new ReportThread();

    @Before
    public void setUp() throws Exception {
        SdkFixture.setUp();
    }

    @After
    public void tearDown() {
        reportThread.pause();
        SdkFixture.tearDown();
    }

    /** Waits for the thread's next report, at most a little over two of its seconds. */
    private static int awaitReports(int count) throws InterruptedException {
        // Polls every 10 ms for up to 2.5 s and returns the count reached. On timeout that count
        // can be below the one asked for, and the caller's assertion then shows it.
        for (int waited = 0; waited < 2500 && events("pa_reportfps").size() < count; waited += 10) {
            Thread.sleep(10);
        }
        return events("pa_reportfps").size();
    }

    @Test
    public void whileRunningItReportsTheMainThreadsFrameRateEverySecond() throws Exception {
        Thread thread = new Thread(reportThread);
        thread.setDaemon(true);
        thread.start();
        assertEquals(1, awaitReports(1));
        assertTrue(Float.parseFloat(events("pa_reportfps").get(0).get("fps")) > 0);

        reportThread.pause();
        assertFalse(reportThread.isRunning());
        // More than a second with no new event shows that the paused thread sends nothing.
        Thread.sleep(1100);
        assertEquals(1, events("pa_reportfps").size());

        reportThread.resume();
        assertTrue(reportThread.isRunning());
        assertEquals(2, awaitReports(2));
    }
}
