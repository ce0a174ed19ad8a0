/*
 * Stand-in for the game's native side of MsdkPlugin: onNativeInitialize and hasBeenWokenup. Each
 * call is reported through android.util.Log (tag "MsdkAdapter"). It never prints to stdout, which
 * would corrupt the test runner's channel.
 */
#include "jni_log.h"
#include <stdio.h>

/* Says whether info is null and, if not, its QQAppId. */
JNIEXPORT void JNICALL
Java_com_tencent_gcloud_msdk_MsdkPlugin_onNativeInitialize(JNIEnv *env, jobject thiz, jobject act, jobject info) {
    char msg[256];
    if (info == NULL) {
        log_i(env, "MsdkAdapter", "onNativeInitialize: info null");
        return;
    }
    jclass cls = (*env)->GetObjectClass(env, info);
    jfieldID fid = (*env)->GetFieldID(env, cls, "QQAppId", "Ljava/lang/String;");
    if (fid == NULL) {
        return;
    }
    jstring id = (jstring) (*env)->GetObjectField(env, info, fid);
    if (id == NULL) {
        log_i(env, "MsdkAdapter", "onNativeInitialize: QQAppId=null");
    } else {
        const char *chars = (*env)->GetStringUTFChars(env, id, NULL);
        snprintf(msg, sizeof(msg), "onNativeInitialize: QQAppId=%s", chars);
        (*env)->ReleaseStringUTFChars(env, id, chars);
        log_i(env, "MsdkAdapter", msg);
    }
}

JNIEXPORT void JNICALL
Java_com_tencent_gcloud_msdk_MsdkPlugin_hasBeenWokenup(JNIEnv *env, jobject thiz) {
    log_i(env, "MsdkAdapter", "hasBeenWokenup");
}
