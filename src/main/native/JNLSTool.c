/*
 * JNLSTool: the JNI library behind the native methods of oracle.ntpg.jnls.JNLSTool. It
 * detects the installed NLSRTL: lib<prefix>nlsrtl.so, found through the library search
 * path, tells its version.
 */
#include <dlfcn.h>
#include <stdio.h>
#include <string.h>
#include "oracle_ntpg_jnls_JNLSTool.h"

/* statuses, as JNLSTool's JNT_ values */
#define JNT_SUCCESS          1
#define JNT_INVALIDPARAM    -4
#define JNT_LOADRTLERR      -6
#define JNT_RTLINCOMPATIBLE -7

static char prefix[256];        /* the prefix of the runtime's name */

JNIEXPORT jint JNICALL Java_oracle_ntpg_jnls_JNLSTool_nativeSetLibPath
  (JNIEnv *env, jobject self, jbyteArray path)
{
    jsize len = (*env)->GetArrayLength(env, path);

    if (len > (jsize) sizeof prefix - 1)
        return JNT_INVALIDPARAM;
    (*env)->GetByteArrayRegion(env, path, 0, len, (jbyte *) prefix);
    prefix[len] = '\0';
    return JNT_SUCCESS;
}

JNIEXPORT jint JNICALL Java_oracle_ntpg_jnls_JNLSTool_nativeDetNLSVersion
  (JNIEnv *env, jobject self, jbyteArray nlsVer, jintArray retLen)
{
    char name[300];
    const char *(*version)(void), *vers;
    void *rtl;
    jint len, status = JNT_SUCCESS;

    snprintf(name, sizeof name, "lib%snlsrtl.so", prefix);
    if ((rtl = dlopen(name, RTLD_NOW)) == NULL)
        return JNT_LOADRTLERR;
    if ((version = (const char *(*)(void)) dlsym(rtl, "nlsversion")) == NULL)
        status = JNT_RTLINCOMPATIBLE;
    else if ((len = strlen(vers = version())) > (*env)->GetArrayLength(env, nlsVer))
        status = JNT_INVALIDPARAM;
    else {
        (*env)->SetByteArrayRegion(env, nlsVer, 0, len, (const jbyte *) vers);
        (*env)->SetIntArrayRegion(env, retLen, 0, 1, &len);
    }
    dlclose(rtl);
    return status;
}
