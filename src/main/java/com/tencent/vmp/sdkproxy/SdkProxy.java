/*
 * Subclasses override only the readings they have. getStatus follows getTemperature, so overriding
 * getTemperature alone changes both.
 */
package com.tencent.vmp.sdkproxy;

/**
 * Base of the vendor proxies. Each reading is -1 where a proxy has none.
 */
public abstract class SdkProxy {
    /**
     * The proxy's temperature reading, reported as the adjust temperature of each FPS sample.
     */
    public int getStatus() {
        return getTemperature();
    }

    public int getTemperature() {
        return -1;
    }

    public int getLevel() {
        return -1;
    }

    public int getSdkType() {
        return -1;
    }
}
