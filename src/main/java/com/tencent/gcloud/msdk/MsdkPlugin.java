/*
 * Bridges an Android activity's lifecycle to the MSDK platform and to native code in the
 * MsdkAdapter library through one static plugin instance. The caller stores settings with
 * initialize before onInitialize runs. onInitialize sets up MSDK only when the QQ app id and key,
 * WeChat app id and MSDK key are all non-null, then keeps the activity and passes the settings to
 * native code. Later lifecycle callbacks go to WGPlatform, and new intents that carry a wake-up
 * extra notify native code before MSDK handles them.
 */
package com.tencent.gcloud.msdk;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.tencent.gcloud.Plugin;
import com.tencent.msdk.api.MsdkBaseInfo;
import com.tencent.msdk.api.WGPlatform;
import com.tencent.msdk.tools.Logger;

public class MsdkPlugin extends Plugin {
    public static MsdkPlugin Instance;
    static String tag;
    static {
        System.loadLibrary("MsdkAdapter");
    }

   static {
        Instance = new MsdkPlugin();
        tag = "MsdkPlugin";
    }

    Activity activity;

    /**
     * Stays null until initialize is called; onInitialize then skips MSDK setup but still calls
     * native initialization with null.
     */
    InitializeInfo initializeInfo;

    public void initialize(InitializeInfo info)
    {
        initializeInfo = info;
    }

    private native void onNativeInitialize(Activity act,InitializeInfo info);

    @Override
    protected boolean onInitialize(Activity act) {
        Log.i(tag, "onInitialize");
        // Returning here skips storing the activity and the native call entirely.
        if (WGPlatform.IsDifferentActivity(act))
            return false;

        if (initializeInfo != null)
        {
            if (initializeInfo.QQAppId != null && initializeInfo.QQAppKey != null
                    && initializeInfo.WXAppId != null && initializeInfo.MsdkKey != null)
            {
                Log.i(tag, "MSDK Attached to GCloud init");
                MsdkBaseInfo info = new MsdkBaseInfo();
                info.qqAppId = initializeInfo.QQAppId;
                info.wxAppId = initializeInfo.WXAppId;
                info.msdkKey = initializeInfo.MsdkKey;
                // A null or empty OfferId falls back to a fixed default, which is logged.
                if (initializeInfo.OfferId == null || initializeInfo.OfferId.isEmpty())
                {
                    info.offerId = "OFFER_ID_PLACEHOLDER";
                    Log.i(tag,"use default offerid:" + info.offerId);
                }
                else
                    info.offerId = initializeInfo.OfferId;

                // Base info is registered and permissions set before the launching intent is
                // passed to handleCallback.
                WGPlatform.Initialized(act, info);
                WGPlatform.WGSetPermission(16777215);
                Logger.d(act.getIntent());
                WGPlatform.handleCallback(act.getIntent());
            }
            else
            {
                Log.i(tag,"MSDK Attached to Gcloud not init");
            }
        }

        // Kept so onDestroy can hand it to WGPlatform.
        this.activity = act;

        onNativeInitialize(act,initializeInfo);



        return true;
    }

    @Override
    protected void onStart() {
        Log.i(tag, "onStart");
    }

    @Override
    protected void onResume() {
        Log.i(tag, "onResume");
        WGPlatform.onResume();
    }

    @Override
    protected void onPause() {
        Log.i(tag, "onPause");
        WGPlatform.onPause();
    }

    @Override
    protected void onStop() {
        Log.i(tag, "onStop");
        WGPlatform.onStop();
    }

    @Override
    protected void onDestroy()  {
        Log.i(tag, "onDestroy");
        WGPlatform.onDestory(this.activity);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // Any non-empty wake-up extra found by getPlatformId tells native code the app was woken
        // up; the intent reaches handleCallback either way.
        Bundle bundle = intent.getExtras();
        if (bundle != null)
        {
            String platformid = getPlatformId(bundle);
            if(!isEmpty(platformid))
            {
                hasBeenWokenup();
            }
        }
        WGPlatform.handleCallback(intent);
    }

    @Override
    protected void onRestart(){
        Log.i(tag, "OnRestart");
        WGPlatform.onRestart();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.i(tag, "onActivityResult");
        WGPlatform.onActivityResult(requestCode, resultCode, data);
    }

    // Takes the first non-empty value among the known wake-up extras.
    private String getPlatformId(Bundle bundle) {
        String platformid = "";
        if (bundle == null) {
            return platformid;
        }

        // Lookup order sets priority: for example, an empty "platformId" with "platform" set to
        // "qq" returns "qq". If all five keys are missing, the result is null.
        platformid = bundle.getString("platformId");
        if (isEmpty(platformid)) {
            platformid = bundle.getString("platform");
            if (isEmpty(platformid)) {
                platformid = bundle.getString("current_uin");
                if (isEmpty(platformid)) {
                    platformid = bundle.getString("wx_callback");
                    if (isEmpty(platformid)) {
                        platformid = bundle.getString("KEY_REPORT_CHID");
                    }
                }
            }
        }

        Log.i(tag, "getPlatformId:" + platformid);
        return platformid;
    }

    private boolean isEmpty(String id) {
        // Null and zero-length strings count as empty; a whitespace-only string does not.
        return (id == null || id.length() == 0);
    }

    private native void hasBeenWokenup();
}
