/*
 * Stand-in for samsung's game service and its client manager. The device side is static: a run
 * sets whether the service is there and its temperature level, raises a warning with
 * raiseTempWarning, and reads the scene levels it was given from levels.
 */
package com.branefen.listener;

import com.vendor.perf.PerfSdk;

import java.util.ArrayList;
import java.util.List;

public class GameSdkManager {
    public static boolean serviceAvailable = true;
    public static int tempLevel = 0;
    public static final List<String> levels = new ArrayList<String>();
    private static final List<GameSdkListener> listeners = new ArrayList<GameSdkListener>();

    /**
     * Read by GameSdkListener.
     */
    PerfSdk.Callback callback = null;
    private GameSdkListener listener = null;
    private boolean initialized = false;

    public static boolean isAvailable() {
        return serviceAvailable;
    }

    public boolean initialize() {
        initialized = serviceAvailable;
        return initialized;
    }

    /**
     * A null callback detaches this manager's listener from the service.
     */
    public boolean setListener(PerfSdk.Callback callback) {
        if (!initialized) {
            return false;
        }
        synchronized (listeners) {
            listeners.remove(listener);
            this.callback = callback;
            listener = null;
            if (callback != null) {
                listener = new GameSdkListener(this);
                listeners.add(listener);
            }
        }
        return true;
    }

    public int getTempLevel() {
        return initialized ? tempLevel : -999;
    }

    public boolean setLevelWithScene(String scene, int cpuLevel, int gpuLevel) {
        if (!initialized || cpuLevel < 0 || cpuLevel > 3 || gpuLevel < 0 || gpuLevel > 3) {
            return false;
        }
        synchronized (levels) {
            levels.add(scene + ":" + cpuLevel + ":" + gpuLevel);
        }
        return true;
    }

    /**
     * The device's side: the temperature reaches level, and every listener is told.
     */
    public static void raiseTempWarning(int level) {
        tempLevel = level;
        List<GameSdkListener> targets;
        synchronized (listeners) {
            targets = new ArrayList<GameSdkListener>(listeners);
        }
        for (GameSdkListener target : targets) {
            target.onHighTempWarning(level);
        }
    }
}
