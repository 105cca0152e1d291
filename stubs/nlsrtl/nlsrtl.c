/*
 * Stand-in for Oracle's NLS runtime library (NLSRTL) 3.4, which can't be had here.
 * Built as libnlsrtl34.so. It knows the NLS names of shared/nls-data.md, settles the
 * NLS settings from NLS_LANG and NLS_NCHAR, and answers through the few entry points
 * that the JNLS libraries find with dlsym: nlsinit, nlsterm, nlsitem, nlsname, nlsversion.
 */
#include <stdio.h>
#include <stdlib.h>
#include <string.h>

struct language { const char *name, *territory, *charset; };
struct territory { const char *name; };
struct charset { const char *name, *classes; };

static const struct language languages[] = {
    { "AMERICAN", "AMERICA", "US7ASCII" },
    { "ENGLISH", "UNITED KINGDOM", "WE8ISO8859P1" },
    { "GERMAN", "GERMANY", "WE8ISO8859P1" },
    { "FRENCH", "FRANCE", "WE8ISO8859P1" },
    { "CANADIAN FRENCH", "CANADA", "WE8ISO8859P1" },
    { "ITALIAN", "ITALY", "WE8ISO8859P1" },
    { "SPANISH", "SPAIN", "WE8ISO8859P1" },
    { "BRAZILIAN PORTUGUESE", "BRAZIL", "WE8ISO8859P1" },
    { "JAPANESE", "JAPAN", "JA16SJIS" },
    { "KOREAN", "KOREA", "KO16KSC5601" },
    { "SIMPLIFIED CHINESE", "CHINA", "ZHS16GBK" },
    { "TRADITIONAL CHINESE", "TAIWAN", "ZHT16BIG5" },
};

static const struct territory territories[] = {
    { "AMERICA" }, { "UNITED KINGDOM" }, { "GERMANY" }, { "AUSTRIA" }, { "SWITZERLAND" },
    { "FRANCE" }, { "CANADA" }, { "ITALY" }, { "SPAIN" }, { "BRAZIL" }, { "JAPAN" },
    { "KOREA" }, { "CHINA" }, { "TAIWAN" },
};

/* classes: A = ASCII-based, E = EBCDIC-based, F = fixed width, N = national, S = storage */
static const struct charset charsets[] = {
    { "US7ASCII", "AFNS" },
    { "WE8ISO8859P1", "AFNS" },
    { "WE8MSWIN1252", "AFS" },
    { "WE8DEC", "AFS" },
    { "UTF8", "ANS" },
    { "JA16SJIS", "AS" },
    { "JA16EUC", "AS" },
    { "KO16KSC5601", "AS" },
    { "ZHS16GBK", "AS" },
    { "ZHT16BIG5", "AS" },
    { "JA16SJISFIXED", "FN" },
    { "JA16EUCFIXED", "FN" },
    { "WE8EBCDIC37", "EFS" },
    { "WE8EBCDIC500", "EFS" },
    { "JA16EBCDIC930", "ES" },
};

#define COUNT(table) (sizeof(table) / sizeof((table)[0]))
#define FIND(table, name, bad) find((table), COUNT(table), sizeof((table)[0]), (name), (bad))

/* the settings that NLS_LANG and NLS_NCHAR name; NULL where they name none */
static const struct language *nls_language;
static const struct territory *nls_territory;
static const struct charset *nls_charset, *nls_nchar;
static char nls_lang[128];

/*
 * Finds a name in a table whose entries start with their name. NULL for no name, and
 * for an unknown one, which also sets *bad.
 */
static const void *find(const void *table, size_t count, size_t size, const char *name, int *bad)
{
    const char *entry = table;

    if (name == NULL || *name == '\0')
        return NULL;
    for (; count > 0; count--, entry += size)
        if (strcmp(*(const char *const *) entry, name) == 0)
            return entry;
    *bad = 1;
    return NULL;
}

/*
 * Reads NLS_LANG ([language][_territory][.charset]; unset: AMERICAN_AMERICA.US7ASCII)
 * and NLS_NCHAR. Returns 0, or -1 for an unknown name or a NLS_NCHAR that is not national.
 */
int nlsinit(void)
{
    const char *env = getenv("NLS_LANG");
    char buf[128], *territory, *charset;
    int bad = 0;

    snprintf(buf, sizeof buf, "%s", env ? env : "AMERICAN_AMERICA.US7ASCII");
    if ((charset = strchr(buf, '.')) != NULL)
        *charset++ = '\0';
    if ((territory = strchr(buf, '_')) != NULL)
        *territory++ = '\0';
    nls_language = *buf ? FIND(languages, buf, &bad) : &languages[0];
    nls_territory = FIND(territories, territory, &bad);
    nls_charset = FIND(charsets, charset, &bad);
    nls_nchar = FIND(charsets, getenv("NLS_NCHAR"), &bad);
    if (bad || (nls_nchar != NULL && strchr(nls_nchar->classes, 'N') == NULL))
        return -1;
    return 0;
}

void nlsterm(void)
{
    nls_language = NULL;
    nls_territory = NULL;
    nls_charset = nls_nchar = NULL;
}

/*
 * Returns item 1 NLS_LANG, 2 language, 3 territory, 4 charset or 5 NCHAR charset as the
 * settings give them; a language other than NULL stands in for the one NLS_LANG names.
 * NULL for an unknown language or item.
 */
const char *nlsitem(int item, const char *language)
{
    int bad = 0;
    const struct language *lang = language ? FIND(languages, language, &bad) : nls_language;
    const char *territory, *charset;

    if (lang == NULL)
        return NULL;
    territory = nls_territory ? nls_territory->name : lang->territory;
    charset = nls_charset ? nls_charset->name : lang->charset;
    switch (item) {
    case 1:
        snprintf(nls_lang, sizeof nls_lang, "%s_%s.%s", lang->name, territory, charset);
        return nls_lang;
    case 2:
        return lang->name;
    case 3:
        return territory;
    case 4:
        return charset;
    case 5:
        return nls_nchar ? nls_nchar->name : charset;
    }
    return NULL;
}

/*
 * Returns the name at index of a list: kind 'L' the languages, 0 all charsets, or a class
 * letter (A, E, F, N, S) the charsets of that class. NULL past the list's end.
 */
const char *nlsname(int kind, int index)
{
    size_t i;

    if (kind == 'L')
        return index < (int) COUNT(languages) ? languages[index].name : NULL;
    for (i = 0; i < COUNT(charsets); i++)
        if ((kind == 0 || strchr(charsets[i].classes, kind) != NULL) && index-- == 0)
            return charsets[i].name;
    return NULL;
}

const char *nlsversion(void)
{
    return "3.4";
}
