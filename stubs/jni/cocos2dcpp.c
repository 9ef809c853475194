/*
 * Stand-in for the game engine's native library (cocos2d-x libcocos2dcpp).
 * Each native method of org.cocos2dx.cpp.AdPlay and InApps prints one line
 * "<method name>: <argument>" through Java's System.out.
 */
#include <jni.h>

static void print(JNIEnv *env, const char *method, jstring argument)
{
    jclass system = (*env)->FindClass(env, "java/lang/System");
    jfieldID outField = (*env)->GetStaticFieldID(env, system, "out", "Ljava/io/PrintStream;");
    jobject out = (*env)->GetStaticObjectField(env, system, outField);
    jclass stringClass = (*env)->FindClass(env, "java/lang/String");
    jmethodID concat = (*env)->GetMethodID(env, stringClass, "concat", "(Ljava/lang/String;)Ljava/lang/String;");
    jobject line = (*env)->CallObjectMethod(env, (*env)->NewStringUTF(env, method), concat, argument);
    jmethodID println = (*env)->GetMethodID(env, (*env)->GetObjectClass(env, out), "println", "(Ljava/lang/String;)V");
    (*env)->CallVoidMethod(env, out, println, line);
}

JNIEXPORT void JNICALL Java_org_cocos2dx_cpp_AdPlay_nativeAdPlayAdUnavailable(JNIEnv *env, jclass cls, jstring str)
{
    print(env, "nativeAdPlayAdUnavailable: ", str);
}

JNIEXPORT void JNICALL Java_org_cocos2dx_cpp_AdPlay_nativeAdPlayCachedAdAvailable(JNIEnv *env, jclass cls, jstring str)
{
    print(env, "nativeAdPlayCachedAdAvailable: ", str);
}

JNIEXPORT void JNICALL Java_org_cocos2dx_cpp_AdPlay_nativeAdPlayFinished(JNIEnv *env, jclass cls, jstring str)
{
    print(env, "nativeAdPlayFinished: ", str);
}

JNIEXPORT void JNICALL Java_org_cocos2dx_cpp_AdPlay_nativeAdPlayStart(JNIEnv *env, jclass cls, jstring str)
{
    print(env, "nativeAdPlayStart: ", str);
}

JNIEXPORT void JNICALL Java_org_cocos2dx_cpp_InApps_nativeResultDetails(JNIEnv *env, jclass cls, jstring str)
{
    print(env, "nativeResultDetails: ", str);
}

JNIEXPORT void JNICALL Java_org_cocos2dx_cpp_InApps_nativeResultPurchase(JNIEnv *env, jclass cls, jstring str)
{
    print(env, "nativeResultPurchase: ", str);
}
