// Stand-in for the sign-in SDK: the set-up values MsdkPlugin fills before WGPlatform.Initialized.
package com.tencent.msdk.api;

public class MsdkBaseInfo {
    public String qqAppId;
    public String wxAppId;
    public String msdkKey;
    public String offerId;
}
