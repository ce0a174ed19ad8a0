/*
 * FPS and FPS2 have the same names as the type strings StrategyFactory passes on.
 */
package com.tencent.vmp.strategy;

public enum FpsStrategyType {
    NONE, FPS, FPS2
}
