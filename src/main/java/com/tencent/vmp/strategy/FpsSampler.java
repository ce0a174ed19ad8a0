/*
 * Collects frame-rate samples and turns them into either a plain average or a variance-based score
 * for the subclasses. addSample keeps every value in a list and in a running sum and count;
 * getAverageFps uses only sum and count. computeVarianceScore trims the list, splits it into
 * blockCount blocks, penalises blocks whose variance exceeds varianceThreshold, and scales a
 * piecewise base score from the kept average by that penalty. The thresholds, counts and callBack
 * are inherited fields; update calls evaluate, which subclasses override.
 */
package com.tencent.vmp.strategy;

import java.util.ArrayList;
import java.util.List;

import com.tencent.vmp.utils.Logger2;

public class FpsSampler extends BaseStrategy {
    private static final String TAG = FpsSampler.class.getSimpleName();

    /**
     * Raw list of boxed Float values; computeVarianceScore removes trimmed samples from it, but
     * fpsSum and frameCount still count them.
     */
    private List fpsSamples;
    private float fpsSum = 0.0f;
    private int frameCount = 0;

    public FpsSampler() {
        fpsSamples = new ArrayList();
    }


    public int getFrameCount() {
        return frameCount;
    }


    @Override
    public void addSample(float samplingValue) {
        fpsSamples.add(samplingValue);
        fpsSum += samplingValue;
        ++frameCount;
    }

    float getAverageFps() {
        // With no samples this is 0f / 0, which gives NaN rather than an exception.
        return fpsSum / frameCount;
    }

    float computeVarianceScore() {

        // At least blockCount samples must remain after trimming; 20 samples with 2 dropped at
        // each end and blockCount 8 leaves 16 and proceeds.
        if (fpsSamples.size() - headDropCount - tailDropCount < blockCount) {
            Logger2.log(TAG, "getFPSVarianceScore: fps point is too less, size is " + fpsSamples.size());
            //代表点太少了，给个最高分，直接过
            return 1000.0f;
        }

        //扔掉最前面和最后面的几个点
        int i;
        // The trim changes the list itself, so a second call on the same sampler trims again.
        for (i = 0; i < headDropCount; ++i) {
            fpsSamples.remove(0);
        }
        for (i = 0; i < tailDropCount; ++i) {
            fpsSamples.remove(fpsSamples.size() - 1);
        }

        //各块方差扣分之和
        float penalty = 0.0f;
        //有效元素之和
        float keptSum = 0.0f;
        //每块的元素个数
        int window = fpsSamples.size() / blockCount;

        int okPointCount = 0;
        for (int w = 1; w < blockCount + 1; ++w) {
            float sum = 0.0f;
            float sumSquare = 0.0f;
            int count = 0;

            //非最后一块
            if (w != blockCount) {
                // okPointCount is a cursor shared by all blocks, so each block resumes where the
                // previous one stopped.
                while (count < window && okPointCount < fpsSamples.size()) {
                    float fps = (float) fpsSamples.get(okPointCount);
                    ++okPointCount;
                    ++count;
                    keptSum += fps;
                    sum += fps;
                    sumSquare += fps * fps;
                }
                float mean = sum / count;
                // Population variance E[x²] − mean². For example, 30 and 40 give 1250 − 1225 = 25.
                float variance = sumSquare / count - mean * mean;
                if (variance > varianceThreshold) {
                    float blockPenalty = (variance - varianceThreshold) * varianceFactor;
                    // Each block adds at most maxBlockPenalty, however large its variance.
                    penalty += Math.min(maxBlockPenalty, blockPenalty);
                }
            } else {
                //最后一块特殊处理一下
                while (okPointCount < fpsSamples.size()) {
                    float fps = (float) fpsSamples.get(okPointCount);
                    sumSquare += fps * fps;
                    sum += fps;
                    keptSum += fps;
                    ++count;
                    ++okPointCount;
                }
                float mean = sum / count;
                float variance = sumSquare / count - mean * mean;
                if (variance > varianceThreshold) {
                    float blockPenalty = (variance - varianceThreshold) * varianceFactor;
                    penalty += Math.min(maxBlockPenalty, blockPenalty);
                }
                break;
            }
        }

        // keptSum covers every sample left after trimming, so this is the mean of the kept
        // samples.
        float avgFps = keptSum / fpsSamples.size();
        float fpsScore = 0.0f;
        // Below lowFpsLimit the base is the constant lowFpsScore; up to midFpsLimit it follows the
        // middle line, and above that the high line.
        if (avgFps < lowFpsLimit) {
            fpsScore = lowFpsScore;
        } else if (avgFps >= lowFpsLimit && avgFps < midFpsLimit) {
            fpsScore = avgFps * midFpsSlope - midFpsOffset;
        } else {
            fpsScore = avgFps * highFpsSlope - highFpsOffset;
        }

        float fpsBaseScore = Math.min(maxFpsScore, fpsScore);

        // The result never drops below 1; with base 90, scoreFactor 0.01 and penalty 10 it is 90 ×
        // 0.01 × 90 = 81.
        return Math.max(1.0f, fpsBaseScore * scoreFactor * (100.0f - penalty));
    }

    /**
     * Does nothing here, so update on a plain sampler has no effect.
     */
    public void evaluate(){}


    @Override
    public void update() {
        evaluate();
    }
}
