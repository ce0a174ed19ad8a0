/*
 * Gives game engine code a static entry point to HawkAgent calls, finding the host Activity by
 * reflection according to the engine type in sGameType. getActivity resolves that Activity and
 * caches it, and runTaskInUiThread posts each forwarded call to its UI thread, or to a new thread
 * when no Activity is found. setGameType or setContextInfo must be called before the first
 * successful lookup, because a cached Activity is never looked up again. initHawk takes the
 * application context from that Activity and hands GPU strings to HawkAgent.hawkInit.
 */
package com.tencent.hawk.bridge;

import android.app.Activity;
import android.content.Context;
import android.opengl.GLES20;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class TApmAgent {

    private static final String CLASS_COCOS_ACTIVITY = "org.cocos2dx.lib.Cocos2dxActivity";

    private static final String CLASS_UNITY_PLAYER = "com.unity3d.player.UnityPlayer";

    /**
     * Once non-null this is returned on every later getActivity call, so a change of game type
     * after that point has no effect; it holds a strong reference to the Activity.
     */
    private static Activity localActivity;

    private static Handler sHandler = null;

    // 1 = Cocos2d-x, 2 = Unity, 3 = independent engine set via setContextInfo
    private static int sGameType = 1;

    private static WeakReference sContext = null;

    /**
     * Set by setContextInfo and read by getSRDActivity; both this and sMethodName must be non-null
     * for game type 3 to find an Activity.
     */
    private static String sFullClassName = null;

    private static String sMethodName = null;

    /**
     * Unlike RefInvoke, these helpers log reflective lookup and access exceptions and return null
     * instead of throwing, so callers only have to check the result.
     */
    private static class Reflection {

        /**
         * objVal is the receiver handed to Field.get; the caller here passes null, which reads a
         * static field.
         */
        private static Object getStaticField(String clsName, String fieldName, Object objVal) {
            Object ret = null;
            try {
                Class cls = Class.forName(clsName);
                Field field = cls.getDeclaredField(fieldName);
                field.setAccessible(true);
                ret = field.get(objVal);
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            } catch (NoSuchFieldException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }

            return ret;
        }

        /**
         * Uses getDeclaredMethod with setAccessible, so it can call a private static method
         * declared on the class itself; both callers pass null args with new Class[0], which
         * Method.invoke accepts for a method with no parameters.
         */
        private static Object invokeStaticMethod(String clsName, String methodName, Object[] args, Class[] argsType) {
            Object ret = null;
            try {
                Class cls = Class.forName(clsName);
                Method method = cls.getDeclaredMethod(methodName, argsType);
                if (method == null) {
                    HawkLogger.e("localMethod found error");
                } else {
                    method.setAccessible(true);
                    ret = method.invoke(null, args);
                }
            } catch (ClassNotFoundException e) {
                HawkLogger.e(e.getMessage());
                e.printStackTrace();
            } catch (NoSuchMethodException e1) {
                HawkLogger.e(e1.getMessage());
                e1.printStackTrace();
            } catch (InvocationTargetException e2) {
                HawkLogger.e(e2.getMessage());
                e2.printStackTrace();
            } catch (IllegalAccessException e3) {
                HawkLogger.e(e3.getMessage());
                e3.printStackTrace();
            } catch (Exception e4) {
                HawkLogger.e(e4.getMessage());
                e4.printStackTrace();
            }

            return ret;
        }
    }


    public static void setGameType(int gameType) {
        sGameType = gameType;
    }

    /**
     * TextUtils.isEmpty is true for null and for an empty string, so such an appId is dropped
     * silently, as are empty userId and levelName below; the tag methods forward without checks.
     */
    public static void setAppId(final String appId) {
        if(TextUtils.isEmpty(appId)){
            return;
        }

        runTaskInUiThread(new Runnable() {
            @Override
            public void run() {
                HawkAgent.setAppId(appId);
            }
        });
    }

    public static void setUserId(final String userId) {
        if(TextUtils.isEmpty(userId)){
            return;
        }

        runTaskInUiThread(new Runnable() {
            @Override
            public void run() {
                HawkAgent.setUserId(userId);
            }
        });
    }

    public static void enableDebugMode() {
        HawkAgent.enableDebugMode();
    }

    public static void beginTag(final String tagName) {
        runTaskInUiThread(new Runnable() {
            @Override
            public void run() {
                HawkAgent.beginTag(tagName);
            }
        });
    }

    public static void endTag() {
        runTaskInUiThread(new Runnable() {
            @Override
            public void run() {
                HawkAgent.endTag();
            }
        });
    }

    public static void markLevelLoad(final String levelName, final int itemCount) {
        if(TextUtils.isEmpty(levelName)) {
            return;
        }

        runTaskInUiThread(new Runnable() {
            @Override
            public void run() {
                HawkAgent.markLevelLoad(levelName, itemCount);
            }
        });
    }

    public static void markLevelLoadCompleted() {
        runTaskInUiThread(new Runnable() {
            @Override
            public void run() {
                HawkAgent.markLevelLoadCompleted();
            }
        });
    }

    public static void markLevelFin() {
        runTaskInUiThread(new Runnable() {
            @Override
            public void run() {
                HawkAgent.markLevelFin();
            }
        });
    }


    /**
     * Each call goes through getActivity, which repeats the reflective lookup while none has been
     * found. Without an Activity the task still runs, but on a fresh thread, so HawkAgent may then
     * be called off the UI thread and alongside other tasks.
     */
    private static void runTaskInUiThread(Runnable r) {
        Activity activity = getActivity();
        if (activity != null) {
            activity.runOnUiThread(r);
        } else {
            new Thread(r).start();
        }
    }


    /**
     * GLES20.glGetString returns values only when the calling thread has a current OpenGL ES
     * context; otherwise the three strings come back null.
     */
    public static void initHawk() {
        final Context applicationContext = getApplicationContext();

        if(applicationContext == null){
            HawkLogger.e("Context is null. tapm initialize terminated.");
            return;
        }

        final String renderer = GLES20.glGetString(GLES20.GL_RENDERER);
        final String version = GLES20.glGetString(GLES20.GL_VERSION);
        final String vendor = GLES20.glGetString(GLES20.GL_VENDOR);

        HawkLogger.d(renderer);
        HawkLogger.d(version);
        HawkLogger.d(vendor);

        sHandler = new Handler(Looper.getMainLooper());

        runTaskInUiThread(new Runnable() {
            @Override
            public void run() {
                // Running setBuildEnv inside the same task as hawkInit keeps the two calls in this
                // order on one thread.
                HawkAgent.setBuildEnv(1);
                HawkAgent.hawkInit(applicationContext, vendor, renderer, version);
            }
        });
    }

    /**
     * For callers that already hold the GPU strings, so no GL context is needed on the calling
     * thread; otherwise the same as the no-argument initHawk.
     */
    public static void initHawk(final String gpuvendor, final String gpurenderer, final String gpuversion) {
        final Context applicationContext = getApplicationContext();

        if (applicationContext == null) {
            HawkLogger.e("Context is null. tapm initialize terminated.");
            return;
        }

        sHandler = new Handler(Looper.getMainLooper());

        runTaskInUiThread(new Runnable() {
            @Override
            public void run() {
                HawkAgent.setBuildEnv(1);
                HawkAgent.hawkInit(applicationContext, gpuvendor, gpurenderer, gpuversion);

            }
        });
    }

    /**
     * A null result here makes both initHawk overloads log an error and stop.
     */
    private static Context getApplicationContext() {
        Activity activity = getActivity();
        if (null != activity) {
            return activity.getApplicationContext();
        }

        return null;
    }

    private static Activity getActivity() {
        if (localActivity != null) {
            return localActivity;
        }

        // For example, after setContextInfo sGameType is 3, so the registered static method is
        // invoked; a value outside 1 to 3 only logs, and the null result lets the next call try
        // again.
        switch (sGameType) {
            case 1:
                localActivity = getCocosActivity();
                break;
            case 2:
                localActivity = getUnityActivity();
                break;
            case 3:
                localActivity = getSRDActivity();
                break;
            default:
                HawkLogger.e("unknown game engine...");
                break;
        }

        return localActivity;
    }


    public static Activity getUnityActivity() {
        HawkLogger.d("try get unity activity");

        Activity activity = null;
        try {
            // Reads the static currentActivity field of the class named by CLASS_UNITY_PLAYER; the
            // result is kept only if it is an Activity.
            Object ret = Reflection.getStaticField(CLASS_UNITY_PLAYER, "currentActivity", null);
            if (ret != null && ret instanceof Activity) {
                activity = (Activity) ret;
            }
        } catch (Exception e) {
            HawkLogger.e("Failed to get the current activity from UnityPlayer");
            e.printStackTrace();
        }
        return activity;
    }

    public static Activity getCocosActivity() {
        HawkLogger.d("try get cocos activity");

        Activity activity = null;
        try {
            // Calls the static no-argument getContext method of the class named by
            // CLASS_COCOS_ACTIVITY; the result is kept only if it is an Activity.
            Object ret = Reflection.invokeStaticMethod(CLASS_COCOS_ACTIVITY, "getContext", null, new Class[0]);
            if (ret != null && ret instanceof Activity) {
                activity = (Activity) ret;
            }
        } catch (Exception e) {
            HawkLogger.e("Failed to get the current activity from Cocos2Dx");
            e.printStackTrace();
        }
        return activity;
    }


    /**
     * The key-value forwarders call HawkAgent directly on the caller's thread, with no Activity
     * lookup or UI-thread hop.
     */
    public static void putKVI(String key, int value){
        HawkAgent.putKVI(key, value);
    }

    public static void putKVArrI(String key, int[] value, int value_len){
        HawkAgent.putKVArrI(key, value, value_len);
    }

    public static void putKVD(String key, double value){
        HawkAgent.putKVD(key, value);
    }

    public static void putKVArrD(String key, double[] value){
        HawkAgent.putKVArrD(key, value);
    }

    public static void putKVS(String key, String value){
        HawkAgent.putKVS(key, value);
    }

    public static void putKVArrS(String key, JArrS value){
        HawkAgent.putKVArrS(key, value);
    }

    /**
     * Must run before the first successful Activity lookup, since a cached Activity ignores the
     * new names; the named method must be static, take no parameters and return an Activity.
     */
    public static void setContextInfo(String fullClassName, String getContextMethodName) {
        setGameType(3);
        sFullClassName = fullClassName;
        sMethodName = getContextMethodName;
    }

    public static Activity getSRDActivity(){
        HawkLogger.e("try get independent RD activity");
        Activity activity = null;
        if(sFullClassName != null && sMethodName != null) {
            try {
                Object ret = Reflection.invokeStaticMethod(sFullClassName, sMethodName, null, new Class[0]);
                if (ret != null && ret instanceof Activity) {
                    activity = (Activity) ret;
                    HawkLogger.e("get independent RD activity successed");
                }
            } catch (Exception e) {
                HawkLogger.e("Failed to get the current activity from independent RD engine");
                e.printStackTrace();
            }
        }else{
            HawkLogger.e("FullClassName or Method name is null");
        }
        return activity;
    }

    public static void postNTL(int NTL, int retryTimes) {
        HawkAgent.postNTL(NTL,retryTimes);
    }

    /**
     * checkDCLS always passes null to HawkAgent.checkDCLS and, like postNTL, runs on the caller's
     * thread.
     */
    public static int checkDCLS(){
        return HawkAgent.checkDCLS(null);
    }
}
