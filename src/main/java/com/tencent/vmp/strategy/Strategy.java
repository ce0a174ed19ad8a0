/*
 * Setters configure a strategy, then any number of addFps calls feed samples and finish evaluates
 * them; BaseStrategy gives the shared implementation. setParams takes its sixteen values in the
 * order of FpsStrategyConfig2's fields.
 */
package com.tencent.vmp.strategy;

import com.tencent.vmp.GCallBack;

/**
 * An FPS strategy as VmpReport drives it: samples go in through addFps, finish evaluates them.
 */
public interface Strategy {
    void setCallback(GCallBack callBack);

    void addFps(float fps);

    void finish();

    void setFpsStart(float fps);

    void setFpsEnd(float fps);

    void setParams(int headDropCount, int tailDropCount, int blockCount, int varianceThreshold,
                   float varianceFactor, int maxBlockPenalty, int lowFpsLimit, int lowFpsScore,
                   int midFpsLimit, int midFpsSlope, int midFpsOffset, int highFpsSlope,
                   int highFpsOffset, int maxFpsScore, float scoreFactor, int goodScore);
}
