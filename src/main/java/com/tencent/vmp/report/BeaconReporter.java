/*
 * Static gate around UserAction. Event reporting and qimei lookup do anything only after
 * setEnabled(true), while checkBeacon probes whether UserAction can be called at all.
 */
package com.tencent.vmp.report;

import com.tencent.beacon.event.UserAction;
import com.tencent.vmp.utils.Logger2;

import java.util.Map;

public class BeaconReporter {
    private static final String TAG = BeaconReporter.class.getSimpleName();
    public static boolean enabled = false;

    public static void setEnabled(boolean value) {
        enabled = value;
    }

    /**
     * Catches Throwable rather than Exception, so an error raised because the library classes are
     * absent also yields false.
     */
    public static boolean checkBeacon() {
        try {
            UserAction.getQIMEI();
            return true;
        } catch (Throwable e) {
            Logger2.log(TAG, "checkBeacon: can not found tencent beacon.");
            return false;
        }
    }

    public static String getQimei() {
        String qimei = null;
        if (enabled) {
            try {
                qimei = UserAction.getQIMEI();
            } catch (Throwable e) {
                Logger2.log(TAG, "getQIMEI: exception.");
            }
        }
        // String.valueOf on a null reference gives the text "null", so a disabled or failed lookup
        // returns that string, never null.
        return String.valueOf(qimei);
    }


    public static void reportEvent(EventType eventType, Map map) {
        if (enabled) {
            UserAction.onUserAction(eventType.getValue(), true, -1,
                    -1, map, true, true);
        }
    }

    /**
     * Differs from reportEvent only in the last two flags, false and false instead of true and
     * true; their effect is defined by UserAction.
     */
    public static void reportEventDeferred(EventType eventType, Map map) {
        if (enabled) {
            UserAction.onUserAction(eventType.getValue(), true, -1,
                    -1, map, false, false);
        }
    }
}
