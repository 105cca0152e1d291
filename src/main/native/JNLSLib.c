/*
 * JNLSLib3: the JNI library behind the native methods of oracle.ntpg.jnls.JNLSLib for
 * NLSRTL major version 3. initLib loads lib<prefix>nlsrtl<vers>.so through the library
 * search path and every other call answers from it.
 */
#include <dlfcn.h>
#include <stdio.h>
#include <string.h>
#include "oracle_ntpg_jnls_JNLSLib.h"

/* statuses, as JNLSLib's ST_ values */
#define ST_SUCCESS         1
#define ST_INITERR        -1
#define ST_LOADRTLERR     -3
#define ST_RTLNOTLOADED   -4
#define ST_NLSINVITEMCODE -9
#define ST_BUFTOOSMALL   -10

/* item codes of the NLSRTL, as JNLS's NLSI_ values */
#define ITEM_NLS_LANG  1
#define ITEM_LANGUAGE  2
#define ITEM_TERRITORY 3
#define ITEM_CHARSET   4
#define ITEM_NCHAR     5

/* list kinds of the NLSRTL: all charsets, a charset class, the languages */
#define LIST_ALL_CS    0
#define LIST_LANGUAGES 'L'

static void *rtl;                                 /* the loaded NLSRTL, or NULL */
static int (*rtl_init)(void);
static void (*rtl_term)(void);
static const char *(*rtl_item)(int item, const char *language);
static const char *(*rtl_name)(int kind, int index);

/* copies a Java byte[] into a C string of at most size - 1 bytes */
static void cstring(JNIEnv *env, jbyteArray array, char *buf, jsize size)
{
    jsize len = (*env)->GetArrayLength(env, array);

    if (len > size - 1)
        len = size - 1;
    (*env)->GetByteArrayRegion(env, array, 0, len, (jbyte *) buf);
    buf[len] = '\0';
}

static void unload(void)
{
    if (rtl != NULL)
        dlclose(rtl);
    rtl = NULL;
}

/* a single item into info, its length into retlen[0] */
static jint item(JNIEnv *env, int code, jbyteArray language, jbyteArray info, jintArray retlen)
{
    char lang[64];
    const char *value;
    jint len;

    if (rtl == NULL)
        return ST_RTLNOTLOADED;
    if (language != NULL)
        cstring(env, language, lang, sizeof lang);
    if ((value = rtl_item(code, language != NULL ? lang : NULL)) == NULL)
        return ST_NLSINVITEMCODE;
    len = strlen(value);
    if (len > (*env)->GetArrayLength(env, info))
        return ST_BUFTOOSMALL;
    (*env)->SetByteArrayRegion(env, info, 0, len, (const jbyte *) value);
    (*env)->SetIntArrayRegion(env, retlen, 0, 1, &len);
    return ST_SUCCESS;
}

/*
 * A list into buf: each name behind one length byte, closed by a 0 byte. Its length,
 * closing byte left out, into retLen[0], the number of names into retCnt[0].
 */
static jint list(JNIEnv *env, int kind, jbyteArray buf, jintArray retLen, jintArray retCnt)
{
    jsize size = (*env)->GetArrayLength(env, buf);
    jint pos = 0, cnt = 0, status = ST_SUCCESS;
    const char *name;
    jbyte *out;

    if (rtl == NULL)
        return ST_RTLNOTLOADED;
    out = (*env)->GetByteArrayElements(env, buf, NULL);
    for (; (name = rtl_name(kind, cnt)) != NULL; cnt++) {
        jint len = strlen(name);

        if (pos + len + 2 > size) {     /* its length byte, the name and the closing 0 byte */
            status = ST_BUFTOOSMALL;
            break;
        }
        out[pos++] = (jbyte) len;
        memcpy(out + pos, name, len);
        pos += len;
    }
    if (status == ST_SUCCESS && pos < size)
        out[pos] = 0;
    else
        status = ST_BUFTOOSMALL;
    (*env)->ReleaseByteArrayElements(env, buf, out, 0);
    if (status == ST_SUCCESS) {
        (*env)->SetIntArrayRegion(env, retLen, 0, 1, &pos);
        (*env)->SetIntArrayRegion(env, retCnt, 0, 1, &cnt);
    }
    return status;
}

/* the number of names in a list into itemCnt[0] */
static jint count(JNIEnv *env, int kind, jintArray itemCnt)
{
    jint cnt = 0;

    if (rtl == NULL)
        return ST_RTLNOTLOADED;
    while (rtl_name(kind, cnt) != NULL)
        cnt++;
    (*env)->SetIntArrayRegion(env, itemCnt, 0, 1, &cnt);
    return ST_SUCCESS;
}

JNIEXPORT jint JNICALL Java_oracle_ntpg_jnls_JNLSLib_initLib
  (JNIEnv *env, jobject self, jbyteArray nlsvers, jbyteArray prefix)
{
    char vers[16], pre[256], name[300];

    unload();
    cstring(env, nlsvers, vers, sizeof vers);
    cstring(env, prefix, pre, sizeof pre);
    snprintf(name, sizeof name, "lib%snlsrtl%s.so", pre, vers);
    if ((rtl = dlopen(name, RTLD_NOW)) == NULL)
        return ST_LOADRTLERR;
    rtl_init = (int (*)(void)) dlsym(rtl, "nlsinit");
    rtl_term = (void (*)(void)) dlsym(rtl, "nlsterm");
    rtl_item = (const char *(*)(int, const char *)) dlsym(rtl, "nlsitem");
    rtl_name = (const char *(*)(int, int)) dlsym(rtl, "nlsname");
    if (rtl_init == NULL || rtl_term == NULL || rtl_item == NULL || rtl_name == NULL) {
        unload();
        return ST_LOADRTLERR;
    }
    if (rtl_init() != 0) {
        unload();
        return ST_INITERR;
    }
    return ST_SUCCESS;
}

JNIEXPORT jint JNICALL Java_oracle_ntpg_jnls_JNLSLib_termLib(JNIEnv *env, jobject self)
{
    if (rtl == NULL)
        return ST_RTLNOTLOADED;
    rtl_term();
    unload();
    return ST_SUCCESS;
}

JNIEXPORT jint JNICALL Java_oracle_ntpg_jnls_JNLSLib_getNLS_1LANG
  (JNIEnv *env, jobject self, jbyteArray language, jbyteArray info, jintArray retlen)
{
    return item(env, ITEM_NLS_LANG, language, info, retlen);
}

JNIEXPORT jint JNICALL Java_oracle_ntpg_jnls_JNLSLib_getLanguage
  (JNIEnv *env, jobject self, jbyteArray info, jintArray retlen)
{
    return item(env, ITEM_LANGUAGE, NULL, info, retlen);
}

JNIEXPORT jint JNICALL Java_oracle_ntpg_jnls_JNLSLib_getTerritory
  (JNIEnv *env, jobject self, jbyteArray info, jintArray retlen)
{
    return item(env, ITEM_TERRITORY, NULL, info, retlen);
}

JNIEXPORT jint JNICALL Java_oracle_ntpg_jnls_JNLSLib_getCharset
  (JNIEnv *env, jobject self, jbyteArray language, jbyteArray info, jintArray retlen)
{
    return item(env, ITEM_CHARSET, language, info, retlen);
}

JNIEXPORT jint JNICALL Java_oracle_ntpg_jnls_JNLSLib_getNCHARCharset
  (JNIEnv *env, jobject self, jbyteArray language, jbyteArray info, jintArray retlen)
{
    return item(env, ITEM_NCHAR, language, info, retlen);
}

JNIEXPORT jint JNICALL Java_oracle_ntpg_jnls_JNLSLib_getAllCharset
  (JNIEnv *env, jobject self, jbyteArray buf, jintArray retLen, jintArray retCnt)
{
    return list(env, LIST_ALL_CS, buf, retLen, retCnt);
}

JNIEXPORT jint JNICALL Java_oracle_ntpg_jnls_JNLSLib_getAsciiCharset
  (JNIEnv *env, jobject self, jbyteArray buf, jintArray retLen, jintArray retCnt)
{
    return list(env, 'A', buf, retLen, retCnt);
}

JNIEXPORT jint JNICALL Java_oracle_ntpg_jnls_JNLSLib_getEbcdicCharset
  (JNIEnv *env, jobject self, jbyteArray buf, jintArray retLen, jintArray retCnt)
{
    return list(env, 'E', buf, retLen, retCnt);
}

JNIEXPORT jint JNICALL Java_oracle_ntpg_jnls_JNLSLib_getFixedCharset
  (JNIEnv *env, jobject self, jbyteArray buf, jintArray retLen, jintArray retCnt)
{
    return list(env, 'F', buf, retLen, retCnt);
}

JNIEXPORT jint JNICALL Java_oracle_ntpg_jnls_JNLSLib_getNationalCharset
  (JNIEnv *env, jobject self, jbyteArray buf, jintArray retLen, jintArray retCnt)
{
    return list(env, 'N', buf, retLen, retCnt);
}

JNIEXPORT jint JNICALL Java_oracle_ntpg_jnls_JNLSLib_getStorageCharset
  (JNIEnv *env, jobject self, jbyteArray buf, jintArray retLen, jintArray retCnt)
{
    return list(env, 'S', buf, retLen, retCnt);
}

JNIEXPORT jint JNICALL Java_oracle_ntpg_jnls_JNLSLib_getAllLanguage
  (JNIEnv *env, jobject self, jbyteArray buf, jintArray retLen, jintArray retCnt)
{
    return list(env, LIST_LANGUAGES, buf, retLen, retCnt);
}

JNIEXPORT jint JNICALL Java_oracle_ntpg_jnls_JNLSLib_getMaxCharsetCnt
  (JNIEnv *env, jobject self, jintArray itemCnt)
{
    return count(env, LIST_ALL_CS, itemCnt);
}

JNIEXPORT jint JNICALL Java_oracle_ntpg_jnls_JNLSLib_getMaxLanguageCnt
  (JNIEnv *env, jobject self, jintArray itemCnt)
{
    return count(env, LIST_LANGUAGES, itemCnt);
}
