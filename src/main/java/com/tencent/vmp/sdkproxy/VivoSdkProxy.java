/*
 * Adapts a temperature-monitor SDK to the SdkProxy interface through a lazily created singleton.
 * checkAvailable asks the monitor whether the API version in sdkVersion is supported and, if so,
 * sets the static canRegister flag that registerCallback requires. registerCallback installs a
 * TemperatureListener that turns each system temperature level into a picture quality, drops
 * repeats of the last quality, reports the change and passes it to the game's GCallBack. The last
 * quality is replayed on each new successful registration, and scene notifications are accepted
 * but do nothing.
 */
package com.tencent.vmp.sdkproxy;

import com.tencent.vmp.GCallBack;
import com.tencent.vmp.GPicQuality;
import com.tencent.vmp.GScene;
import com.tencent.vmp.report.ErrorCode;
import com.tencent.vmp.report.VmpReport;
import com.tencent.vmp.utils.Logger2;
import com.nortevo.TemperatureListener;
import com.nortevo.TemperatureMonitor;

public class VivoSdkProxy extends SdkProxy
{
    static final String TAG = VivoSdkProxy.class.getSimpleName();

    /**
     * Fetched once when the class loads; checkAvailable and registerCallback call getInstance
     * again if it is null.
     */
    private static TemperatureMonitor vivoSdk = TemperatureMonitor.getInstance();
    /**
     * The same version string is passed to both isApiSupported and register.
     */
    private static String sdkVersion = "V1.0.0";
    private static boolean registered = false;
    /**
     * Set only by a successful checkAvailable; nothing here clears it.
     */
    private static boolean canRegister = false;

    private static volatile VivoSdkProxy instance = null;
    private VivoSdkProxy()
    {

    }
    public static VivoSdkProxy getInstance()
    {
        if (instance == null) {
            synchronized (VivoSdkProxy.class) {
                if (instance == null) {
                    instance = new VivoSdkProxy();
                }
            }
        }
        return instance;
    }

    /**
     * Last quality sent to the game, used to drop repeats; null until the first notification or a
     * setPicQuality call.
     */
    GPicQuality picQuality = null;
    /**
     * Levels 1 and 2 both give MIDDLE and 3 gives LOW, while 0 and unlisted levels such as 4 or -1
     * give DEFAULT.
     */
    private GPicQuality toPicQuality(int level)
    {
        GPicQuality quality = GPicQuality.DEFAULT;
        switch (level)
        {
            case 0:
                quality = GPicQuality.DEFAULT;
                break;
            case 1:
                quality = GPicQuality.MIDDLE;
                break;
            case 2:
                quality = GPicQuality.MIDDLE;
                break;
            case 3:
                quality = GPicQuality.LOW;
                break;
            default:
                quality = GPicQuality.DEFAULT;
                break;
        }
        return quality;
    }

    @Override
    public int getTemperature()
    {
        // Returns the monitor's reading unchanged.
        return vivoSdk.getPhoneTemperature();
    }

    /**
     * Checks run in order: monitor present, canRegister set, not yet registered. A second call
     * while registered returns success without a new listener, so the first callBack stays the one
     * notified.
     */
    public ErrorCode registerCallback(final GCallBack callBack) {

        if (vivoSdk == null)
        {
            Logger2.log(TAG, " VivoGameSdk is null.");
            vivoSdk = TemperatureMonitor.getInstance();
            if (vivoSdk == null)
            {
                Logger2.log(TAG, " VivoGameSdk is still null.");
                return ErrorCode.VIVO_CREATE_SDK_OBJECT_NULL;
            }
        }

        if (!canRegister)
        {
            Logger2.log(TAG, "registerGame: canCallbackBeRegistered is false.");
            return ErrorCode.VIVO_MOBILE_REGISTER_FAILED;
        }

        if (registered)
        {
            Logger2.log(TAG, "registerGame: already registered." );
            return ErrorCode.VMP_SUCCESS;
        }

        TemperatureListener temperatureListener = new TemperatureListener() {
            public void changeFpsRate(int i) {
                Logger2.log(TAG, "changeFpsRate: " + i);
            }

            public void changeMuteEnabled(boolean b) {
                Logger2.log(TAG, "changeMuteEnabled: " + b);
            }

            public void changeSpecialEffects(int i) {
                Logger2.log(TAG, "changeSpecialEffects: " + i);
            }

            @Override
            public void notifySystemTemperature(int level) {

                Logger2.log(TAG, "notifySystemTemperature: level: " + level);
                GPicQuality quality = toPicQuality(level);
                // Drops repeats by quality, not by level: level 1 then level 2 both map to MIDDLE,
                // so the second sends no report and no callback.
                if (picQuality == quality)
                {
                    Logger2.log(TAG, "onHighTempWarning: the same to last.");
                    return;
                }

                // Stored before the report and callback so the next notification compares against
                // this quality.
                setPicQuality(quality);

                VmpReport.reportGcChange(level, String.valueOf(getTemperature()), quality.toString());
                callBack.changeSpecialEffects(quality.name());
            }
        };

        // Any exception from register counts as a failure and leaves registered false, so a later
        // call can try again.
        try
        {
            registered = vivoSdk.register(sdkVersion, temperatureListener);
        }
        catch (Exception e)
        {
            e.printStackTrace();
            registered = false;
        }

        if (!registered)
        {
            Logger2.log(TAG, "registerGame: failed.");
            return ErrorCode.VIVO_MOBILE_REGISTER_FAILED;
        }
        else
        {
            registered = true;
            if (picQuality != null)
            {
                Logger2.log(TAG, "registerGame: call for last level." );
                callBack.changeSpecialEffects(picQuality.name());
            }

            return ErrorCode.VMP_SUCCESS;
        }
    }

    /**
     * Does nothing and returns success, whatever the scene or levels.
     */
    public ErrorCode notifyGameScene(GScene scene, int cpuLevel, int gpuLevel)
    {
        return ErrorCode.VMP_SUCCESS;
    }

    public void setPicQuality(GPicQuality picQuality) {
        this.picQuality = picQuality;
    }

    /**
     * Success sets canRegister for registerCallback; a not-supported answer returns an error but
     * leaves an earlier true value in place.
     */
    public ErrorCode checkAvailable()
    {
        if (vivoSdk == null)
        {
            Logger2.log(TAG, " VivoGameSdk is null.");
            vivoSdk = TemperatureMonitor.getInstance();
            if (vivoSdk == null)
            {
                Logger2.log(TAG, " VivoGameSdk is still null.");
                return ErrorCode.VIVO_CREATE_SDK_OBJECT_NULL;
            }
        }

        boolean isAvailable = vivoSdk.isApiSupported(sdkVersion);
        if (isAvailable)
        {
            VivoSdkProxy.canRegister = true;
            return ErrorCode.VMP_SUCCESS;
        }
        else
        {
            Logger2.log(TAG, "isAvailable: vivo sdk is not available.");
            return ErrorCode.VIVO_MOBILE_NOT_SUPPORT_SDK;
        }

    }

    /**
     * Always returns success; unregister is called only when registered, so a later
     * registerCallback installs a fresh listener.
     */
    public ErrorCode unregisterCallback()
    {
        if (!registered)
        {
            Logger2.log(TAG, "unRegisterCallBack: do not need unregister.");
        }
        else
        {
            vivoSdk.unregister();
            registered = false;
        }

        return ErrorCode.VMP_SUCCESS;
    }
}
