/*
 * Stand-in for xiaomi's thermal control listener type.
 */
package com.e.a;

public interface a {
    void onThermalControlChanged(int level);
}
