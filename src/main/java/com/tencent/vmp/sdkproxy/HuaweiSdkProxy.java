/*
 * Adapts a thermal-level listener into picture-quality changes for a GCallBack. registerCallback
 * goes ahead only when the available flag is set. The listener it registers maps each level to a
 * quality, reports it, stores it as the last quality and passes on its name. After a successful
 * registration any stored quality is replayed at once. unregisterCallback removes the same
 * listener and returns a failure code only when the removal itself fails or throws.
 */
package com.tencent.vmp.sdkproxy;

import com.hw.thermal.api.ThermalManager;
import com.tencent.vmp.GCallBack;
import com.tencent.vmp.GPicQuality;
import com.tencent.vmp.GScene;
import com.tencent.vmp.report.ErrorCode;
import com.tencent.vmp.report.VmpReport;
import com.tencent.vmp.utils.Logger2;

public class HuaweiSdkProxy extends SdkProxy {
    static final String tag = HuaweiSdkProxy.class.getSimpleName();

    private static volatile HuaweiSdkProxy instance = null;
    private ThermalManager sdk = null;
    private ThermalCallback thermalCallback = null;
    private boolean available = false;

    private boolean registered = false;

    private GPicQuality lastQuality = null;

    /**
     * Maps thermal levels: 0 gives DEFAULT, 1 MIDDLE, 2 and 3 both LOW, and any other value
     * DEFAULT.
     */
    private GPicQuality qualityForLevel(int level) {
        GPicQuality quality = GPicQuality.DEFAULT;
        switch (level) {
            case 0:
                quality = GPicQuality.DEFAULT;
                break;
            case 1:
                quality = GPicQuality.MIDDLE;
                break;
            case 2:
                quality = GPicQuality.LOW;
                break;
            case 3:
                quality = GPicQuality.LOW;
                break;
        }
        return quality;
    }

    private void setQuality(GPicQuality quality) {
        this.lastQuality = quality;
    }

    private HuaweiSdkProxy() {
    }

    @Override
    public int getLevel() {
        return -1;
    }

    public ErrorCode registerCallback(final GCallBack back) {
        ErrorCode ret = ErrorCode.VMP_SUCCESS;
        if (!available) {
            ret = ErrorCode.HUAWEI_MOBILE_NOT_SUPPORT_SDK;
        } else {
            thermalCallback = new ThermalCallback() {
                @Override
                public void onThermalLevelChanged(int level) {
                    Logger2.log(tag, "onThermalLevelChanged: level: " + String.valueOf(level));
                    // No level is filtered out here, so an unexpected value such as -1 is still
                    // applied, as DEFAULT.
                    GPicQuality quality = qualityForLevel(level);
                    VmpReport.reportGcChange(level, String.valueOf(getLevel()), quality.toString());
                    //change callback
                    setQuality(quality);
                    back.changeSpecialEffects(quality.name());
                }
            };
            try {
                // An exception from registration leaves registered false, so it is returned as
                // REGISTER_FAILED instead of being thrown.
                registered = sdk.registerListener(thermalCallback, 9);
            } catch (Exception ex) {
                Logger2.log(tag, "registerGame: exception.");
            }
            if (!registered) {
                ret = ErrorCode.HUAWEI_MOBILE_REGISTER_FAILED;
            } else {
                // Replays a quality stored from a level received under an earlier registration, so
                // the caller starts in that state.
                if (null != lastQuality) {
                    Logger2.log(tag, "registerGame: call for last level.");
                    back.changeSpecialEffects(lastQuality.name());
                }
                ret = ErrorCode.VMP_SUCCESS;
            }
        }
        return ret;
    }

    public ErrorCode applyScene(GScene scene, int type, int enable) {
        ErrorCode ret = ErrorCode.VMP_SUCCESS;
        return ret;
    }

    public ErrorCode unregisterCallback() {
        ErrorCode ret = ErrorCode.VMP_SUCCESS;
        // When never registered, or when the SDK is unavailable, this only logs and still returns
        // VMP_SUCCESS.
        if (!registered) {
            Logger2.log(tag, "unRegisterCallBack: not registered.");
        } else {
            if (!available) {
                Logger2.log(tag, "unRegisterCallBack: hw sdk is not available.");
            } else {
                boolean unregistered = false;
                try {
                    // Passes the listener stored at registration, with the same second argument
                    // that registration used.
                    unregistered = sdk.unregisterListener(thermalCallback, 9);
                } catch (Exception ex) {
                    Logger2.log(tag, "unRegisterCallBack: exception.");
                }
                if (!unregistered) {
                    Logger2.log(tag, "unRegisterCallBack: failed.");
                    ret = ErrorCode.HUAWEI_SDK_UNREGISTERED_FAILED;
                }
            }
        }
        return ret;
    }
}
