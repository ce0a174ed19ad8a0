/*
 * Shared by the JNI stand-ins: reports a line through android.util.Log.i, never through stdout,
 * which would corrupt the test runner's channel.
 */
#ifndef JNI_LOG_H
#define JNI_LOG_H
#include <jni.h>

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

#endif
