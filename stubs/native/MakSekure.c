/*
 * Stand-in for the native library MakSekure, which is not available: MitAdsService() gives the
 * ads service's base URL from the environment setting MIT_ADS_SERVICE_URL, empty when unset.
 */
#include <jni.h>
#include <stdlib.h>

JNIEXPORT jstring JNICALL
Java_word_flow_keyboard_cheetah_MitUtils_LoadMakSekure_MitAdsService(JNIEnv *env, jobject self)
{
    const char *url = getenv("MIT_ADS_SERVICE_URL");
    return (*env)->NewStringUTF(env, url ? url : "");
}
