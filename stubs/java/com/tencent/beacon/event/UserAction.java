/*
 * Stand-in for the analytics SDK: getQIMEI gives this install's id, and onUserAction logs each
 * event with its fields and keeps it in events, so a run can read what the SDK reported.
 */
package com.tencent.beacon.event;

import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class UserAction {
    public static final List<Map<String, String>> events = new ArrayList<Map<String, String>>();
    private static final String QIMEI = UUID.randomUUID().toString().replace("-", "");

    public static String getQIMEI() {
        return QIMEI;
    }

    /**
     * Each kept event holds its fields and its name under "event".
     */
    public static boolean onUserAction(String name, boolean success, long elapse, long size,
                                       Map<String, String> fields, boolean realTime, boolean immediate) {
        Map<String, String> event = new HashMap<String, String>(fields);
        event.put("event", name);
        synchronized (events) {
            events.add(event);
        }
        Log.i("UserAction", name + " " + fields);
        return true;
    }
}
