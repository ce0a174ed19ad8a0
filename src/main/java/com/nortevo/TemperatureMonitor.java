/*
 * Wraps an optional vendor game SDK, found by reflection, to poll a frequency-limit level and read
 * a phone temperature. getInstance builds one shared instance whose constructor resolves the SDK
 * class, its singleton object and its methods, and reads the SDK version string. register checks a
 * requested API version against that SDK version, stores the listener and starts a polling loop on
 * a single background thread; unregister clears the flag that keeps the loop running. The loop and
 * getPhoneTemperature share the reflected SDK object, and getPhoneTemperature answers only while
 * registered.
 */
package com.nortevo;

import android.os.SystemClock;
import android.os.SystemProperties;
import android.util.Log;

import java.lang.reflect.Method;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Pattern;

public class TemperatureMonitor {
    private Class<?> vivoSdkClass = null;
    private Method freqLimitMethod = null;
    private boolean isSupportVivoSDK = false;
    /**
     * Volatile because the polling thread reads it while register and unregister write it from
     * other threads.
     */
    private volatile TemperatureListener listener = null;
    /**
     * One task object is reused on every registration, so its last notified level carries over
     * from one registration to the next.
     */
    private final MonitorTask monitorRunnable = new MonitorTask();
    private static final boolean DEBUG = SystemProperties.getBoolean("persist.sys.log.ctrl", false);
    private static final String TAG = "VivoGameSDK";
    private final ExecutorService monitorExecutor = Executors.newSingleThreadExecutor();
    /**
     * Serves both as the polling loop's condition and as the registered state checked by
     * getPhoneTemperature; once unregister clears it, the loop ends after its current sleep.
     */
    private volatile boolean needMonitor = false;
    private Method getInstanceMethod = null;
    private Object mVivoSDKInstance = null;
    private String mSDKVersion = null;
    private Method getSDKVersionMethod = null;
    /**
     * Volatile so the double-checked locking in getInstance does not publish a partly built
     * instance.
     */
    private static volatile TemperatureMonitor INSTANCE = null;
    private Method getPhoneTemperatureMethod = null;

    // Polls the frequency limit level and notifies the listener whenever it changes.
    private final class MonitorTask implements Runnable {
        /**
         * Poll period in milliseconds, passed to SystemClock.sleep after every pass.
         */
        private final int intervalTime = 5000;
        private Integer freqLimitLevel = -1;
        private int currentFreqLevel = -1;
        /**
         * -1 means nothing has been read or notified yet; a level of -1 is never passed to the
         * listener.
         */
        private int lastNotifiedLevel = -1;

        private MonitorTask() {
        }

        public void run() {
            while (TemperatureMonitor.this.needMonitor) {
                try {
                    if (TemperatureMonitor.this.freqLimitMethod != null) {
                        this.freqLimitLevel = (Integer) TemperatureMonitor.this.freqLimitMethod.invoke(TemperatureMonitor.this.mVivoSDKInstance, new Object[0]);
                        this.currentFreqLevel = this.freqLimitLevel.intValue();
                        if (TemperatureMonitor.DEBUG) {
                            Log.d(TemperatureMonitor.TAG, "freqLimitLevel = " + this.currentFreqLevel + ".");
                        }
                    }
                    // Notifies only on a change: readings 2, 2, 3 notify 2 and then 3, and a -1
                    // reading is skipped. The level is recorded even when no listener is set, so a
                    // listener registered later hears only the next change.
                    if (!(this.currentFreqLevel == -1 || this.currentFreqLevel == this.lastNotifiedLevel)) {
                        // Reads the volatile listener once so that unregister cannot null it
                        // between the check and the call.
                        TemperatureListener current = TemperatureMonitor.this.listener;
                        if (current != null) {
                            if (TemperatureMonitor.DEBUG) {
                                Log.d(TemperatureMonitor.TAG, "notifySystemTemperature.");
                            }
                            current.notifySystemTemperature(this.currentFreqLevel);
                        }
                        this.lastNotifiedLevel = this.currentFreqLevel;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // A failed poll waits its period too.
                SystemClock.sleep((long) this.intervalTime);
            }
        }
    }

    // Looks up the vendor SDK by reflection; it is only present on supporting devices.
    private TemperatureMonitor() {
        try {
            this.vivoSdkClass = Class.forName("com.vivo.vivogamesdk.VivoSDKUtil");
            this.getInstanceMethod = this.vivoSdkClass.getMethod("getInstance", new Class[0]);
            this.mVivoSDKInstance = this.getInstanceMethod.invoke(this.vivoSdkClass, new Object[0]);
            this.isSupportVivoSDK = true;
        } catch (Exception e) {
            this.isSupportVivoSDK = false;
            if (DEBUG) {
                Log.d(TAG, "get VivoSDKUtil class error, SDK is not support!");
            }
            e.printStackTrace();
        }
        if (this.isSupportVivoSDK) {
            // The lookups stop at the first method that is missing, leaving it and every later one
            // null; without the freq-limit method the loop never updates its level, and without
            // the version method isApiSupported always fails.
            try {
                this.freqLimitMethod = this.vivoSdkClass.getMethod("getFreqLimitLevel", new Class[0]);
                this.getPhoneTemperatureMethod = this.vivoSdkClass.getMethod("getPhoneTemperature", new Class[0]);
                this.getSDKVersionMethod = this.vivoSdkClass.getMethod("getSDKVersion", new Class[0]);
                this.mSDKVersion = (String) this.getSDKVersionMethod.invoke(this.mVivoSDKInstance, new Object[0]);
            } catch (Exception e2) {
                if (DEBUG) {
                    Log.d(TAG, "SDK not support some method.");
                }
                e2.printStackTrace();
            }
        }
    }

    /**
     * Creates the shared instance on the first call; later calls return it without taking the
     * lock.
     */
    public static TemperatureMonitor getInstance() {
        if (INSTANCE == null) {
            synchronized (TemperatureMonitor.class) {
                if (INSTANCE == null) {
                    INSTANCE = new TemperatureMonitor();
                }
            }
        }
        return INSTANCE;
    }

    // Compares the SDK version with the requested one part by part, skipping the leading "V".
    private boolean enoughCheck(String apiVersion) {
        boolean isSupport = false;
        try {
            if (apiVersion != null) {
                // Only V followed by three single digits passes, so V1.10.0 is rejected and the
                // result is false.
                if (Pattern.compile("V\\d\\.\\d\\.\\d").matcher(apiVersion).matches()) {
                    // Splitting on V or a dot leaves an empty first element, for example V1.2.0
                    // becomes "", "1", "2", "0", so the comparison starts at index 1.
                    String[] sdkVersionValue = this.mSDKVersion.split("V|\\.");
                    String[] apiVersionValue = apiVersion.split("V|\\.");
                    int minLen = sdkVersionValue.length;
                    int index = 1;
                    // The SDK version's part count bounds the loop and the first differing part
                    // decides: SDK V1.3.0 against V1.2.5 returns true at index 2, and equal
                    // versions fall through to true.
                    while (index < minLen) {
                        if (Integer.parseInt(sdkVersionValue[index]) > Integer.parseInt(apiVersionValue[index])) {
                            return true;
                        }
                        if (Integer.parseInt(sdkVersionValue[index]) < Integer.parseInt(apiVersionValue[index])) {
                            return false;
                        }
                        index++;
                    }
                    isSupport = true;
                } else if (DEBUG) {
                    Log.d(TAG, "apiVersion's format is error, pls like V1.1.0 ");
                }
            }
        } catch (Exception e) {
            // Any exception leaves the result false.
            e.printStackTrace();
        }
        return isSupport;
    }

    /**
     * True only when the SDK loaded, its version string was read and that version is at least
     * apiVersion.
     */
    public boolean isApiSupported(String apiVersion) {
        if (!this.isSupportVivoSDK) {
            return false;
        }
        if (apiVersion == null) {
            if (DEBUG) {
                Log.d(TAG, "api Version is null");
            }
            return false;
        } else if (this.mSDKVersion == null) {
            if (DEBUG) {
                Log.d(TAG, "getSDKVersion fail");
            }
            return false;
        } else if (enoughCheck(apiVersion)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Synchronized with unregister so the flag, listener and task start change together. While
     * already monitoring it returns true without checking apiVersion or replacing the stored
     * listener.
     */
    public synchronized boolean register(String apiVersion, TemperatureListener listener) {
        if (this.needMonitor) {
            return true;
        } else if (!isApiSupported(apiVersion) || listener == null) {
            return false;
        } else {
            this.needMonitor = true;
            this.listener = listener;
            // The single-thread executor runs submitted loops one after another, never two at
            // once.
            this.monitorExecutor.execute(this.monitorRunnable);
            return true;
        }
    }

    public synchronized void unregister() {
        if (this.needMonitor) {
            this.needMonitor = false;
            this.listener = null;
        }
    }

    /**
     * Returns -1 when not registered, when the method was not found, when the reading is negative
     * or when the call throws, so -1 is the only failure value.
     */
    public int getPhoneTemperature() {
        if (!this.needMonitor) {
            if (DEBUG) {
                Log.d(TAG, "please register vivogamesdk first!");
            }
            return -1;
        } else if (this.getPhoneTemperatureMethod == null) {
            return -1;
        } else {
            try {
                int temp = ((Integer) this.getPhoneTemperatureMethod.invoke(this.mVivoSDKInstance, new Object[0])).intValue();
                if (temp < 0) {
                    return -1;
                }
                return temp;
            } catch (Exception e) {
                e.printStackTrace();
                return -1;
            }
        }
    }
}
