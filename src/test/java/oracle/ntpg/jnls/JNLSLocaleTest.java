/*
 * Checks both lookups on the shared JNLSLocale: a whole name comes only from the locale table,
 * while a language and territory pair is built from the per-part tables.
 */
package oracle.ntpg.jnls;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.Locale;
import org.junit.Test;

public class JNLSLocaleTest
{
    private final JNLSLocale m_locale = JNLSLocale.getInstance();

    @Test
    public void findsWholeNlsLocaleName()
    {
        assertEquals(new Locale("zh", "TW"), m_locale.getJavaLocale("TRADITIONAL CHINESE_TAIWAN"));
    }

    @Test
    public void pairingNotInTableIsFoundOnlyByItsParts()
    {
        // GERMAN_AUSTRIA has no whole-name entry, but both parts are known, so only the
        // two-argument form yields de_AT.
        assertNull(m_locale.getJavaLocale("GERMAN_AUSTRIA"));
        assertEquals(new Locale("de", "AT"), m_locale.getJavaLocale("GERMAN", "AUSTRIA"));
    }

    @Test
    public void unknownLanguageOrTerritoryMapsToNull()
    {
        assertNull(m_locale.getJavaLocale("KLINGON", "AUSTRIA"));
        assertNull(m_locale.getJavaLocale("GERMAN", "ATLANTIS"));
    }
}
