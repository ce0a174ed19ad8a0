/*
 * Plain holder whose public fields are set directly before MsdkPlugin.initialize; nothing here
 * checks them.
 */
package com.tencent.gcloud.msdk;

/**
 * The keys the game hands to MsdkPlugin.initialize. QQAppId, QQAppKey and MsdkKey are required
 * for the sign-in SDK to be set up; an empty OfferId falls back to the default one.
 */
public class InitializeInfo {
    public String QQAppId;
    public String QQAppKey;
    public String WXAppId;
    public String MsdkKey;
    public String OfferId;
}
