/*
 * Stand-in for libnllvm1624117532.so, the native part of the social-security-card SDK, which can't be had here. The
 * app loads it before ZjEsscSDK.init; the SDK's stand-in (ZjEsscSDK.java beside this file) is plain Java and needs no
 * native member, so this library only loads.
 */
#include <jni.h>

JNIEXPORT jint JNICALL JNI_OnLoad(JavaVM *vm, void *reserved) {
    (void) vm;
    (void) reserved;
    return JNI_VERSION_1_6;
}
