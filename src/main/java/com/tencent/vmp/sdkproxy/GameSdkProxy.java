/*
 * Adapts a game-tuning manager to the shared SdkProxy interface through a lazily created
 * singleton. It forwards temperature queries and scene with CPU/GPU level requests to
 * GameSdkManager, and passes temperature warnings back to the game. checkAvailable must succeed
 * first, because only it sets the available flag that getTemperature, registerCallback,
 * notifyGameScene and unregisterCallback check. registerCallback installs a listener that turns
 * each new temperature level into a picture-quality step, reports it and passes it to the game's
 * GCallBack. notifyGameScene needs that registration and is refused while the last level is 2, and
 * the last quality is kept so a later registration can replay it at once.
 */
package com.tencent.vmp.sdkproxy;

import com.branefen.listener.GameSdkManager;
import com.tencent.vmp.GCallBack;
import com.tencent.vmp.GPicQuality;
import com.tencent.vmp.GScene;
import com.tencent.vmp.report.ErrorCode;
import com.tencent.vmp.report.VmpReport;
import com.tencent.vmp.utils.Logger2;

public class GameSdkProxy extends SdkProxy
{
    static final String TAG = GameSdkProxy.class.getSimpleName();

    /**
     * volatile so the double-checked locking in getInstance never hands another thread a partly
     * constructed instance.
     */
    private static volatile GameSdkProxy instance = null;
    private GameSdkManager gameSdkManager = new GameSdkManager();
    /**
     * Set to true only by a successful checkAvailable; nothing in this class sets it back to
     * false.
     */
    private boolean available = false;
    /**
     * True from a successful registerCallback until a successful unregisterCallback;
     * notifyGameScene and unregisterCallback both refuse to run while it is false.
     */
    private boolean registered = false;
    /**
     * Most recent quality derived from a warning or given to setPicQuality; registerCallback
     * replays it to each newly registered callback.
     */
    private GPicQuality lastPicQuality = null;
    /**
     * Static and starting at -1, so the first warning at any level of 0 or above counts as a
     * change; notifyGameScene also reads it to refuse requests at level 2.
     */
    static int lastTempLevel = -1;

    private GameSdkProxy()
    {

    }

    /**
     * The outer null check skips the lock once the instance exists; the inner check stops two
     * threads that both saw null from each creating one.
     */
    public static GameSdkProxy getInstance() {
        if (instance == null) {
            synchronized (GameSdkProxy.class) {
                if (instance == null) {
                    instance = new GameSdkProxy();
                }
            }
        }
        return instance;
    }

    /**
     * Maps the caller's CPU level to the GameSDK level; unknown values map to 3.
     */
    private int toCpuLevel(int level)
    {
        int sdkLevel = 3;
        // Caller levels 2 and 3 collapse into the same level 2, so for example 3 gives 2 while 4
        // gives the default.
        switch (level)
        {
            case 0:
                sdkLevel = 0;
                break;
            case 1:
                sdkLevel = 1;
                break;
            case 2:
            case 3:
                sdkLevel = 2;
                break;
            default:
                sdkLevel = 3;
                break;
        }
        return sdkLevel;
    }

    /**
     * Maps the caller's GPU level to the GameSDK level; unknown values map to 3.
     */
    private int toGpuLevel(int level)
    {
        int sdkLevel = 3;
        // Seven caller levels fold into three bands, 0–1 to 0, 2–4 to 1 and 5–6 to 2; for example
        // gpuLevel 4 gives 1 and 7 gives 3.
        switch (level)
        {
            case 0:
            case 1:
                sdkLevel = 0;
                break;
            case 2:
            case 3:
            case 4:
                sdkLevel = 1;
                break;
            case 5:
            case 6:
                sdkLevel = 2;
                break;
            default:
                sdkLevel = 3;
                break;
        }
        return sdkLevel;
    }

    /**
     * Builds the scene name sent to setLevelWithScene: the start of a launch or scene change
     * becomes LOADING, its end becomes MENU, and in-scene or any other value becomes INGAME.
     */
    private String toSceneName(GScene scene)
    {
        String name = "INGAME";
        switch (scene)
        {
            case GAME_LAUNCH_BEGIN:
            case GAME_SCENECHANGE_BEGIN:
                name = "LOADING";
                break;
            case GAME_LAUNCH_END:
            case GAME_SCENECHANGE_END:
                name = "MENU";
                break;
            case GAME_INSCENE:
                name = "INGAME";
                break;
            default:
                name = "INGAME";
                break;
        }
        return name;
    }

    /**
     * Turns a warning level into a quality step: 0 keeps DEFAULT, 1 gives MIDDLE, 2 gives LOW, and
     * any other level such as 3 or -1 falls back to DEFAULT.
     */
    final GPicQuality toPicQuality(int level)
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
                quality = GPicQuality.LOW;
                break;
            default:
                quality = GPicQuality.DEFAULT;
                break;
        }
        return quality;
    }

    /**
     * Get the phone's temperature level.
     * @return  the current temperature level, or -1 if it could not be obtained.
     */
    @Override
    public int getTemperature()
    {
        int temp = -1;
        if (available)
        {
            int curTempLevel = gameSdkManager.getTempLevel();
            // The manager's -999 is treated as a failed read, which leaves the result at -1.
            if (curTempLevel == -999)
            {
                Logger2.log(TAG, "Failed to get current temperature level.");
            }
            else
            {
                Logger2.log(TAG, "curTempLevel = " + curTempLevel);
                temp = curTempLevel;
            }
        }
        return temp;
    }

    /**
     * Fails with the not-available code, without touching the manager, unless checkAvailable has
     * succeeded; each call builds a new listener bound to the given callBack.
     */
    public ErrorCode registerCallback(final GCallBack callBack)
    {
        ErrorCode error = ErrorCode.VMP_SUCCESS;
        if (!available)
        {
            Logger2.log(TAG, "registerGame: GameSDKManager is not available.");
            error = ErrorCode.SAMSUNG_GAME_SDK_MANAGER_IS_NOT_AVAILABLE;
            return error;
        }

        GameSdkCallback gameSdkCallback = new GameSdkCallback()
        {
            public void onHighTempWarning(int level)
            {
                // Compares against the static last level, so repeated warnings at one level reach
                // the game once; any different level, higher or lower, is passed on.
                if (level == lastTempLevel)
                {
                    Logger2.log(TAG, "onHighTempWarning: the same to last.");
                    return;
                }
                else
                {
                    // Stored before the report and callback, so notifyGameScene sees the new level
                    // at once; for example level 2 makes later scene requests fail with the
                    // too-high code.
                    setTempLevel(level);
                    Logger2.log(TAG, "HighTempWarning: " + level);
                    GPicQuality quality = toPicQuality(level);

                    // The temperature string comes from getTemperature, so it is the manager's
                    // current level or -1 when the read fails.
                    VmpReport.reportGcChange(level, String.valueOf(getTemperature()), quality.toString());
                    // Remembered so the next successful registerCallback can replay this quality.
                    setPicQuality(quality);
                    callBack.changeSpecialEffects(quality.name());
                }

            }

            public void onReleasedByTimeout()
            {
                Logger2.log(TAG, "ReleasedByTimeout: 10min.");
            }
        };

        // A false return leaves registered unchanged and replays nothing to the callback.
        if (!gameSdkManager.setListener(gameSdkCallback))
        {
            Logger2.log(TAG, "Failed to register GameSDK callback. ");
            error = ErrorCode.SAMSUNG_GAME_SDK_MANAGER_REGISTER_CALLBACK_FALSE;
        }
        else
        {
            registered = true;
            Logger2.log(TAG, "Succeeded to register GameSDK callback.");

            // Stays null until a warning arrives or setPicQuality is called, so an early
            // registration replays nothing.
            if (lastPicQuality != null)
            {
                // Pass the last known picture quality on to the newly registered callback.
                Logger2.log(TAG, "registerGame: call for last level." );
                callBack.changeSpecialEffects(lastPicQuality.name());
            }
        }

        return error;
    }

    /**
     * The checks run in order available, registered, then temperature, and the first to fail
     * decides the error; only after all pass are the levels translated and sent, for example
     * GAME_SCENECHANGE_BEGIN with cpu 3 and gpu 5 sends LOADING, 2, 2.
     */
    public ErrorCode notifyGameScene(GScene scene, int cpuLevel, int gpuLevel)
    {
        ErrorCode error = ErrorCode.VMP_SUCCESS;
        if (!available)
        {
            Logger2.log(TAG, "notifyGameScene:  GameSDKManager is not available.");
            error = ErrorCode.SAMSUNG_GAME_SDK_MANAGER_IS_NOT_AVAILABLE;
            return error;
        }
        else if (!registered)
        {
            Logger2.log(TAG, "notifyGameScene:  GameSDKManager is not registered.");
            error = ErrorCode.SAMSUNG_GAME_SDK_MANAGER_IS_NOT_REGISTERED;
            return error;
        }
        else if (lastTempLevel == 2)
        {
            Logger2.log(TAG, "The device's temperature is too high, can not guarantee the cpu/gpu level.");
            error = ErrorCode.SAMSUNG_GAME_SDK_MANAGER_TEMP_IS_TOO_HIGH;
            return error;
        }

        String sceneName = toSceneName(scene);
        int cpu = toCpuLevel(cpuLevel);
        int gpu = toGpuLevel(gpuLevel);

        if(!gameSdkManager.setLevelWithScene(sceneName, cpu, gpu))
        {
            Logger2.log(TAG, "notifyGameScene: setLevelWithScene failed." );
            error = ErrorCode.SAMSUNG_GAME_SDK_MANAGER_SETLEVEL_FALSE;
        }
        else
        {
            Logger2.log(TAG, "notifyGameScene: setlevel success.");
        }
        return error;
    }

    public void setPicQuality(GPicQuality picQuality) {
        this.lastPicQuality = picQuality;
    }

    /**
     * Three steps run in turn, each only if the one before passed: the field null check, the
     * static isAvailable, then initialize. A failure leaves available as it was, so once true it
     * stays true.
     */
    public ErrorCode checkAvailable()
    {
        ErrorCode error = ErrorCode.VMP_SUCCESS;
        if (null == gameSdkManager)
        {
            Logger2.log(TAG, "isAvailable: mGameSDKManager is null.");
            error = ErrorCode.SAMSUNG_GAME_SDK_MANAGER_IS_NULL;
        }
        else if (!GameSdkManager.isAvailable())
        {
            Logger2.log(TAG, "isAvailable: GameSDKManager is not available.");
            error = ErrorCode.SAMSUNG_GAME_SDK_MANAGER_IS_NOT_AVAILABLE;
        }
        else if (!gameSdkManager.initialize())
        {
            Logger2.log(TAG, "isAvailable: GameSDKManager can not initialize.");
            error = ErrorCode.SAMSUNG_GAME_SDK_MANAGER_CAN_NOT_INITIALIZE;
        }
        else
        {
            available = true;
        }
        return error;
    }

    /**
     * Clears the listener by passing null to setListener; if that fails, registered stays true and
     * the call can be retried.
     */
    public ErrorCode unregisterCallback()
    {
        ErrorCode error = ErrorCode.VMP_SUCCESS;
        if (!available)
        {
            Logger2.log(TAG, "unRegisterCallBack:  GameSDKManager is not available.");
            error = ErrorCode.SAMSUNG_GAME_SDK_MANAGER_IS_NOT_AVAILABLE;
            return error;
        }
        else if (!registered)
        {
            Logger2.log(TAG, "unRegisterCallBack:  GameSDKManager is not registered.");
            error = ErrorCode.SAMSUNG_GAME_SDK_MANAGER_IS_NOT_REGISTERED;
            return error;
        }

        if(!gameSdkManager.setListener(null))
        {
            Logger2.log(TAG, "Failed to unregister GameSDK Listener.");
            error = ErrorCode.SAMSUNG_GAME_SDK_MANAGER_CANCEL_REGISTERED_FAILED;
        }
        else
        {
            registered = false;
            Logger2.log(TAG, "Succeeded to unregister GameSDK Listener.");
        }
        return error;
    }

    private void setTempLevel(int level) {
        lastTempLevel = level;
    }
}
