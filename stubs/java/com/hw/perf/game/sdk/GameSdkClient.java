/*
 * Stand-in for huawei's game SDK client. The device side is static: a run sets whether the
 * service is there, pushes phone info with pushTemperature and reads the data the game sent from
 * received.
 */
package com.hw.perf.game.sdk;

import android.os.Build;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class GameSdkClient {
    public static boolean serviceAvailable = true;
    public static final List<String> received = new ArrayList<String>();
    private static final List<PhoneInfoListener> listeners = new ArrayList<PhoneInfoListener>();

    private boolean registered = false;

    public interface PhoneInfoListener {
        void getPhoneInfo(String info);
    }

    public boolean register(String packageName, PhoneInfoListener listener) {
        if (!serviceAvailable || packageName == null || listener == null) {
            return false;
        }
        synchronized (listeners) {
            listeners.add(listener);
        }
        registered = true;
        return true;
    }

    public void sendData(String data) {
        if (registered) {
            synchronized (received) {
                received.add(data);
            }
        }
    }

    public String getDeviceInfo() {
        JSONObject info = new JSONObject();
        try {
            info.put("manufacturer", Build.MANUFACTURER);
            info.put("model", Build.MODEL);
            info.put("version", Build.VERSION.RELEASE);
        } catch (JSONException e) {
            return null;
        }
        return info.toString();
    }

    /**
     * The device's side: phone info {"temperature": level} goes to every listener.
     */
    public static void pushTemperature(int level) {
        List<PhoneInfoListener> targets;
        synchronized (listeners) {
            targets = new ArrayList<PhoneInfoListener>(listeners);
        }
        for (PhoneInfoListener target : targets) {
            target.getPhoneInfo("{\"temperature\": " + level + "}");
        }
    }
}
