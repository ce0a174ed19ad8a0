/*
 * Drives one scripted game session under Robolectric and prints what the SDK layers recorded;
 * nothing is asserted. play first prepares the device: a sticky battery broadcast, the
 * manufacturer taken from the maker property, and for two maker values either a bound service or
 * an installed device object. A worker thread then makes the PerformanceAdjuster calls, from
 * registration to unregistration. Only after join does the main thread set up an activity and make
 * the sign-in and APM calls. Idling the main looper runs queued work before the recorded events,
 * call lists and selected log tags are printed.
 */
package example;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.BatteryManager;
import android.os.Looper;

import androidx.test.platform.app.InstrumentationRegistry;

import com.tencent.beacon.event.UserAction;
import com.tencent.gcloud.msdk.InitializeInfo;
import com.tencent.gcloud.msdk.MsdkPlugin;
import com.tencent.hawk.bridge.HawkAgent;
import com.tencent.hawk.bridge.TApmAgent;
import com.tencent.msdk.api.WGPlatform;
import com.tencent.vmp.GCallBack;
import com.tencent.vmp.GScene;
import com.tencent.vmp.PerformanceAdjuster;
import com.tencent.vmp.sdkproxy.VivoService;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowLog;

import java.util.Map;

import static org.robolectric.Shadows.shadowOf;

/**
 * An example game: it does the game's part on the phone of the maker -Dmaker names (samsung,
 * huawei, xiaomi, vivo, vivo2, oppo; none: a phone without a maker SDK) and prints what came
 * back. Run by the README's start command; it is no test and asserts nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class ExampleGame {
    /**
     * Passed to registerCallBack; StrategyFactory maps exactly this package name to
     * FpsMinStrategy, so changing it changes which strategy the session gets.
     */
    private static final String GAME = "com.tencent.tmgp.nssGame";

    private static void print(String line) {
        System.out.println("[game] " + line);
    }

    @Test
    public void play() throws Exception {
        // An unset property gives the empty string, which matches no switch case below, so every
        // switch takes its default branch and the manufacturer is set to empty.
        final String maker = System.getProperty("maker", "");
        final Application app = RuntimeEnvironment.getApplication();
        stubs.ConfigCdn.start();
        // The extra is in tenths of a degree, so BatteryInfoReceiver turns 352 into 35.2. Because
        // the broadcast is sticky, a receiver registered for ACTION_BATTERY_CHANGED after this
        // line still gets it.
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_TEMPERATURE, 352));
        // The maker value ending in 2 is set under its base name, so both variants report the same
        // manufacturer. They differ only in the service binding and the PerfSdkMon started inside
        // this branch.
        ShadowBuild.setManufacturer(maker.equals("vivo2") ? "vivo" : maker);
        if (maker.equals("vivo2")) {
            stubs.PerfSdkMon.start();
            InstrumentationRegistry.getInstrumentation().runOnMainSync(new Runnable() {
                @Override
                public void run() {
                    // After this, a bindService call with an Intent for VivoService connects to
                    // the binder from onBind(null) instead of finding no service.
                    VivoService service = Robolectric.buildService(VivoService.class).create().get();
                    shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(new Intent(app, VivoService.class),
                            new ComponentName(app, VivoService.class), service.onBind(null));
                }
            });
        }
        // This is non-null for one maker value only. raiseThermalEvent and printDeviceRecords
        // dereference it only in that value's case, so the other branches never touch the null.
        final stubs.IOIfaceDevice oppo = maker.equals("oppo") ? stubs.IOIfaceDevice.install() : null;

        final PerformanceAdjuster adjuster = new PerformanceAdjuster();
        final GCallBack callBack = new GCallBack() {
            @Override
            public void changeSpecialEffects(String level) {
                print("special effects -> " + level);
            }
        };
        Thread gameThread = new Thread(new Runnable() {
            @Override
            public void run() {
                // Each result is printed rather than checked, so a false registration still lets
                // the rest of the script run against the adjuster.
                boolean registered = adjuster.registerCallBack(app, GAME, "openid-1", "channel-1", "HHmm", callBack);
                print("registerCallBack: " + registered + ", sdk type: " + adjuster.getSdkType());
                adjuster.setDataReport("MapID", "lobbyload");
                adjuster.setDataReport("MatchState", "go");
                adjuster.setFpsReportFrequency(10);
                // Thirty samples 100 ms apart cover about three seconds; i % 5 cycles the value
                // through 55, 56, 57, 58, 59 and back to 55, an average of 57.
                for (int i = 0; i < 30; i++) {
                    adjuster.setFpsDataReport(55f + i % 5);
                    adjuster.setDataReport("FPS", 55f + i % 5);
                    sleep(100);
                }
                print("notifyGameScene: " + adjuster.notifyGameScene(GScene.GAME_INSCENE, 1, 2));
                adjuster.notifyGameSceneToSystem(101, 3, 1, "");
                print("battery temperature: " + adjuster.getBatteryTemperature());
                // The thermal event comes between the battery and phone temperature reads, so only
                // the second read happens after the maker's event.
                raiseThermalEvent(maker, oppo);
                print("phone temperature: " + adjuster.getPhoneTemperature());
                adjuster.setDataReport("MatchState", "end");
                print("unRegisterCallBack: " + adjuster.unRegisterCallBack());
            }
        });
        // join makes the main-thread steps below start only after unRegisterCallBack has returned
        // and its result has been printed.
        gameThread.start();
        gameThread.join();

        // A one-element array lets the anonymous Runnable hand the built activity out, since it
        // can only capture effectively final locals.
        final Activity[] activity = new Activity[1];
        InstrumentationRegistry.getInstrumentation().runOnMainSync(new Runnable() {
            @Override
            public void run() {
                // setup() takes the activity through create, start and resume before
                // Cocos2dxActivity and the plugin receive it.
                activity[0] = Robolectric.buildActivity(Activity.class).setup().get();
                Cocos2dxActivity.setContext(activity[0]);
                InitializeInfo info = new InitializeInfo();
                info.QQAppId = "qq-app";
                info.QQAppKey = "qq-key";
                info.WXAppId = "wx-app";
                info.MsdkKey = "msdk-key";
                // initialize comes before attach, resume and newIntent; OfferId is left unset, and
                // QQAppId, QQAppKey and MsdkKey are filled.
                MsdkPlugin.Instance.initialize(info);
                MsdkPlugin.Instance.attach(activity[0]);
                MsdkPlugin.Instance.resume();
                MsdkPlugin.Instance.newIntent(new Intent().putExtra("platformId", "wechat"));
            }
        });
        TApmAgent.setGameType(1);
        TApmAgent.setAppId("apm-app");
        TApmAgent.markLevelLoad("lobby", 3);
        TApmAgent.initHawk("vendor", "renderer", "version");
        // Runs everything queued on the main looper, such as Handler posts made during the
        // session, so their effects exist before anything is printed.
        shadowOf(Looper.getMainLooper()).idle();

        for (Map<String, String> event : UserAction.events) {
            print("report " + event);
        }
        print("sign-in SDK calls: " + WGPlatform.calls);
        print("APM agent calls: " + HawkAgent.calls);
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            // Only these two tags are printed; HawkLogger writes under TApmAgent, so its lines are
            // not shown here.
            if (item.tag.equals("hwthread") || item.tag.equals("MsdkAdapter")) {
                print("native " + item.tag + ": " + item.msg);
            }
        }
        printDeviceRecords(maker, oppo);
    }

    /**
     * Restores the interrupt flag instead of swallowing it; with the flag set, every later sleep
     * call returns at once.
     */
    private static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /**
     * The device gets hot: the maker's stand-in raises its thermal event.
     */
    private static void raiseThermalEvent(String maker, stubs.IOIfaceDevice oppo) {
        // Any exception from a maker call is caught and printed, so the phone temperature read and
        // unregistration still run.
        try {
            switch (maker) {
                case "samsung":
                    com.branefen.listener.GameSdkManager.raiseTempWarning(1);
                    break;
                case "huawei":
                    com.hw.perf.game.sdk.GameSdkClient.pushTemperature(3);
                    break;
                case "xiaomi":
                    com.e.a.b.raiseThermalControl(2);
                    break;
                case "vivo":
                case "vivo2":
                    // Nothing is called here: the field is set and the thread waits 5.5 s, so only
                    // code that reads the field during that wait can see the change.
                    com.vivo.vivogamesdk.VivoSDKUtil.freqLimitLevel = 3;
                    sleep(5500);
                    break;
                case "oppo":
                    oppo.notifyCpuLevel(2);
                    break;
                default:
                    print("no maker SDK: no thermal event");
                    break;
            }
        } catch (Exception e) {
            print("thermal event failed: " + e);
        }
    }

    /**
     * The plain vivo value falls into default and prints nothing; only the variant ending in 2 has
     * PerfSdkMon records.
     */
    private static void printDeviceRecords(String maker, stubs.IOIfaceDevice oppo) {
        switch (maker) {
            case "samsung":
                print("samsung scene levels: " + com.branefen.listener.GameSdkManager.levels);
                break;
            case "huawei":
                print("huawei2 received: " + com.hw.perf.game.sdk.GameSdkClient.received);
                break;
            case "xiaomi":
                print("xiaomi game info: " + com.e.a.b.gameInfos + " scenes: " + com.e.a.b.scenes);
                break;
            case "vivo2":
                print("perfsdkmon received: " + stubs.PerfSdkMon.received);
                break;
            case "oppo":
                print("oppo configs: " + oppo.configs);
                break;
            default:
                break;
        }
    }
}
