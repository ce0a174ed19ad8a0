/*
 * Robolectric host shim: SystemClock.sleep sleeps for real and moves Robolectric's clock as much,
 * so the SDK's timers and guards keep real time.
 */
package stubs;

import android.os.SystemClock;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowPausedSystemClock;

import java.time.Duration;

@Implements(SystemClock.class)
public class HostSystemClock extends ShadowPausedSystemClock {
    @Implementation
    protected static void sleep(long millis) {
        // Wall-clock time bounds the sleep here, so a clock change shortens or stretches it,
        // unlike Android, which measures uptime.
        long end = System.currentTimeMillis() + millis;
        long left = millis;
        boolean interrupted = false;
        while (left > 0) {
            try {
                Thread.sleep(left);
            } catch (InterruptedException e) {
                // Like Android, an interrupt does not cut the sleep short, and is kept for after.
                interrupted = true;
            }
            left = end - System.currentTimeMillis();
        }
        if (interrupted) {
            Thread.currentThread().interrupt();
        }
        advanceBy(Duration.ofMillis(millis));
    }
}
