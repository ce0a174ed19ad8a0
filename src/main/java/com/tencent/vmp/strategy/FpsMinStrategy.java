/*
 * Chooses an effect level from frame-rate samples, by plain average in mode "FPS" or by variance
 * score in mode "FPS2". Samples arrive through FpsSampler.addSample, and update calls evaluate,
 * which dispatches on the mode given at construction. In average mode only a drop below
 * lowFpsThreshold changes effects; variance mode sets LOW or HIGH on each scored run.
 */
package com.tencent.vmp.strategy;

import com.tencent.vmp.report.VmpReport;
import com.tencent.vmp.utils.Logger2;

class FpsMinStrategy extends FpsSampler{
        private static final String TAG = FpsMinStrategy.class.getSimpleName();

        private String mode;

        FpsMinStrategy(String mode){
            this.mode = mode;
        }

        private void evaluateAverageFps() {
            // Fewer than 12 samples gives neither a report nor a callback.
            if (getFrameCount() < 12) {
                Logger2.log(TAG, "checkFps: fps counter < 12.");
            } else {
                float avgFps = getAverageFps();
                // Only the low case calls back; at or above the threshold the level is just
                // reported as HIGH.
                if (avgFps < lowFpsThreshold) {
                    Logger2.log(TAG, "checkFps: fps < 20. avg_fps: " + String.valueOf(avgFps));
                    //调整对应的特效等级
                    callBack.changeSpecialEffects("LOW");
                    //打点上报特效等级
                    VmpReport.reportGcChangeByFps(avgFps, "LOW");
                } else {
                    Logger2.log(TAG, "checkFps: fps > 20. avg_fps: " + String.valueOf(avgFps));
                    //打点上报特效等级
                    VmpReport.reportGcChangeByFps(avgFps, "HIGH");
                }
            }
        }

        private void evaluateFpsVariance() {
            float fpsScore = computeVarianceScore();

            // 1000 is the value computeVarianceScore returns when too few samples remain, so
            // effects stay unchanged.
            if (fpsScore == 1000.0) {
                Logger2.log(TAG, "checkFpsByVariance: fpsScore = 1000f. fpsScore: " + String.valueOf(fpsScore));
                //上报参数不足
                VmpReport.reportFpsScore(fpsScore, "SHORT");
            } else {
                Logger2.log(TAG, "checkFpsByVariance: goodscore: " + goodScore);
                // Unlike average mode, both outcomes here call back, so effects can also be raised
                // to HIGH.
                if (fpsScore < goodScore) {
                    Logger2.log(TAG, "checkFpsByVariance:  fpsScore: " + String.valueOf(fpsScore));
                    //调整对应的特效等级
                    callBack.changeSpecialEffects("LOW");
                    //上报得分等级
                    VmpReport.reportFpsScore(fpsScore, "LOW" );
                } else {
                    Logger2.log(TAG, "checkFpsByVariance: fpsScore: " + String.valueOf(fpsScore));
                    //调整对应的特效等级
                    callBack.changeSpecialEffects("HIGH");
                    //上报得分等级
                    VmpReport.reportFpsScore(fpsScore, "HIGH");
                }
            }
        }

    @Override
    public void evaluate(){
            // A String switch throws on a null mode; any other unknown mode does nothing.
            switch (mode) {
                case "FPS":
                    evaluateAverageFps();
                    break;
                case "FPS2":
                    evaluateFpsVariance();
                    break;

            }
        }


    }
