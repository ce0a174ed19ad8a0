/*
 * Stand-in for the game's native side of PerformanceAdjuster.nativeChangeSpecialEffects: it
 * reports the level it is given through android.util.Log (tag "hwthread"). It never prints to
 * stdout, which would corrupt the test runner's channel.
 */
#include <jni.h>
#include <stdio.h>

static void log_i(JNIEnv *env, const char *tag, const char *msg) {
    jclass log = (*env)->FindClass(env, "android/util/Log");
    if (log == NULL) {
        return;
    }
    jmethodID i = (*env)->GetStaticMethodID(env, log, "i", "(Ljava/lang/String;Ljava/lang/String;)I");
    if (i == NULL) {
        return;
    }
    jstring jtag = (*env)->NewStringUTF(env, tag);
    jstring jmsg = (*env)->NewStringUTF(env, msg);
    (*env)->CallStaticIntMethod(env, log, i, jtag, jmsg);
    (*env)->DeleteLocalRef(env, jtag);
    (*env)->DeleteLocalRef(env, jmsg);
    (*env)->DeleteLocalRef(env, log);
}

JNIEXPORT void JNICALL
Java_com_tencent_vmp_PerformanceAdjuster_nativeChangeSpecialEffects(JNIEnv *env, jobject thiz, jint level) {
    char msg[64];
    snprintf(msg, sizeof(msg), "nativeChangeSpecialEffects: %d", (int) level);
    log_i(env, "hwthread", msg);
}
