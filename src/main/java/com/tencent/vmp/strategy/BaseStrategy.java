/*
 * Subclasses supply addSample and update; addFps forwards to addSample and finish to update. The
 * setters only store values in package-private fields for subclasses: setFpsStart and setFpsEnd
 * set the strategy-1 thresholds, and setParams sets the strategy-2 values. Nothing is validated,
 * so a subclass reading before the setters sees 0 and a null callBack.
 */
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

    /**
     * Arguments come in FpsStrategyConfig2's field order. The int parameters stored in float
     * fields are widened, so varianceThreshold 4 becomes 4.0f, while the two drop counts and
     * blockCount stay int. Swapping two arguments of the same type still compiles.
     */
    @Override
    public void setParams(int headDropCount, int tailDropCount, int blockCount, int varianceThreshold,
                          float varianceFactor, int maxBlockPenalty, int lowFpsLimit, int lowFpsScore,
                          int midFpsLimit, int midFpsSlope, int midFpsOffset, int highFpsSlope,
                          int highFpsOffset, int maxFpsScore, float scoreFactor, int goodScore) {
        this.headDropCount = headDropCount;
        this.tailDropCount = tailDropCount;
        this.blockCount = blockCount;
        this.varianceThreshold = varianceThreshold;
        this.varianceFactor = varianceFactor;
        this.maxBlockPenalty = maxBlockPenalty;
        this.lowFpsLimit = lowFpsLimit;
        this.lowFpsScore = lowFpsScore;
        this.midFpsLimit = midFpsLimit;
        this.midFpsSlope = midFpsSlope;
        this.midFpsOffset = midFpsOffset;
        this.highFpsSlope = highFpsSlope;
        this.highFpsOffset = highFpsOffset;
        this.maxFpsScore = maxFpsScore;
        this.scoreFactor = scoreFactor;
        this.goodScore = goodScore;
    }
}
