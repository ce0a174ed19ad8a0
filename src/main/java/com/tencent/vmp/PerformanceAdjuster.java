/*
 * Picks one device-vendor performance SDK proxy at registration and then routes game data, scene
 * changes, frame rates and thread hints to whichever proxy was picked. The static mSdkType records
 * the pick; nearly every send method switches on it and uses the matching proxy field, and proxy
 * fields not set during selection stay null. registerCallBack runs setup on a worker thread in a
 * fixed order: beacon check, cloud-config check and proxy selection, status report, FPS strategy,
 * battery receiver, callback registration, and for one hard-coded game package a paused report
 * thread. The capability flags copied from the cloud config gate later calls, with sceneSupported
 * gating most game-data forwarding.
 */
package com.tencent.vmp;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.SystemClock;
import android.util.Log;

import com.tencent.vmp.gamedata.GameDataKey;
import com.tencent.vmp.gamedata.GameDataSender;
import com.tencent.vmp.json.CloudControlConfig;
import com.tencent.vmp.report.BeaconReporter;
import com.tencent.vmp.report.ErrorCode;
import com.tencent.vmp.report.ReportKey;
import com.tencent.vmp.report.ReportState;
import com.tencent.vmp.report.ReportThread;
import com.tencent.vmp.report.VmpReport;
import com.tencent.vmp.sdkproxy.GameSdkProxy;
import com.tencent.vmp.sdkproxy.Huawei2SdkProxy;
import com.tencent.vmp.sdkproxy.HuaweiSdkProxy;
import com.tencent.vmp.sdkproxy.OppoSdkProxy;
import com.tencent.vmp.sdkproxy.SdkProxy;
import com.tencent.vmp.sdkproxy.SerialSdkProxy;
import com.tencent.vmp.sdkproxy.VivoSdkProxy;
import com.tencent.vmp.sdkproxy.XiaomiSdkProxy;
import com.tencent.vmp.strategy.BatteryStrategy;
import com.tencent.vmp.strategy.FpsStrategyType;
import com.tencent.vmp.utils.ArrayUtils;
import com.tencent.vmp.utils.DeviceInfo;
import com.tencent.vmp.utils.FileUtils;
import com.tencent.vmp.utils.Logger2;
import com.wwj.jni.TestJNI;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class PerformanceAdjuster {
    static{
        // Runs once when the class is initialized and binds the native library that backs
        // nativeChangeSpecialEffects; if it cannot be found, class initialization fails with
        // UnsatisfiedLinkError.
        System.loadLibrary("hwthread");
    }

    final static String TAG = PerformanceAdjuster.class.getSimpleName();
    /**
     * Static, so it is shared by every instance; selectAvailableSdk sets it, and the worker in
     * registerCallBack, the timeout path and a failed service start reset it to UNKOWN.
     */
    public static SdkType mSdkType = SdkType.UNKOWN;
    private HuaweiSdkProxy huaweiSdk = null;
    private Huawei2SdkProxy huawei2Sdk = null;
    private GameSdkProxy samsungSdk = null;
    private VivoSdkProxy vivoSdk = null;
    SerialSdkProxy vivo2Sdk = null;
    private XiaomiSdkProxy xiaomiSdk = null;
    private OppoSdkProxy oppoSdk = null;
    private GCallBack callBack = null;
    /**
     * These capability flags keep their defaults until a successful cloud check in
     * checkSdkFunctions overwrites them; after a failed check they keep whatever values they
     * already had.
     */
    private boolean callbackSupported = false;
    boolean sceneSupported = false;
    boolean fpsStrategySupported = false;
    boolean batteryStrategyOpen = false;
    private boolean extraFuncSupported = false;
    /**
     * Starts as true, unlike the other flags, so it is reported as true in func0 when the cloud
     * check fails.
     */
    private boolean basicSupported = true;
    /**
     * Created and registered on the application context by the registration worker; while it is
     * null, the battery strategy cannot be enabled and getBatteryTemperature returns "-1".
     */
    BatteryInfoReceiver batteryReceiver = null;
    /**
     * 0 while the registration worker is still inside the SDK status check, 1 once that check and
     * its report have finished; the polling loop in registerCallBack only interrupts the worker
     * while this is 0.
     */
    int registerState = 0;
    /**
     * Static and shared across instances; startReportThread replaces both references on each call,
     * and the pause and resume helpers do nothing while reportThread is null.
     */
    private static ReportThread reportThread;
    private static ExecutorService executor;

    /**
     * Receives 0, 1 or 2 for the "HIGH", "MIDDLE" and "LOW" levels and -1 for any other level, as
     * mapped by the callback built in the five-argument registerCallBack.
     */
    public native void nativeChangeSpecialEffects(int level);
    // 华为pthread接口释放绑核。
    public void nativeHuaweiCancelBigCore(int threadid) {
        // A new TestJNI object is created on each call; the native call's return value is not
        // read.
        TestJNI testJNI = new TestJNI();
        testJNI.cancelBigCore(threadid);
    }
    // 华为pthread绑核
    public void nativeHuaweiSetBigCore(int threadid) {
        TestJNI testJNI = new TestJNI();
        // The returned value is only written to the log, so callers get no signal when the call
        // fails.
        int result = testJNI.setBigCore(threadid);
        Log.d(TAG, "nativeHuaweiSetBigCore: " + result);
    }



    /**
     * Runs the cloud-control check, picks a proxy only when that check succeeds, and copies the
     * cloud switches into the capability flags; the returned code is the cloud check's result, not
     * the proxy selection's.
     */
    private ErrorCode checkSdkFunctions(Context context, GCallBack callBack) {
        Logger2.log(TAG, "checkSdkIsClosed: ");
        String packageName = context.getPackageName();
        // The test-mode marker is a file named exactly after the package, inside the app's
        // external files directory; the ".log" file next to it is only checked and logged.
        String insideFilePath = context.getExternalFilesDir("").getPath();
        String testModeFilePath = insideFilePath + "/" + packageName;

        String logPath = insideFilePath + "/" + packageName + ".log";
        if (!FileUtils.exists(logPath)) {
            Logger2.log(TAG, "Perf_init: not found " + packageName + ".log file.");
        }
        // Test mode is simply whether that marker file exists, and it is passed to the cloud check
        // below.
        boolean testMode = FileUtils.exists(testModeFilePath);
        if (!testMode){
            Logger2.log(TAG, "Perf_init: not find " + testModeFilePath + " file. " );
        }

        // The fluent setters must all run before checkCloudControl, which is the last call in the
        // chain; getConfigResult is read only after it.
        CloudControlConfig cloudControl = new CloudControlConfig();
        int versionCode = getVersionCode();
        cloudControl.setGamePackage(VmpReport.getPackageName())
                .setVersionCode(versionCode)
                .setGameChannel(VmpReport.getGameChannel())
                .setMobileModel(DeviceInfo.getMobileModel())
                .setQimei(BeaconReporter.getQimei())
                .setTestMode(testMode)
                .checkCloudControl();
        ErrorCode result = cloudControl.getConfigResult();
        // Proxy selection is skipped when the cloud check fails, so mSdkType keeps its earlier
        // value, which is UNKOWN on a first run.
        if (ErrorCode.VMP_SUCCESS == result) {
            selectAvailableSdk(context, callBack, cloudControl);
        }

        Logger2.log(TAG, "checkWhichSdkFuncIsSupport: sdk is: " + mSdkType.getName());
        // The chosen SDK name is stored on the config after selection and before
        // evaluateFunctionSwitches runs, so it reflects the pick just made, or UNKOWN if none.
        cloudControl.setSdkType(mSdkType.getName());
        if (ErrorCode.VMP_SUCCESS == result) {
            cloudControl.evaluateFunctionSwitches();
            callbackSupported = cloudControl.isCloudControlSupported();
            extraFuncSupported = cloudControl.isThreadControlSupported();
            sceneSupported = cloudControl.isSceneOptimizeSupported();
            fpsStrategySupported = cloudControl.isFpsStrategySupported();
            batteryStrategyOpen = cloudControl.isBatteryStrategySupported();
            basicSupported = cloudControl.isReportDataSupported();
            // Scene support also enables ReportState, and the report-data switch enables
            // VmpReport.
            ReportState.setEnabled(sceneSupported);
            VmpReport.setEnabled(basicSupported);
        } else {
            Logger2.log(TAG, "checkWhichSdkFuncIsSupport: error_code : " + result.getCode());
        }
        return result;
    }

    /**
     * Forwards only for VIVO2, with the int key turned into its decimal string; every other SDK
     * type ignores the call, and no scene-support check is made here.
     */
    private void sendDataToSdk(int key, String value) {
        switch (mSdkType){
            case VIVO2:
                GameDataSender.send(String.valueOf(key), value, vivo2Sdk);
                break;
            default:break;
        }
    }

    /**
     * Walks a chain of manufacturer branches; at most one branch runs, and in each branch a proxy
     * becomes mSdkType only if its availability check returns VMP_SUCCESS. A blacklisted model
     * skips every branch and lands in the final log.
     */
    private void selectAvailableSdk(Context context, GCallBack callBack, CloudControlConfig cloudControl) {
        ErrorCode result;
        String[] closedSdkTypes = cloudControl.getClosedSdkTypes();
        String[] closedMobiles = cloudControl.getClosedMobiles();
        // Locale.ROOT keeps the lowercasing independent of the device language, so the exact
        // string matches below behave the same on every locale.
        String manufacture = DeviceInfo.getManufacturer().toLowerCase(Locale.ROOT);
        // The model is lowercased before it is looked up in the cloud blacklist of closed mobiles.
        boolean inBlack = ArrayUtils.contains(closedMobiles, DeviceInfo.getMobileModel().toLowerCase(Locale.ROOT));
        if (!inBlack && manufacture.compareTo("huawei") == 0) {
            // An SDK name found in closedSdkTypes skips that SDK. The xiaomi branch never consults
            // it.
            if (!ArrayUtils.contains(closedSdkTypes, "huawei2")) {
                huawei2Sdk = Huawei2SdkProxy.getInstance();
                huawei2Sdk.setPackageName(context.getPackageName());
                // Unlike the other branches, this one registers the callback as its availability
                // test, which is why registerSdkCallBack later calls enable rather than
                // registerCallback for HUAWEI2.
                result = huawei2Sdk.registerCallback(callBack);
                if(ErrorCode.VMP_SUCCESS == result) {
                    mSdkType = SdkType.HUAWEI2;
                    Logger2.log(TAG, "huawei2 sdk is available");
                } else {
                    Logger2.log(TAG, "huawei2 sdk is not available");
                }
            } else {
                Logger2.log(TAG, "checkWhichSdkIsAvailable: all huawei sdk is close.");
            }
        } else if (!inBlack && manufacture.compareTo("vivo") == 0) {
            if (!ArrayUtils.contains(closedSdkTypes, "vivo2")) {
                vivo2Sdk = SerialSdkProxy.getInstance();
                // The older proxy is fetched even when the newer one turns out to be available;
                // registerSdkCallBack's VIVO2 case relies on vivoSdk being set to check and
                // register it as well.
                vivoSdk = VivoSdkProxy.getInstance();
                result = vivo2Sdk.checkAvailable();
                if (ErrorCode.VMP_SUCCESS == result) {
                    mSdkType = SdkType.VIVO2;
                    Logger2.log(TAG, "vivo2 sdk is available.");
                } else {
                    // The older proxy is the fallback only when the newer one fails its check and
                    // the older one is not listed as closed.
                    if (!ArrayUtils.contains(closedSdkTypes, "vivo")) {
                        vivoSdk = VivoSdkProxy.getInstance();
                        result = vivoSdk.checkAvailable();
                        if (ErrorCode.VMP_SUCCESS == result) {
                            mSdkType = SdkType.VIVO;
                            Logger2.log(TAG, "vivo2 not ok, vivo sdk is available.");
                        } else {
                            Logger2.log(TAG, "vivo2 not ok, vivo sdk is not available.");
                        }
                    }
                }
            } else {
                if (!ArrayUtils.contains(closedSdkTypes, "vivo")) {
                    vivoSdk = VivoSdkProxy.getInstance();
                    result = vivoSdk.checkAvailable();
                    if (ErrorCode.VMP_SUCCESS == result) {
                        mSdkType = SdkType.VIVO;
                        Logger2.log(TAG, "vivo sdk is available.");
                    } else {
                        Logger2.log(TAG, "vivo sdk is not available.");
                    }
                } else {
                    Logger2.log(TAG, "checkWhichSdkIsAvailable: all vivo sdk is close.");
                }
            }
        } else if (!inBlack && manufacture.compareTo("samsung") == 0) {
            if (!ArrayUtils.contains(closedSdkTypes, "samsung")) {
                samsungSdk = GameSdkProxy.getInstance();
                result = samsungSdk.checkAvailable();
                if (ErrorCode.VMP_SUCCESS == result) {
                    mSdkType = SdkType.SAMSUNG;
                    Logger2.log(TAG, "samsung sdk is available.");
                } else {
                    Logger2.log(TAG, "samsung sdk is not available.");
                }
            } else {
                Logger2.log(TAG, "checkWhichSdkIsAvailable: samsung sdk is close.");
            }
        } else if (!inBlack && manufacture.compareTo("xiaomi") == 0) {
            xiaomiSdk = XiaomiSdkProxy.getInstance();
            result = xiaomiSdk.checkAvailability();
            if (ErrorCode.VMP_SUCCESS == result) {
                mSdkType = SdkType.XIAOMI;
                Logger2.log(TAG, "xiaomi sdk is available.");
            } else {
                Logger2.log(TAG, "xiaomi sdk is not available.");
            }
        } else if (!inBlack && manufacture.compareTo("oppo") == 0) {
            // When this proxy is listed as closed, the branch ends without a log line and mSdkType
            // is left unchanged.
            if (!ArrayUtils.contains(closedSdkTypes, "oppo")) {
                oppoSdk = OppoSdkProxy.getInstance();
                result = oppoSdk.checkAvailability();
                if (ErrorCode.VMP_SUCCESS == result) {
                    mSdkType = SdkType.OPPO;
                    Logger2.log(TAG, "checkWhichSdkIsAvailable: oppo sdk is available.");
                } else {
                    Logger2.log(TAG, "checkWhichSdkIsAvailable: no oppo sdk is available.");
                }
            }
        } else {
            Logger2.log(TAG, "None sdk is support. manufacture: "
                    + manufacture);
        }
    }

    /**
     * Loads the battery strategy for the current package and always reports its result code; the
     * receiver is configured and the flag kept true only when a receiver exists and the load
     * succeeded, otherwise batteryStrategyOpen is forced to false whatever the cloud config said.
     */
    private void checkBatteryStrategy(GCallBack callBack) {
        String packageName = VmpReport.getPackageName();
        BatteryStrategy batteryStrategy = new BatteryStrategy(packageName);
        boolean result = batteryStrategy.loadStrategy();
        VmpReport.reportBatteryStrategy(batteryStrategy.getResult().getCode());
        if (null != batteryReceiver && result) {
            batteryReceiver.setStrategyEnabled(result);
            // The strategy's middle and low temperatures are cast to float before the receiver
            // stores them, and the callback passed in is the one the receiver will call.
            batteryReceiver.setTemperatures((float) batteryStrategy.getMiddleTemperature(),
                    (float) batteryStrategy.getLowTemperature());
            batteryReceiver.setCallBack(callBack);
            batteryStrategyOpen = true;
        } else {
            batteryStrategyOpen = false;
        }

    }

    /**
     * Sends nothing unless scene support is on; VIVO2 wraps the value in a one-field JSON object,
     * while HUAWEI2, XIAOMI and OPPO get the raw string and other types ignore it.
     */
    private void sendFpsData(String data) {
        if (!sceneSupported) {
            Logger2.log(TAG, "scene func support is false.: Fps do not need send.");
        } else {
            switch (mSdkType){
                case VIVO2:{
                    // For example, data "60.0" becomes {"<FPS key>": "60.0"}, with the value
                    // quoted as a string and no escaping applied.
                    String fpsData = "{\""+ GameDataKey.FPS.getKey()+"\": \"" + data + "\"}";
                    vivo2Sdk.sendData(fpsData);
                    break;
                }
                case HUAWEI2:
                    GameDataSender.sendData(data, huawei2Sdk);
                    break;
                case XIAOMI:
                    GameDataSender.sendData(data, xiaomiSdk);
                    break;
                case OPPO:
                    GameDataSender.sendData(data, oppoSdk);
                    break;
                default:break;
            }
        }
    }

    /**
     * Forwards key/value game info for VIVO2, XIAOMI and OPPO when scene support is on; HUAWEI2
     * and all other types drop it.
     */
    private void sendGameInfo(String key, String value) {
        if (!sceneSupported) {
            Logger2.log(TAG, "scene func support is false.: GameInfo do not need send.");
        } else {
            switch (mSdkType){
                case VIVO2:
                    GameDataSender.send(key, value, vivo2Sdk);
                    break;
                case XIAOMI:
                    GameDataSender.send(key, value, xiaomiSdk);
                    break;
                case OPPO:
                    GameDataSender.send(key, value, oppoSdk);
                    break;
                default:break;
            }
        }
    }

    /**
     * Maps mSdkType to its proxy field and returns null for UNKOWN or any type not listed, as well
     * as when the matching field was never assigned.
     */
    private SdkProxy getCurrentSdk() {
        SdkProxy sdkProxy = null;
        if (SdkType.HUAWEI == mSdkType) {
            sdkProxy = huaweiSdk;
        } else if (SdkType.HUAWEI2 == mSdkType) {
            sdkProxy = huawei2Sdk;
        } else if (SdkType.SAMSUNG == mSdkType) {
            sdkProxy = samsungSdk;
        } else if(SdkType.VIVO == mSdkType) {
            sdkProxy = vivoSdk;
        } else if (SdkType.VIVO2 == mSdkType) {
            sdkProxy = vivo2Sdk;
        } else if (SdkType.XIAOMI == mSdkType) {
            sdkProxy = xiaomiSdk;
        } else if (SdkType.OPPO == mSdkType) {
            sdkProxy = oppoSdk;
        }
        return sdkProxy;
    }

    /**
     * Resets the virtual number, runs the cloud check and proxy selection, then reports the result
     * with the SDK name and six flags: func0 report data, func1 callback, func2 scene, func3 FPS
     * strategy, func4 battery strategy, func5 thread control.
     */
    final void reportSdkStatus(Context context, GCallBack callBack) {
        VmpReport.initVmpNumber();
        ErrorCode result = checkSdkFunctions(context, callBack);
        Map<String, String> extraInfo = new HashMap<String, String>();
        extraInfo.put("result", String.valueOf(result.getCode()));
        extraInfo.put("sdk_type", mSdkType.getName());
        extraInfo.put("func0", String.valueOf(basicSupported));
        extraInfo.put("func1", String.valueOf(callbackSupported));
        extraInfo.put("func2", String.valueOf(sceneSupported));
        extraInfo.put("func3", String.valueOf(fpsStrategySupported));
        extraInfo.put("func4", String.valueOf(batteryStrategyOpen));
        extraInfo.put("func5", String.valueOf(extraFuncSupported));
        // The proxy handed to ReportState may be null when no SDK was chosen.
        ReportState.setSdkProxy(getCurrentSdk());
        VmpReport.reportInit(extraInfo);
    }

    /**
     * VIVO2 uses a dedicated user-count sender, while XIAOMI and OPPO receive the plain value;
     * nothing is sent when scene support is off.
     */
    private void sendUserCount(String data) {
        if (!sceneSupported) {
            Logger2.log(TAG, "scene func support is false.: UserCount do not need send.");
        } else {
            switch (mSdkType){
                case VIVO2:
                    GameDataSender.sendUserCount(data, vivo2Sdk);
                    break;
                case XIAOMI:
                    GameDataSender.sendValue(data, xiaomiSdk);
                    break;
                case OPPO:
                    GameDataSender.sendValue(data, oppoSdk);
                    break;
                default:break;
            }
        }
    }

    /**
     * Returns ERROR_GAME_CALLBACK_ALL_NOT_AVAILABL without any report when the cloud switch
     * disables callbacks; otherwise the result starts as ERROR_MOBILE_NOT_SUPPORT_SDK, which is
     * what UNKOWN and unlisted types return, and the outcome is reported.
     */
    final ErrorCode registerSdkCallBack(Context context, GCallBack callBack) {
        ErrorCode result = ErrorCode.VMP_SUCCESS;
        if (!callbackSupported) {
            result = ErrorCode.ERROR_GAME_CALLBACK_ALL_NOT_AVAILABL;
        } else {
            result = ErrorCode.ERROR_MOBILE_NOT_SUPPORT_SDK;
            switch (mSdkType) {
                case HUAWEI2:
                    Logger2.log(TAG, "start to register huawei2 sdk callback.");
                    result = huawei2Sdk.enable(callBack);
                    break;
                case HUAWEI:
                    Logger2.log(TAG, "start to register huawei sdk callback.");
                    result = huaweiSdk.registerCallback(callBack);
                    break;
                case SAMSUNG:
                    Logger2.log(TAG, "start to register samsung sdk callback.");
                    result = samsungSdk.registerCallback(callBack);
                    break;
                case VIVO:
                    Logger2.log(TAG, "start to register vivo sdk callback.");
                    result = vivoSdk.registerCallback(callBack);
                    Logger2.log(TAG, "vivo temp is : " + vivoSdk.getTemperature());
                    break;
                case VIVO2:
                    Logger2.log(TAG, "start to register vivo2 sdk callback.");
                    result = vivo2Sdk.registerCallback(callBack);
                    // Both proxies are registered; when the older proxy passes its check, its
                    // registration result replaces the newer proxy's as the returned code.
                    ErrorCode v1Result = vivoSdk.checkAvailable();
                    if (v1Result == ErrorCode.VMP_SUCCESS) {
                        result = vivoSdk.registerCallback(callBack);
                    }
                    break;
                case XIAOMI:
                    Logger2.log(TAG, "start to register xiaomi sdk callback.");
                    result = xiaomiSdk.register(context, callBack);
                    break;
                case OPPO:
                    Logger2.log(TAG, "start to register oppo sdk callback. ");
                    result = oppoSdk.registerCallback(callBack);
                    break;
                default:
                    break;
            }
            Map<String, String> extraInfo = new HashMap<String, String>();
            extraInfo.put("result", String.valueOf(result.getCode()));
            VmpReport.reportRegCall(extraInfo);
        }
        return result;
    }

    /**
     * Builds a fresh config that fetches the FPS strategy by package name only, stores the
     * strategy parameters in VmpReport and always reports the fetch result code, whether or not a
     * strategy is enabled.
     */
    final void checkAndSetFpsStrategy() {
        Logger2.log(TAG, "checkAndSetFpsStratety: start");
        CloudControlConfig cloudControl = new CloudControlConfig();
        cloudControl.setGamePackage(VmpReport.getPackageName())
                .fetchFpsStrategy();
        boolean hasStrategy = cloudControl.isFpsStrategyEnabled();
        if (hasStrategy) {
            VmpReport.setStrategyEnabled(true);
            // FPS stores only a low and a high level; FPS2 stores the sixteen scoring parameters
            // in the order they are passed; an enabled strategy of any other type only sets the
            // enabled flag.
            if (cloudControl.getFpsStrategyType() == FpsStrategyType.FPS) {
                VmpReport.setStrategyType(FpsStrategyType.FPS.toString());
                VmpReport.setFpsStart(cloudControl.getLowFpsLevel());
                VmpReport.setFpsEnd(cloudControl.getHighFpsLevel());
            } else if (cloudControl.getFpsStrategyType() == FpsStrategyType.FPS2) {
                VmpReport.setStrategyType(FpsStrategyType.FPS2.toString());
                VmpReport.setStrategyParams(cloudControl.headDropCount, cloudControl.tailDropCount, cloudControl.blockCount,
                        cloudControl.varianceThreshold, cloudControl.varianceFactor, cloudControl.maxBlockPenalty,
                        cloudControl.lowFpsLimit, cloudControl.lowFpsScore, cloudControl.midFpsLimit,
                        cloudControl.midFpsSlope, cloudControl.midFpsOffset, cloudControl.highFpsSlope,
                        cloudControl.highFpsOffset, cloudControl.maxFpsScore, cloudControl.scoreFactor,
                        cloudControl.goodScore);
            }
        } else {
            Logger2.log(TAG, "checkAndSetFpsStratety: error_code: " + cloudControl.getFpsStrategyResult().getCode());
        }
        VmpReport.reportGetStrategy(cloudControl.getFpsStrategyResult().getCode());
    }

    /**
     * Forwarded only to VIVO2 and without a scene-support check; the value has already been stored
     * by the caller.
     */
    private void sendOtherInfo(String data) {
        switch (mSdkType){
            case VIVO2:
                GameDataSender.sendOtherInfo(data, vivo2Sdk);
                break;
            default:
                break;
        }
    }

    /**
     * Sends VmpReport.disabled as a string to HUAWEI2 only, so the caller must update that value
     * first, as the FpsDirty case does.
     */
    private void sendGamePowerMode() {
        if (!sceneSupported) {
            Logger2.log(TAG, "scene func support is false.: game powermode do not need send.");
        } else {
            switch (mSdkType){
                case HUAWEI2:
                    GameDataSender.sendValue(String.valueOf(VmpReport.disabled), huawei2Sdk);
                    break;
                default:break;
            }
        }
    }

    /**
     * "go" records the match start time before resuming the report thread and "end" pauses it;
     * other values are ignored, and both calls do nothing while no report thread exists.
     */
    private void handleMatchState(String value) {
        switch (value) {
            case "go":
                VmpReport.markStartTime();
                resumeReportThread();//启动上报功能
                break;
            case "end":
                stopReportThread();//停止上报功能
                break;
            default:
                break;
        }
    }

    /**
     * Sent only for VIVO2 with scene support; the payload combines the package name with the
     * quality already stored in ReportState.
     */
    private void sendGamePicQuality() {
        if (!sceneSupported) {
            Logger2.log(TAG, "scene func support is false.: GamePicQuality do not need send.");
        } else {
            switch (mSdkType){
                case VIVO2:
                    String gameInfo = GameDataSender.buildGameInfo(VmpReport.getPackageName(), ReportState.getPicQuality());
                    GameDataSender.sendData(gameInfo, vivo2Sdk);
                    break;
                default:break;
            }
        }
    }

    /**
     * Only the one hard-coded game package reacts to match-state changes; the scene notification
     * is sent before the report thread is resumed or paused.
     */
    private void handleMatchStateChange(String value) {
        switch (VmpReport.getPackageName()) {
            case "com.tencent.tmgp.nssGame":
                notifySceneLoad(value);//传递登陆大厅等进度
                handleMatchState(value);
                break;
            default:
                break;
        }
    }

    /**
     * A failed beacon check only logs, so the earlier enabled state is left as it was.
     */
    final void checkBeaconAvailable() {
        if (BeaconReporter.checkBeacon()) {
            BeaconReporter.setEnabled(true);
        } else {
            Logger2.log(TAG, "checkBeaconIsAvailable: can not resolve beacon.");
        }
    }

    /**
     * Maps load-progress strings to fixed argument tuples for notifyGameSceneToSystem, always with
     * an empty fourth argument; for example "go" sends (101, 3, 1, ""). "sceneload" and
     * "lobbyload" send the same tuple, and "end" shares (7, 1, 0, "") with every unrecognized
     * value.
     */
    private void notifySceneLoad(String value) {
        switch (value) {
            case "loginload":
                notifyGameSceneToSystem(3,3,1,"");
                break;
            case "sceneload":
                notifyGameSceneToSystem(5,3,1,"");
                break;
            case "lobbyload":
                notifyGameSceneToSystem(5,3,1,"");
                break;
            case "999":
                notifyGameSceneToSystem(4,1,0,"");
                break;
            case "go":
                notifyGameSceneToSystem(101,3,1,"");
                break;
            case "end":
                notifyGameSceneToSystem(7,1,0,"");
                break;
            default:
                notifyGameSceneToSystem(7,1,0,"");
                break;
        }
    }

    final void startReportThread() {
        // Each call creates a new single-thread executor and replaces the static thread reference.
        // The previous thread is paused and its executor shut down, which ends its worker.
        if (null != executor) {
            reportThread.pause();
            executor.shutdownNow();
        }
        reportThread = new ReportThread();
        executor = Executors.newSingleThreadExecutor();
        executor.execute(reportThread);
    }

    /**
     * Only the hard-coded game package turns map IDs into scene notifications; the values it
     * reacts to are the ones notifySceneLoad matches.
     */
    private void handleMapId(String value) {
        switch (VmpReport.getPackageName()) {
            case "com.tencent.tmgp.nssGame":
                notifySceneLoad(value);
                break;
            default:
                break;
        }
    }

    /**
     * Pauses rather than ends the thread; the executor and its worker remain until
     * startReportThread replaces them.
     */
    final void stopReportThread() {
        if(null != reportThread) {
            reportThread.pause();
        }
    }

    private void resumeReportThread() {
        if(null != reportThread) {
            reportThread.resume();
        }
    }

    private boolean isReportThreadRunning() {
        boolean result = true;
        // A missing thread counts as running; stopReportThread ignores it.
        if (null != reportThread) {result = reportThread.isRunning();}
        return result;
    }

    /**
     * 部分情况控制日志输出
     *
     * @param enabled 是否输出日志
     */
    public static void setLogAble(boolean enabled) {
        // Enabled sets the Logger2 level to Log.ASSERT and disabled sets it to 1; the setting is
        // static and applies to every instance.
        if (enabled) {
            Logger2.setLevel(Log.ASSERT);
        } else {
            Logger2.setLevel(1);
        }
    }

    /**
     * 获取SDK版本名称
     *
     * @return 返回SDK版本名称
     */
    public String getVersionName() {
        int version = 1;
        int subVersion = 1;
        int fixedVersion = 4;
        int build = 149;
        // With the values above this builds "1.1.4_149".
        return version + "." + subVersion + "." + fixedVersion + "_" + build;
    }

    /**
     * 获取SDK版本ID
     *
     * @return 返回SDK版本ID
     */
    public int getVersionCode() {
        // The same number is sent to the cloud-control check as the version code.
        return 14;
    }

    /**
     * 注册GCallBack回调对象
     * 注册成功后，由客户端实现留待SDK回调的方法，修改游戏原生接口
     *
     */
    public boolean registerCallBack(Context context, String gamePackage, String daVersion, String gameChannel, String timePattern) {
        // Each call replaces the stored callback; the level comparison is case-sensitive, so
        // "high" maps to -1, and a null level throws NullPointerException from compareTo.
        callBack = new GCallBack() {
            @Override
            public void changeSpecialEffects(String level) {
                if (level.compareTo("HIGH") == 0) {
                    nativeChangeSpecialEffects(0);
                } else if (level.compareTo("MIDDLE") == 0) {
                    nativeChangeSpecialEffects(1);
                } else if (level.compareTo("LOW") == 0) {
                    nativeChangeSpecialEffects(2);
                }else {
                    nativeChangeSpecialEffects(-1);
                }
            }
        };
        // Arguments pass by position, so daVersion lands in the openId parameter and gameChannel
        // in channel.
        return registerCallBack(context, gamePackage, daVersion, gameChannel, timePattern, callBack);
    }

    /**
     * 注册GCallBack回调对象
     * 注册成功后，由客户端实现留待SDK回调的方法，修改游戏原生接口
     *
     * @param gamePackage  游戏包名
     * @param channel 游戏渠道
     * @param openId  游戏OpenID
     * @param callBack     实现GCallBack回调接口的对象
     */
    public boolean registerCallBack(final Context context,
                                    final String gamePackage,
                                    final String openId,
                                    final String channel,
                                    final String timePattern,
                                    final GCallBack callBack) {
        // The worker's order matters: package name and channel are set before reportSdkStatus
        // reads them, the SDK type is settled before it is recorded and callbacks are registered,
        // and the battery receiver exists before checkBatteryStrategy may need it.
        Thread runThread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Logger2.log(TAG, "run: registerCallBack");
                    // Runs first so the beacon reporter is enabled before any of the reports below
                    // are sent.
                    checkBeaconAvailable();
                    VmpReport.setPackageName(gamePackage);
                    VmpReport.setGameChannel(channel);
                    VmpReport.setTimePattern(timePattern);
                    ReportState.setOpenId(openId);
                    reportSdkStatus(context, callBack);
                    // Marks the end of the status check; from here on the caller's timeout no
                    // longer interrupts the worker.
                    registerState = 1;
                    // Only with the FPS-strategy switch on does the strategy get fetched and the
                    // callback handed to VmpReport.
                    if (fpsStrategySupported) {
                        checkAndSetFpsStrategy();
                        VmpReport.setCallback(callBack);
                    }
                    if (null != context) {
                        if (sceneSupported) {
                            if (SdkType.VIVO2 == mSdkType) {
                                // A failed service start drops the SDK to UNKOWN, so the callback
                                // registration below returns a not-supported code and later sends
                                // are skipped.
                                boolean result = vivo2Sdk.startService(context);
                                if (!result) {
                                    mSdkType = SdkType.UNKOWN;
                                }
                            }
                        }
                        if (null != batteryReceiver) {
                            // Unregistering the previous receiver before replacing it keeps each
                            // registration from leaving an earlier receiver attached to the
                            // application context.
                            context.getApplicationContext().unregisterReceiver(batteryReceiver);
                        }
                        batteryReceiver = new BatteryInfoReceiver();
                        // ACTION_BATTERY_CHANGED is a sticky broadcast, so the receiver gets the
                        // current battery state right after registering. The receiver is only
                        // created when context is non-null. checkBatteryStrategy does nothing
                        // useful without it. It is held by the application context, and a
                        // registration again replaces the previous one.
                        context.getApplicationContext().registerReceiver(batteryReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
                        ReportState.setBatteryReceiver(batteryReceiver);
                    }
                    // Recorded after the possible reset above, so VmpReport sees the final SDK
                    // type.
                    VmpReport.setSdkType(mSdkType);
                    ErrorCode result = registerSdkCallBack(context, callBack);
                    if(result == ErrorCode.VMP_SUCCESS) {
                        if (mSdkType == SdkType.VIVO2) {
                            if (sceneSupported) {
                                // The time pattern goes to VIVO2 only after a successful
                                // registration and only with scene support on.
                                GameDataSender.sendValue(VmpReport.getTimePattern(), vivo2Sdk);
                            }
                        }
                    }
                    if (result != ErrorCode.VMP_SUCCESS) {
                        // The battery strategy is tried only when callback registration did not
                        // succeed and the cloud switch for it was on.
                        if (batteryStrategyOpen) {
                            Logger2.log(TAG, "registerCallBack: failed. battery strategy is open.");
                            checkBatteryStrategy(callBack);
                        }
                    }
                    if(VmpReport.getPackageName().compareTo("com.tencent.tmgp.nssGame") == 0) {
                        // Starting and then immediately pausing leaves a thread ready for the "go"
                        // match state to resume, and reporting is marked unusable in VmpReport.
                        startReportThread();
                        stopReportThread();
                        VmpReport.setCanUse(false);
                    }
                } catch (Throwable e) {
                    mSdkType = SdkType.UNKOWN;
                    e.printStackTrace();
                    Logger2.log(TAG, "run: registerCallback exception.");
                }
            }});
        // Must be reset before start, otherwise it could overwrite the worker's write of 1 and let
        // a finished status check still be treated as timed out.
        registerState = 0;
        runThread.start();
        // Wait for the worker; give up after 5 s if the SDK status check has not finished yet.
        int elapsedTime = 0;
        // Blocks the calling thread in 100 ms steps until the worker ends.
        while(runThread.isAlive()) {
            Logger2.log(TAG, "registerCallBack: running time is " + elapsedTime);
            SystemClock.sleep(100);
            elapsedTime += 100;
            // elapsedTime grows by 100 after each sleep, so this first passes at 5100 ms, after 51
            // polls. The worker is interrupted only while registerState is still 0. Once it is 1,
            // the loop has no upper bound and waits for the worker to finish.
            if (elapsedTime > 5000) {
                if (0 == registerState) {
                    Logger2.log(TAG, "registerCallBack: running too long, interrupt.");
                    // interrupt only sets the worker's interrupt flag, so the worker can keep
                    // running and still write mSdkType and the flags after false has been
                    // returned.
                    runThread.interrupt();
                    mSdkType = SdkType.UNKOWN;
                    return false;
                }
            }
        }
        Logger2.log(TAG, "registerCallBack: run over. ");
        // True means only that the worker finished within the wait; a worker that caught an
        // exception also ends here.
        return true;
    }


    /**
     * 发送全部帧率信息
     *
     * @param fpsInfo   一局游戏中所有帧率信息
     */
    public void sendAllFpsDataInMatch(ArrayList fpsInfo) {
        // The FPS strategy is applied to the list before the batches are reported; any failure is
        // logged and swallowed.
        try {
            Logger2.log(TAG, "sendAllFpsDataInMatch: ");
            VmpReport.dealFpsStrategyForNssGame(fpsInfo);
            VmpReport.reportFpsBatches(fpsInfo);
        }catch (Throwable e) {
            Logger2.log(TAG, "sendAllFpsDataInMatch: exception.");
        }
    }

    /**
     * 调用SDK私有方法
     *
     * @param type 类型
     * @param value 值
     */
    public void setDataReport(int type, String value) {
        try {
            // Both parts are stored as strings, so a null value is stored as "null" before being
            // forwarded.
            VmpReport.putExtra(String.valueOf(type), String.valueOf(value));
            sendDataToSdk(type, value);
        }catch (Throwable e) {
            Logger2.log(TAG, "setDataReport(int , String): exception. ");
        }
    }

    /**
     * 调用SDK私有方法
     *
     * @param key 类型
     * @param value 值
     */
    public void setDataReport(String key, float value) {
        // Only the exact key "FPS" is acted on, by forwarding the float as a string; any other key
        // does nothing.
        switch (key) {
            case "FPS":
                sendFpsData(String.valueOf(value));
                break;
            default:
                break;
        }
    }

    /**
     * 调用SDK私有方法
     *
     * @param key 类型
     * @param obj 值
     */
    public void setDataReport(String key, String obj) {
        try {
            // A null obj becomes the string "null", and a null key throws from the string switch
            // and is caught below.
            String value = String.valueOf(obj);
            switch (key) {
                case "MapID":
                    handleMapId(value);
                    ReportState.setMapId(value);
                    break;
                case "FpsDirty":
                    VmpReport.setDisabled(value);
                    // setDisabled must run first because sendGamePowerMode reads
                    // VmpReport.disabled.
                    sendGamePowerMode();
                    break;
                case "PicQuality":
                    VmpReport.putExtra(ReportKey.MODEL_LEVEL.getValue(), value);
                    // The quality must be stored first. sendGamePicQuality reads
                    // ReportState.getPicQuality to build the payload.
                    ReportState.setPicQuality(value);
                    sendGamePicQuality();
                    break;
                case "Resolution":
                    VmpReport.putExtra(ReportKey.HD_MODEL.getValue(), value);
                    ReportState.setResolution(value);
                    break;
                case "HighFrameMode":
                    VmpReport.putExtra(ReportKey.FPS_TARGET.getValue(), value);
                    ReportState.setHighFrameMode(value);
                    break;
                case "MatchState":
                    VmpReport.putExtra("matchState", value);
                    VmpReport.setFpsState(value);
                    // The value is stored and the FPS state set before the match-state handling,
                    // which may send a scene and resume or pause the report thread.
                    handleMatchStateChange(value);
                    break;
                case "DynamicSetting":
                    VmpReport.reportSettings(value);
                    break;
                case "OpenID":
                    ReportState.setOpenId(value);
                    break;
                case "UserCount":
                    VmpReport.putExtra(ReportKey.USERS_COUNT.getValue(), value);
                    sendUserCount(value);
                    break;
                case "OtherInfo":
                    VmpReport.putExtra("OtherInfo", value);
                    sendOtherInfo(value);
                    break;
                default:
                    // Unknown keys are stored under their own name and forwarded as generic game
                    // info.
                    VmpReport.putExtra(key, value);
                    sendGameInfo(key, value);
                    break;
            }
        }catch (Throwable e) {
            Logger2.log(TAG, "setDataReport: exception.");
        }
    }

    public void setFpsDataReport(float fps) {
        Logger2.log(TAG, "setFpsDataReport: fps: " + fps);
        try {
            // The game's own samples take the place of the report thread's, so a running thread is
            // paused. With no thread, isReportThreadRunning returns true and stopReportThread does
            // nothing.
            if (isReportThreadRunning()) {
                Logger2.log(TAG, "setFpsDataReport: ReportThread is running, suspend it.");
                stopReportThread();
            }
            // The sample is reported to VmpReport before it is forwarded to the chosen SDK.
            VmpReport.reportFpsLimited(fps);
            sendFpsData(String.valueOf(fps));
        }catch (Throwable e){
            e.printStackTrace();
            Logger2.log(TAG, "setFpsDataReport: fps exception.");
        }
    }


    /**
     * 上报游戏帧数据
     *
     * @param fps    游戏帧率
     * @param allFps 游戏所有帧
     */
    public void setFpsDataReport(float fps, int allFps) {
        // Unlike the single-argument overload, this one neither pauses the report thread nor
        // catches exceptions.
        VmpReport.reportFps(fps, allFps);
        sendFpsData(String.valueOf(fps));
    }

    /**
     * 设置上报帧率的时间间隔
     *
     * @param interval 时间间隔
     */
    public void setFpsReportFrequency(int interval) {
        // The value is passed on unchanged; its unit is whatever ReportState expects.
        ReportState.setInterval(interval);
    }

    /**
     * Acts only when the manufacturer matches and the API level is above 22, so 23 and up; setting
     * 0 cancels the core binding, 1 sets it, and any other value does nothing.
     */
    public void checkHuaweiMate8(int threadId, int setting) {
        Logger2.log(TAG, "checkHuaweiMate8: ");
        String manufacture = DeviceInfo.getManufacturer().toLowerCase(Locale.ROOT);
        if (manufacture.compareTo("huawei") == 0 && DeviceInfo.getSdkInt() > 22) {
            Logger2.log(TAG, "checkHuawei: android sdk > 22.");
            if (0 == setting) {
                nativeHuaweiCancelBigCore(threadId);
            }
            if (1 == setting) {
                nativeHuaweiSetBigCore(threadId);
            }
        }
    }

    public void setThreadStatus(int threadid, int setting) {
        try {
            // -1 stands for the calling thread, whose kernel thread ID is taken from
            // Process.myTid.
            if (-1 == threadid) {threadid = android.os.Process.myTid();}
            Logger2.log(TAG, "threadid: " + threadid );

            // VIVO2 gets the thread hint through its proxy; every other type, UNKOWN included,
            // goes to checkHuaweiMate8, which applies its own manufacturer and API checks. Both
            // paths report the hint.
            switch (mSdkType) {
                case VIVO2:
                    GameDataSender.sendThread(threadid, setting, vivo2Sdk);
                    VmpReport.reportSendThreadInfo(threadid, setting);
                    break;
                default:
                    checkHuaweiMate8(threadid, setting);
                    VmpReport.reportSendThreadInfo(threadid, setting);
                    break;
            }
        }catch (Throwable e) {
            e.printStackTrace();
            Logger2.log(TAG, "setThreadStatus: exception.");
        }
    }

    /**
     * 根据场景通知SDK优化配置接口
     *
     * @param scene          游戏场景
     * @param loadingPercent 场景加载百分比
     * @param gamePattern    游戏模式
     * @return errorCode     错误码，异常时为-1
     */
    public int notifyGameScene(GScene scene, int loadingPercent, int gamePattern) {
        // Handles only HUAWEI, SAMSUNG, VIVO and XIAOMI; every other type returns the
        // not-supported code, and any throwable returns -1 instead of an error code.
        ErrorCode errorCode = ErrorCode.VMP_SUCCESS;
        try {
            switch (mSdkType) {
                case HUAWEI:
                    Logger2.log(TAG, "start to notifyGameScene in huawei sdk.");
                    errorCode = huaweiSdk.applyScene(scene, loadingPercent, gamePattern);
                    break;
                case SAMSUNG:
                    Logger2.log(TAG, "start to notifyGameScene in samsung sdk.");
                    errorCode = samsungSdk.notifyGameScene(scene, loadingPercent, gamePattern);
                    break;
                case VIVO:
                    Logger2.log(TAG, "start to notifyGameScene in vivo sdk.");
                    errorCode = vivoSdk.notifyGameScene(scene, loadingPercent, gamePattern);
                    break;
                case XIAOMI:
                    Logger2.log(TAG, "start to notifyGameScene in xiaomi sdk.");
                    errorCode = xiaomiSdk.notifyScene(scene, loadingPercent, gamePattern);
                    break;
                default:
                    errorCode = ErrorCode.ERROR_MOBILE_NOT_SUPPORT_SDK;
                    break;
            }
        }catch (Throwable e) {
            Logger2.log(TAG, "notifyGameScene: exception.");
            return -1;
        }
        return errorCode.getCode();
    }

    /**
     * SDK私有接口
     */
    public void notifyGameSceneToSystem(int first, int second, int third, String fourth) {
        // For HUAWEI2, XIAOMI, OPPO and VIVO2 the scene change is always recorded in VmpReport
        // along with the scene flag, but sent to the SDK only when scene support is on; other
        // types neither record nor send.
        try {
            switch (mSdkType) {
                case HUAWEI2:
                    VmpReport.changeScene(first, second, third, sceneSupported);
                    if (sceneSupported) {
                        GameDataSender.sendScene(first, second, third, fourth, huawei2Sdk);
                    }
                    break;
                case XIAOMI:
                    VmpReport.changeScene(first, second, third, sceneSupported);
                    if (sceneSupported) {
                        Logger2.log(TAG, "XIAOMI dealSceneForXiaomi");
                        GameDataSender.sendScene(first, second, third, fourth, xiaomiSdk);
                    }
                    break;
                case OPPO:
                    VmpReport.changeScene(first, second, third, sceneSupported);
                    if (sceneSupported) {
                        GameDataSender.sendScene(first, second, third, fourth, oppoSdk);
                    }
                    break;
                case VIVO2:
                    VmpReport.changeScene(first, second, third, sceneSupported);
                    if (sceneSupported) {
                        GameDataSender.sendScene(first, second, third, fourth, vivo2Sdk);
                    }
                    break;
                default:
                    break;
            }
        }catch (Throwable e) {
            e.printStackTrace();
            Logger2.log(TAG, "notifyGameSceneToSystem: exception.");
        }
    }

    /**
     * 获取SDK类型
     *
     * @return 返回SDK的类型
     */
    public String getSdkType() {
        return mSdkType.getName();
    }


    /**
     * 获取虚拟号
     *
     * @return 返回虚拟号
     */
    public String getVmpNumber() {
        return ReportState.getVmpNumber();
    }

    /**
     * 注销注册的回调
     *
     * @return true   注销成功
     * false  注销失败
     */
    public boolean unRegisterCallBack() {
        // HUAWEI ignores the unregister result, so the code stays VMP_SUCCESS; SAMSUNG, VIVO and
        // XIAOMI return their own result, and other types return the not-supported code. The
        // result is reported on every path that does not throw, and true means VMP_SUCCESS.
        boolean result = false;
        try {
            ErrorCode errorCode = ErrorCode.VMP_SUCCESS;
            switch (mSdkType) {
                case HUAWEI:
                    Logger2.log(TAG, "unRegisterCallBack: huawei.");
                    huaweiSdk.unregisterCallback();
                    break;
                case SAMSUNG:
                    Logger2.log(TAG, "unRegisterCallBack: samsung.");
                    errorCode = samsungSdk.unregisterCallback();
                    break;
                case VIVO:
                    Logger2.log(TAG, "unRegisterCallBack: vivo.");
                    errorCode = vivoSdk.unregisterCallback();
                    break;
                case XIAOMI:
                    Logger2.log(TAG, "unRegisterCallBack: xiaomi.");
                    errorCode = xiaomiSdk.release();
                    break;
                default:
                    errorCode = ErrorCode.ERROR_MOBILE_NOT_SUPPORT_SDK;
                    break;
            }
            Map<String, String> extraInfo = new HashMap<String, String>();
            extraInfo.put("result", String.valueOf(errorCode.getCode()));
            VmpReport.reportUnregCall(extraInfo);
            if (ErrorCode.VMP_SUCCESS == errorCode) {
                result = true;
            } else {
                result = false;
            }
        }catch (Throwable e) {
            Logger2.log(TAG, "unRegisterCallBack: exception.");
            result = false;
        }
        return result;
    }

    /**
     * 获取电池温度
     *
     * @return 返回电池温度
     */
    public String getBatteryTemperature() {
        // "-1" is returned until the registration worker has created the battery receiver.
        String result = "-1";
        if (null != batteryReceiver) {
            result = batteryReceiver.getTemperature();
        }
        return result;
    }

    /**
     * 获取手机温度
     *
     * @return 返回手机温度
     */
    public int getPhoneTemperature() {
        // Only VIVO and VIVO2 can supply a temperature; other types, or a null proxy, give -1.
        int phoneTemp = -1;
        switch (mSdkType) {
            case VIVO:
                if (null != vivoSdk) { phoneTemp = vivoSdk.getTemperature(); }
                break;
            case VIVO2:
                if (null != vivo2Sdk) { phoneTemp = vivo2Sdk.getTemperature(); }
                break;
            default:
                break;
        }
        return phoneTemp;
    }

    /**
     * 获取手机信息
     *
     * @return 返回手机信息
     */
    public String getPhoneInfo() {
        // Only HUAWEI2 supplies device info; other types and any throwable leave "None".
        String result = "None";
        try {
            switch (mSdkType) {
                case HUAWEI2:
                    result = huawei2Sdk.getDeviceInfo();
                    break;
                default:
                    break;
            }
        }catch(Throwable e) {
            Logger2.log(TAG, "getPhoneInfo: exception.");
        }
        return result;
    }
}
