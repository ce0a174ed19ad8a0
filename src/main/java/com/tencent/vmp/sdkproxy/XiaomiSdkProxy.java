/*
 * Keeps one shared instance that forwards game scenes to the com.e.a.b calls and turns com.e.a.a
 * thermal callbacks into picture-quality changes for the game. checkAvailability must run first:
 * it stores com.e.a.b.a() in the available flag, and register and notifyScene return
 * XIAOMI_MOBILE_NOT_SUPPORT_SDK until that flag is true. register installs a listener that maps
 * each level to a GPicQuality, reports it, stores it and hands its name to the game's GCallBack.
 * release clears the flag and the held listener, so the cycle restarts with checkAvailability.
 */
package com.tencent.vmp.sdkproxy;

import android.content.Context;

import com.tencent.vmp.GCallBack;
import com.tencent.vmp.GPicQuality;
import com.tencent.vmp.GScene;
import com.tencent.vmp.report.ErrorCode;
import com.tencent.vmp.report.VmpReport;
import com.tencent.vmp.utils.Logger2;

public class XiaomiSdkProxy extends SdkProxy{
    static final String TAG = XiaomiSdkProxy.class.getSimpleName();

    private GPicQuality quality  = null;
    /**
     * Gate for register and notifyScene; only checkAvailability sets it and release clears it.
     */
    private boolean available = false;
    /**
     * Holds the listener most recently created by register; callbacks from any other listener
     * object are ignored, and null after release silences all of them.
     */
    private volatile com.e.a.a thermalListener = null;

    /**
     * volatile is needed for the double-checked locking in getInstance, so another thread never
     * sees a partly built object.
     */
    private static volatile XiaomiSdkProxy instance = null;

    /**
     * Builds the JSON by hand; for example GAME_LAUNCH_END with aiConfig 1 and psConfig 0 gives
     * {"sceneId":2,"aiConfig":1,"psConfig":0}, the scene code staying an unquoted number.
     */
    private ErrorCode notifyXiaomiScene(GScene scene, int aiConfig, int psConfig) {
        if (!available) {
            Logger2.log(TAG, "xiami notify check sdk failed.");
            return ErrorCode.XIAOMI_MOBILE_NOT_SUPPORT_SDK;
        } else {
            try {
                // A null scene throws inside toSceneCode's switch; the catch below turns that into
                // XIAOMI_MOBILE_NOTIFY_GAME_SECENE_FAILED.
                String message = "{\"sceneId\":" + this.toSceneCode(scene) + ",";

                message += "\"aiConfig\":" + String.valueOf(aiConfig) + ",";
                message += "\"psConfig\":" + String.valueOf(psConfig);

                message += "}";
                com.e.a.b.b(message);
                Logger2.log(TAG, "notifyGameScene: " + message);
            } catch (Exception e) {
                Logger2.log(TAG, "notifyGameScene failed.");
                return ErrorCode.XIAOMI_MOBILE_NOTIFY_GAME_SECENE_FAILED;
            }

            return ErrorCode.VMP_SUCCESS;
        }

    }



    private void setQuality(GPicQuality quality) {
        this.quality = quality;
    }

    /**
     * Higher levels mean lower quality: 0 is HIGH, 1 MIDDLE, 2 LOW, and any other value, negatives
     * included, falls to DEFAULT.
     */
    private GPicQuality toPicQuality(int level){
        GPicQuality gPicQuality;

        switch (level) {
            case 0:
                gPicQuality = GPicQuality.HIGH;
                break;
            case 1:
                gPicQuality = GPicQuality.MIDDLE;
                break;
            case 2:
                gPicQuality = GPicQuality.LOW;
                break;
            default:
                gPicQuality = GPicQuality.DEFAULT;
        }
        return gPicQuality;

    }
    /**
     * GAME_INSCENE and every scene not listed share code "7"; codes 5 and 6 are never produced.
     */
    private String toSceneCode(GScene scene) {
        String sceneCode;
        switch (scene) {
            case GAME_LAUNCH_BEGIN:
                sceneCode = "1";
                break;
            case GAME_LAUNCH_END:
                sceneCode = "2";
                break;
            case GAME_SCENECHANGE_BEGIN:
                sceneCode = "3";
                break;
            case GAME_SCENECHANGE_END:
                sceneCode = "4";
                break;
            case GAME_INSCENE:
                sceneCode = "7";
                break;
            default:
                sceneCode = "7";
        }

        return sceneCode;
    }

    public static XiaomiSdkProxy getInstance(){
        if (instance == null){
            // The second null check inside the lock stops two threads that both saw null from each
            // creating an instance.
            synchronized (XiaomiSdkProxy.class){
                if (instance == null){
                    instance = new XiaomiSdkProxy();
                }
            }
        }
        return instance;
    }


    /**
     * 渠道类型
     */
    @Override
    public int getSdkType(){
        // This value also reaches the thermal report as the channel string "0".
        return 0;
    }

    /**
     * 注册渠道消息回调
     */
    public ErrorCode register(Context context, final GCallBack callBack){
        if (!available) {
            Logger2.log(TAG, "xiaomi register check sdk failed.");
            return ErrorCode.XIAOMI_MOBILE_NOT_SUPPORT_SDK;
        } else {
            // 温控等级变化时映射为画质并回调给游戏
            com.e.a.a listener = new com.e.a.a() {
                @Override
                public void onThermalControlChanged(int level) {
                    // The xiaomi SDK keeps a released listener, so it tells nothing from then on.
                    if (thermalListener != this) {
                        return;
                    }
                    Logger2.log(TAG, "onThermalLevelChanged: level: " + String.valueOf(level));
                    GPicQuality picQuality = toPicQuality(level);
                    // Reporting and storing happen before the game callback, so a throwing
                    // callback cannot skip them.
                    VmpReport.reportGcChange(level, String.valueOf(getSdkType()), picQuality.toString());
                    setQuality(picQuality);
                    callBack.changeSpecialEffects(picQuality.name());
                }
            };
            // Assigned before the com.e.a.b.a call, so a callback that arrives during that call
            // already passes the identity check.
            thermalListener = listener;
            try {
                com.e.a.b.a(context, listener);
            } catch (Exception e) {
                Logger2.log(TAG, "xiaomi  registergame failed.");
                return ErrorCode.XIAOMI_MOBILE_REGISTER_FAILED;
            }

            return ErrorCode.VMP_SUCCESS;
        }
    }

    /**
     * 通知场景
     */
    public ErrorCode notifyScene(GScene scene, int aiConfig, int psConfig){
        return notifyXiaomiScene(scene, aiConfig, psConfig);
    }

    /**
     * Not gated by available, unlike register and notifyScene; a failure is only logged and the
     * caller gets no error code.
     */
    public void updateGameInfo(String gameInfoJson) {
        try{
            Logger2.log(TAG, "XIAOMI updateGameInfo.");
            com.e.a.b.a(gameInfoJson);
            Logger2.log(TAG, "updateGameInfo: " + gameInfoJson);
        }catch (Exception e){
            Logger2.log(TAG, "updateGameInfo: failed.");
        }

    }

    /**
     * 检查SDK可用性
     */
    public ErrorCode checkAvailability() {
        Logger2.log(TAG, "checking XiaoMi sdk....");
        // Each call overwrites the flag, so a later failing check turns off an earlier success.
        this.available = com.e.a.b.a();
        if (this.available) {
            Logger2.log(TAG, "isAvailable: XiaoMi sdk is support.");
            return ErrorCode.VMP_SUCCESS;
        }
        return ErrorCode.XIAOMI_MOBILE_NOT_SUPPORT_SDK;
    }

    /**
     * SDK释放接口
     */
    public ErrorCode release(){
        // The registered listener is dropped on this side, and register and notifyScene wait
        // for checkAvailability again.
        thermalListener = null;
        // Only local state changes here; nothing is sent to the com.e.a classes.
        available = false;
        return ErrorCode.VMP_SUCCESS;
    }
}
