/*
 * Singleton proxy over the system game SDK manager that turns CPU-level messages into
 * picture-quality changes for a GCallBack and also forwards game info. checkAvailability must run
 * first: it marks the SDK usable only when a version string comes back. registerCallback and
 * updateGameInfo both act only after that. Each valid CPU level parsed from a message is mapped,
 * reported, stored and passed on by quality name.
 */
package com.tencent.vmp.sdkproxy;

import com.zaldanor.GameSdkManager;
import com.tencent.vmp.GCallBack;
import com.tencent.vmp.GPicQuality;
import com.tencent.vmp.report.ErrorCode;
import com.tencent.vmp.report.VmpReport;
import com.tencent.vmp.utils.Logger2;

import org.json.JSONException;
import org.json.JSONObject;

public class OppoSdkProxy extends SdkProxy {
    static final String tag = OppoSdkProxy.class.getSimpleName();

    private static volatile OppoSdkProxy instance = null;

    private GameSdkManager oppoSdk = GameSdkManager.getInstance();

    private boolean available = false;

    private GPicQuality quality = GPicQuality.DEFAULT;

    /**
     * 0 gives DEFAULT, 1 HIGH, 2 MIDDLE, 3 LOW, and any other value DEFAULT; for example the
     * message {"cpuLevel": 3} ends in changeSpecialEffects("LOW").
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

    /**
     * Returns the integer under "cpuLevel", or -1 when the message is not JSON or lacks that key.
     */
    final int parseCpuLevel(String content) {
        int cpuLevel = -1;
        try {
            JSONObject object = new JSONObject(content);
            cpuLevel = object.getInt("cpuLevel");
        } catch (JSONException ex) {
            Logger2.log(tag, "json exception.");
        }
        return cpuLevel;
    }

    private OppoSdkProxy() {
    }

    /**
     * Double-checked locking on a volatile field, so concurrent first calls still build only one
     * instance.
     */
    public static OppoSdkProxy getInstance() {
        if (instance == null) {
            synchronized (OppoSdkProxy.class) {
                if (instance == null) {
                    instance = new OppoSdkProxy();
                }
            }
        }
        return instance;
    }

    @Override
    public int getLevel() {
        // Fixed level that is reported with each change, sent as the string "0".
        return 0;
    }

    public ErrorCode registerCallback(final GCallBack back) {
        ErrorCode ret = ErrorCode.VMP_SUCCESS;
        if (!available) {
            Logger2.log(tag, "registerGame: oppo sdk is not available.");
            ret = ErrorCode.ERROR_MOBILE_NOT_SUPPORT_SDK;
        } else {
            oppoSdk.registerCallback(new OppoCallback() {
                @Override
                public void systemCallBack(String message) {
                    Logger2.log(tag, "OPPO Callback json: " + message);
                    int level = parseCpuLevel(message);
                    // A -1 level means the message could not be parsed, so it is neither reported
                    // nor applied.
                    if (level != -1) {
                        GPicQuality quality = qualityForLevel(level);
                        VmpReport.reportGcChange(level, String.valueOf(getLevel()), quality.toString());
                        //change callback
                        setQuality(quality);
                        back.changeSpecialEffects(quality.name());
                    }
                }
            });
        }
        return ret;
    }

    public boolean updateGameInfo(String str) {
        boolean ret = false;
        // When the SDK is unavailable the info is only logged and false is returned; otherwise the
        // SDK's result is passed back.
        if (!available) {
            Logger2.log(tag, "updateGameInfo: json: " + str);
        } else {
            Logger2.log(tag, "updateGameInfo updateGameInfo: json: " + str);
            ret = oppoSdk.updateGameInfo(str);
        }
        return ret;
    }

    public ErrorCode checkAvailability() {
        ErrorCode ret = ErrorCode.VMP_SUCCESS;
        // A null version is the only case treated as unsupported; any non-null version marks the
        // SDK available.
        String version = oppoSdk.getVersion();
        if (null == version) {
            Logger2.log(tag, "oppo sdk is not available.");
            ret = ErrorCode.ERROR_MOBILE_NOT_SUPPORT_SDK;
        } else {
            available = true;
        }
        return ret;
    }
}
