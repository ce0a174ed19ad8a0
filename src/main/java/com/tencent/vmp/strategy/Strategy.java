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

    void setParams(int param1, int param2, int param3, int param4, float param5,
                   int param6, int param7, int param8, int param9, int param10, int param11,
                   int param12, int param13, int param14, float param15, int param16);
}
