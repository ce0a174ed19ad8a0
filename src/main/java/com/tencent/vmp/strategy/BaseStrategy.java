package com.tencent.vmp.strategy;

import com.tencent.vmp.GCallBack;

/**
 * Holds the callback and the thresholds and scoring parameters the strategies read.
 */
public abstract class BaseStrategy implements Strategy {
    GCallBack callBack;

    /**
     * Strategy 1: averages below lowFpsThreshold are LOW, from highFpsThreshold on HIGH.
     */
    float lowFpsThreshold;
    float highFpsThreshold;

    // Strategy 2 scoring, in the order setParams receives them.
    int headDropCount;
    int tailDropCount;
    int blockCount;
    float varianceThreshold;
    float varianceFactor;
    float maxBlockPenalty;
    float lowFpsLimit;
    float lowFpsScore;
    float midFpsLimit;
    float midFpsSlope;
    float midFpsOffset;
    float highFpsSlope;
    float highFpsOffset;
    float maxFpsScore;
    float scoreFactor;
    float goodScore;

    public abstract void addSample(float samplingValue);

    public abstract void update();

    @Override
    public void setCallback(GCallBack callBack) {
        this.callBack = callBack;
    }

    @Override
    public void addFps(float fps) {
        addSample(fps);
    }

    @Override
    public void finish() {
        update();
    }

    @Override
    public void setFpsStart(float fps) {
        lowFpsThreshold = fps;
    }

    @Override
    public void setFpsEnd(float fps) {
        highFpsThreshold = fps;
    }

    @Override
    public void setParams(int param1, int param2, int param3, int param4, float param5,
                          int param6, int param7, int param8, int param9, int param10, int param11,
                          int param12, int param13, int param14, float param15, int param16) {
        headDropCount = param1;
        tailDropCount = param2;
        blockCount = param3;
        varianceThreshold = param4;
        varianceFactor = param5;
        maxBlockPenalty = param6;
        lowFpsLimit = param7;
        lowFpsScore = param8;
        midFpsLimit = param9;
        midFpsSlope = param10;
        midFpsOffset = param11;
        highFpsSlope = param12;
        highFpsOffset = param13;
        maxFpsScore = param14;
        scoreFactor = param15;
        goodScore = param16;
    }
}
