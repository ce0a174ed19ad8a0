/*
 * Chooses an effect level from frame-rate samples, by average tiers in mode "FPS" or by variance
 * score in mode "FPS2". Samples come through FpsSampler.addSample, and update runs evaluate, which
 * dispatches on the mode fixed at construction. The variance path matches FpsMinStrategy; the
 * average path adds a MIDDLE tier and needs no minimum sample count.
 */
package com.tencent.vmp.strategy;

import com.tencent.vmp.report.VmpReport;
import com.tencent.vmp.utils.Logger2;

class FpsTierStrategy extends FpsSampler{
    private static final String TAG = FpsTierStrategy.class.getSimpleName();

    private String mode;

    FpsTierStrategy(String mode){
        this.mode = mode;
    }

    private void evaluateAverageFps() {
        // No sample-count check; with no samples the average is NaN, every comparison below is
        // false, and only the last branch's log runs.
        float avgFps = getAverageFps();
        // Tiers: at or below lowFpsThreshold LOW, at or above highFpsThreshold a HIGH report
        // without callback, above 30 MIDDLE, otherwise only a log; an average of 35 with
        // highFpsThreshold 40 gives MIDDLE.
        if (avgFps <= lowFpsThreshold) {
            Logger2.log(TAG, "checkFps: fps < 25. avg_fps: " + String.valueOf(avgFps));
            //调整对应的特效等级
            callBack.changeSpecialEffects("LOW");
            //打点上报特效等级
            VmpReport.reportGcChangeByFps(avgFps, "LOW");
        } else if (avgFps >= highFpsThreshold) {
            Logger2.log(TAG,"checkFps: fps > 40. avg_fps: " + String.valueOf(avgFps));
            //打点上报特效等级
            VmpReport.reportGcChangeByFps(avgFps, "HIGH");
        } else if (avgFps > 30 && avgFps < highFpsThreshold) {
            Logger2.log(TAG, "checkFps: fps > 30 && fps < 40. avg_fps: " + String.valueOf(avgFps));
            //调整对应的特效等级
            callBack.changeSpecialEffects("MIDDLE");
            //打点上报特效等级
            VmpReport.reportGcChangeByFps(avgFps, "MIDDLE");
        } else {
            Logger2.log(TAG, "checkFps: fps > 25 && fps < 30. avg_fps: " + String.valueOf(avgFps));
        }
    }

    private void evaluateFpsVariance() {
        float fpsScore = computeVarianceScore();


        // 1000 is the too-few-samples value from computeVarianceScore, so effects stay as they
        // are.
        if (fpsScore == 1000.0) {
            Logger2.log(TAG, "checkFpsByVariance: fpsScore = 1000f. fpsScore: " + String.valueOf(fpsScore));
            //上报参数不足
            VmpReport.reportFpsScore(fpsScore, "SHORT");
        } else {
            Logger2.log(TAG, "checkFpsByVariance: goodscore: " + goodScore);
            // Both outcomes call back, so this mode can raise effects to HIGH as well as lower
            // them.
            if (fpsScore < goodScore) {
                Logger2.log(TAG, "checkFpsByVariance: fpsScore < 80. fpsScore: " + String.valueOf(fpsScore));
                //调整对应的特效等级
                callBack.changeSpecialEffects("LOW");
                //上报得分等级
                VmpReport.reportFpsScore(fpsScore, "LOW");
            } else {
                Logger2.log(TAG, "checkFpsByVariance: 100 > fpsScore > 80. fpsScore: " + String.valueOf(fpsScore));
                //调整对应的特效等级
                callBack.changeSpecialEffects("HIGH");
                //上报得分等级
                VmpReport.reportFpsScore(fpsScore, "HIGH");
            }
        }
    }

    @Override
    public void evaluate(){
        // A null mode throws here; any other unknown mode does nothing.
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
