/*
 * Drives JNLS against an NLS runtime whose NLS_LANG is GERMAN_AUSTRIA.WE8ISO8859P1 and whose NCHAR
 * charset is UTF8. Each test gets a JNLS opened for Oracle version 8.1.5, which @After unloads.
 * Tests that reopen with other arguments unload the first instance before replacing it. The tests
 * cover the ways of opening, single NLS items, the six charset lists, the language list, adopting
 * the locale, use after unloading and the exception codes for versions that cannot be opened.
 */
package oracle.ntpg.jnls;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.util.Locale;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * JNLS through JNLSLib3 and the NLSRTL stand-in; surefire sets
 * NLS_LANG=GERMAN_AUSTRIA.WE8ISO8859P1 and NLS_NCHAR=UTF8.
 */
public class JNLSTest
{
    private JNLS m_nls;

    @Before
    public void open() throws Exception
    {
        // 8.1.5 is the Oracle version that JNLSVers maps to NLS 3.4, the NLS version the first
        // test opens directly.
        m_nls = new JNLS("8.1.5");
    }

    @After
    public void unload()
    {
        m_nls.unloadNativeNLSLib();
    }

    @Test
    public void opensByOracleVersionAndByNlsVersion() throws Exception
    {
        assertEquals("GERMAN_AUSTRIA.WE8ISO8859P1", m_nls.getNLS_LANG());
        // Unload before reassigning, because @After reaches only the instance the field holds
        // last.
        m_nls.unloadNativeNLSLib();
        m_nls = new JNLS(JNLS.VTYPE_NLS, "3.4");
        assertEquals("GERMAN_AUSTRIA.WE8ISO8859P1", m_nls.getNLS_LANG());
    }

    @Test
    public void opensNativelyDetectedRuntime() throws Exception
    {
        m_nls.unloadNativeNLSLib();
        m_nls = new JNLS(JNLS.VTYPE_ANY, null);
        assertEquals("GERMAN_AUSTRIA.WE8ISO8859P1", m_nls.getNLS_LANG());
    }

    @Test
    public void prefixWithoutLibrariesFailsToLink()
    {
        // A library prefix with no matching native files fails as the JVM's UnsatisfiedLinkError,
        // not as a JNLSException.
        assertThrows(UnsatisfiedLinkError.class, () -> new JNLS(JNLS.VTYPE_ANY, null, "missing"));
    }

    @Test
    public void languageArgumentTakesThePlaceOfNlsLangLanguage() throws Exception
    {
        // The argument replaces only the language part, so territory and charset are kept; an
        // unknown language is rejected with a JNLSException.
        assertEquals("JAPANESE_AUSTRIA.WE8ISO8859P1", m_nls.getNLS_LANG("JAPANESE"));
        assertThrows(JNLSException.class, () -> m_nls.getCharset("KLINGON"));
    }

    @Test
    public void singleItems() throws Exception
    {
        assertEquals("GERMAN", m_nls.getLanguage());
        assertEquals("AUSTRIA", m_nls.getTerritory());
        assertEquals("WE8ISO8859P1", m_nls.getCharset());
        assertEquals("UTF8", m_nls.getNCHARCharset());
    }

    @Test
    public void eachCharsetListHoldsExactlyItsClass() throws Exception
    {
        // The lists are compared in order; the full list is the ten ASCII-based sets, then
        // JA16SJISFIXED and JA16EUCFIXED, then the three EBCDIC sets.
        assertArrayEquals(new String[] {"US7ASCII", "WE8ISO8859P1", "WE8MSWIN1252", "WE8DEC", "UTF8",
            "JA16SJIS", "JA16EUC", "KO16KSC5601", "ZHS16GBK", "ZHT16BIG5", "JA16SJISFIXED",
            "JA16EUCFIXED", "WE8EBCDIC37", "WE8EBCDIC500", "JA16EBCDIC930"}, m_nls.getAllCharset());
        assertArrayEquals(new String[] {"US7ASCII", "WE8ISO8859P1", "WE8MSWIN1252", "WE8DEC", "UTF8",
            "JA16SJIS", "JA16EUC", "KO16KSC5601", "ZHS16GBK", "ZHT16BIG5"}, m_nls.getAsciiCharset());
        assertArrayEquals(new String[] {"WE8EBCDIC37", "WE8EBCDIC500", "JA16EBCDIC930"},
            m_nls.getEbcdicCharset());
        assertArrayEquals(new String[] {"US7ASCII", "WE8ISO8859P1", "WE8MSWIN1252", "WE8DEC",
            "JA16SJISFIXED", "JA16EUCFIXED", "WE8EBCDIC37", "WE8EBCDIC500"}, m_nls.getFixedCharset());
        assertArrayEquals(new String[] {"US7ASCII", "WE8ISO8859P1", "UTF8", "JA16SJISFIXED",
            "JA16EUCFIXED"}, m_nls.getNationalCharset());
        // Storage is the full list without JA16SJISFIXED and JA16EUCFIXED.
        assertArrayEquals(new String[] {"US7ASCII", "WE8ISO8859P1", "WE8MSWIN1252", "WE8DEC", "UTF8",
            "JA16SJIS", "JA16EUC", "KO16KSC5601", "ZHS16GBK", "ZHT16BIG5", "WE8EBCDIC37",
            "WE8EBCDIC500", "JA16EBCDIC930"}, m_nls.getStorageCharset());
    }

    @Test
    public void languages() throws Exception
    {
        assertArrayEquals(new String[] {"AMERICAN", "ENGLISH", "GERMAN", "FRENCH", "CANADIAN FRENCH",
            "ITALIAN", "SPANISH", "BRAZILIAN PORTUGUESE", "JAPANESE", "KOREAN", "SIMPLIFIED CHINESE",
            "TRADITIONAL CHINESE"}, m_nls.getAllLanguage());
    }

    @Test
    public void nlsLocaleIsAdoptedAsJavaLocale() throws Exception
    {
        // The default locale is shared by the whole JVM, so it is restored in finally to keep the
        // adoption out of other tests.
        Locale saved = Locale.getDefault();
        try {
            assertEquals("GERMAN_AUSTRIA", m_nls.getNLSLocaleNLS());
            assertEquals(new Locale("de", "AT"), m_nls.getNLSLocale());
            assertTrue(m_nls.adoptNLSLocale());
            assertEquals(new Locale("de", "AT"), Locale.getDefault());
        } finally {
            Locale.setDefault(saved);
        }
    }

    @Test
    public void callAfterUnloadThrows()
    {
        m_nls.unloadNativeNLSLib();
        JNLSException ex = assertThrows(JNLSException.class, () -> m_nls.getLanguage());
        // This is the same code an uninstalled runtime gives in versionsThatCannotBeOpened.
        assertEquals(JNLSException.EC_LOADRTLERROR, ex.getExCode());
    }

    @Test
    public void versionsThatCannotBeOpened()
    {
        assertExCode(JNLSException.EC_LOADRTLERROR, JNLS.VTYPE_ORACLE, "7.3.4");   // NLSRTL 3.2 not installed
        // An unmapped version gives a code that depends on its type: Oracle 9.9 gives
        // EC_ORAVERSNOTSUPP, and NLS 4.0 gives EC_NLSVERSNOTSUPP.
        assertExCode(JNLSException.EC_ORAVERSNOTSUPP, JNLS.VTYPE_ORACLE, "9.9");
        assertExCode(JNLSException.EC_NLSVERSNOTSUPP, JNLS.VTYPE_NLS, "4.0");
        // An out-of-range version type gives EC_INVALIDPARAM even with a valid version.
        assertExCode(JNLSException.EC_INVALIDPARAM, 42, "8.1.5");
    }

    /**
     * Opens with the given type and version and checks that the thrown JNLSException carries the
     * expected code.
     */
    private static void assertExCode(int exCode, int versionType, String version)
    {
        JNLSException ex = assertThrows(JNLSException.class, () -> new JNLS(versionType, version));
        assertEquals(exCode, ex.getExCode());
    }
}
