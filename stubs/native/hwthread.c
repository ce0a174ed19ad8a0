/*
 * Stand-in for the game's native side of PerformanceAdjuster.nativeChangeSpecialEffects: it
 * reports the level it is given through android.util.Log (tag "hwthread"). It never prints to
 * stdout, which would corrupt the test runner's channel.
 */
#include "jni_log.h"
#include <stdio.h>

JNIEXPORT void JNICALL
Java_com_tencent_vmp_PerformanceAdjuster_nativeChangeSpecialEffects(JNIEnv *env, jobject thiz, jint level) {
    char msg[64];
    snprintf(msg, sizeof(msg), "nativeChangeSpecialEffects: %d", (int) level);
    log_i(env, "hwthread", msg);
}
