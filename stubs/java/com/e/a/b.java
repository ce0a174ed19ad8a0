/*
 * Stand-in for xiaomi's game SDK entry. The device side is static: a run sets whether the
 * SDK is there, raises a thermal change with raiseThermalControl and reads the game info and
 * scene messages from gameInfos and scenes.
 */
package com.e.a;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class b {
    public static boolean sdkAvailable = true;
    public static final List<String> gameInfos = new ArrayList<String>();
    public static final List<String> scenes = new ArrayList<String>();
    private static a listener = null;

    /**
     * Whether the SDK is on this phone.
     */
    public static boolean a() {
        return sdkAvailable;
    }

    public static void a(Context context, a thermalListener) {
        if (context == null || thermalListener == null) {
            throw new IllegalArgumentException("context and listener are required");
        }
        listener = thermalListener;
    }

    public static void a(String gameInfo) {
        synchronized (gameInfos) {
            gameInfos.add(gameInfo);
        }
    }

    public static void b(String scene) {
        synchronized (scenes) {
            scenes.add(scene);
        }
    }

    public static void raiseThermalControl(int level) {
        if (listener != null) {
            listener.onThermalControlChanged(level);
        }
    }
}
