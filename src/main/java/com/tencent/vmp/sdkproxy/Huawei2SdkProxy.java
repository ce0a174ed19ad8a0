/*
 * Singleton proxy that turns phone-info messages from the game SDK client into picture-quality
 * changes for a GCallBack. registerCallback builds a listener bound to the current package name
 * and registers it. enable succeeds only after a successful registration, and it opens the data
 * path and sets the enabled flag that the listener checks. Callers must set the package name, then
 * register, then enable.
 */
package com.tencent.vmp.sdkproxy;

import com.hw.perf.game.sdk.GameSdkClient;
import com.tencent.vmp.GCallBack;
import com.tencent.vmp.GPicQuality;
import com.tencent.vmp.report.ErrorCode;
import com.tencent.vmp.report.VmpReport;
import com.tencent.vmp.utils.Logger2;

import org.json.JSONException;
import org.json.JSONObject;

public class Huawei2SdkProxy extends SdkProxy {
    private static volatile Huawei2SdkProxy instance = null;

    private GameSdkClient sdk = new GameSdkClient();

    private PhoneInfoCallback phoneInfoCallback = null;

    private boolean registered = false;
    private boolean available = false;

    private GPicQuality quality = null;

    /**
     * Maps a level to a quality: 0 gives DEFAULT, 1 HIGH, 2 MIDDLE and 3 LOW. Any other value,
     * including the -1 parse failure, falls through to DEFAULT.
     */
    private GPicQuality qualityForLevel(int level) {
        GPicQuality quality = GPicQuality.DEFAULT;
        switch (level) {
            case 0:
                quality = GPicQuality.DEFAULT;
                break;
            case 1:
                quality = GPicQuality.HIGH;
                break;
            case 2:
                quality = GPicQuality.MIDDLE;
                break;
            case 3:
                quality = GPicQuality.LOW;
                break;
        }
        return quality;
    }

    private void setQuality(GPicQuality quality) {
        this.quality = quality;
    }

    private Huawei2SdkProxy() {
    }

    /**
     * Double-checked locking: the volatile field lets the unlocked check see a fully built
     * instance, and the second check inside the lock keeps two threads from both constructing one.
     */
    public static Huawei2SdkProxy getInstance() {
        if (instance == null) {
            synchronized (Huawei2SdkProxy.class) {
                if (instance == null) {
                    instance = new Huawei2SdkProxy();
                }
            }
        }
        return instance;
    }

    /**
     * Returns the integer under "temperature", or -1 when the content is not JSON or lacks that
     * key; for example {"temperature": 2} gives 2, which becomes MIDDLE.
     */
    final int parseTemperature(String content) {
        int temperature = -1;
        try {
            JSONObject object = new JSONObject(content);
            temperature = object.getInt("temperature");
        } catch (JSONException ex) {
            Logger2.log("HuaWeiIAwareGameSdk", "json exception.");
        }
        return temperature;
    }

    @Override
    public int getLevel() {
        return -1;
    }

    public ErrorCode registerCallback(final GCallBack back) {
        ErrorCode ret = ErrorCode.VMP_SUCCESS;
        phoneInfoCallback = new PhoneInfoCallback() {
            @Override
            public void getPhoneInfo(String s) {
                // Messages that arrive while enabled is false are dropped without being reported.
                if (enabled) {
                    int level = parseTemperature(s);
                    GPicQuality quality = qualityForLevel(level);
                    // The report runs even for -1, with DEFAULT and this proxy's fixed level of -1
                    // as a string.
                    VmpReport.reportGcChange(level, String.valueOf(getLevel()), quality.toString());
                    if (-1 != level) {
                        //change callback
                        setQuality(quality);
                        back.changeSpecialEffects(quality.name());
                    }
                }
            }
        };
        // Registration uses whatever packageName holds now, so setPackageName must come first; a
        // false return leaves registered unset, and enable then fails.
        if (!sdk.register(packageName, phoneInfoCallback)) {
            ret = ErrorCode.HUAWEI2_MOBILE_NOT_SUPPORT_SDK;
        } else {
            registered = true;
        }
        return ret;
    }

    private String packageName = "com.tencent.vmperformance";

    public void setPackageName(String name) {
        this.packageName = name;
    }

    boolean enabled = false;

    public void setEnabled(boolean val) {
        this.enabled = val;
    }

    public ErrorCode enable(GCallBack back) {
        ErrorCode ret = ErrorCode.VMP_SUCCESS;
        if (!registered) {
            ret = ErrorCode.HUAWEI_MOBILE_NOT_SUPPORT_SDK;
        } else {
            available = true;
            // quality is set only by a message handled while enabled, so a later enable call
            // replays the last applied quality at once.
            if (null != quality) {
                back.changeSpecialEffects(quality.name());
            }
            setEnabled(true);
        }
        return ret;
    }

    public void sendData(String data) {
        // Data passed in before a successful enable is silently dropped.
        if (available) {
            sdk.sendData(data);
        }
    }

    public String getDeviceInfo() {
        return sdk.getDeviceInfo();
    }
}
