/*
 * Implemented by the game; BatteryInfoReceiver calls it only when the battery level it computes
 * changes.
 */
package com.tencent.vmp;

/**
 * Implemented by the game. The SDK calls it with a quality name (HIGH, MIDDLE, LOW or DEFAULT)
 * whenever the device asks for a change of special effects.
 */
public interface GCallBack {
    void changeSpecialEffects(String level);
}
