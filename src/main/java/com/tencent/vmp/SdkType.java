/*
 * name() gives the constant and getName the config string; for example, UNKOWN gives "unknown", so
 * compare config values with getName.
 */
package com.tencent.vmp;

/**
 * The vendor SDK in use. getName gives the name the cloud config lists use.
 */
public enum SdkType {
    UNKOWN("unknown"),
    HUAWEI("huawei"),
    HUAWEI2("huawei2"),
    SAMSUNG("samsung"),
    VIVO("vivo"),
    VIVO2("vivo2"),
    XIAOMI("xiaomi"),
    OPPO("oppo");

    private String name;

    SdkType(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
