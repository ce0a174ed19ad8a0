/*
 * Stand-in for huawei's thermal API listener (compile only: nothing creates HuaweiSdkProxy).
 */
package com.hw.thermal.api;

public interface ThermalListener {
    void onThermalLevelChanged(int level);
}
