/*
 * Stand-in for huawei's game SDK client. The device side is static: a run sets whether the
 * service is there, pushes phone info with pushTemperature (or any text with pushPhoneInfo) and
 * reads the data the game sent from received. A client keeps the listener it last registered.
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
    private static final List<GameSdkClient> clients = new ArrayList<GameSdkClient>();

    private PhoneInfoListener listener = null;

    public interface PhoneInfoListener {
        void getPhoneInfo(String info);
    }

    public boolean register(String packageName, PhoneInfoListener listener) {
        if (!serviceAvailable || packageName == null || listener == null) {
            return false;
        }
        this.listener = listener;
        synchronized (clients) {
            if (!clients.contains(this)) {
                clients.add(this);
            }
        }
        return true;
    }

    public void sendData(String data) {
        if (listener != null) {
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
        pushPhoneInfo("{\"temperature\": " + level + "}");
    }

    public static void pushPhoneInfo(String info) {
        List<GameSdkClient> targets;
        synchronized (clients) {
            targets = new ArrayList<GameSdkClient>(clients);
        }
        for (GameSdkClient target : targets) {
            if (target.listener != null) {
                target.listener.getPhoneInfo(info);
            }
        }
    }
}
