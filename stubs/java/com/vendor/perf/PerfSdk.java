/*
 * Stand-in for the phone maker's performance SDK: only the callback type that the samsung game
 * service calls back on.
 */
package com.vendor.perf;

public class PerfSdk {
    public interface Callback {
        void onHighTempWarning(int level);

        void onReleasedByTimeout();
    }
}
