/*
 * Stand-in for huawei's thermal API (compile only: nothing creates HuaweiSdkProxy). It keeps
 * the listener it is given.
 */
package com.hw.thermal.api;

public class ThermalManager {
    private ThermalListener listener = null;

    public boolean registerListener(ThermalListener listener, int type) {
        this.listener = listener;
        return true;
    }

    public boolean unregisterListener(ThermalListener listener, int type) {
        boolean known = this.listener == listener;
        this.listener = null;
        return known;
    }
}
