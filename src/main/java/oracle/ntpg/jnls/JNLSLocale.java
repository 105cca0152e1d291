package oracle.ntpg.jnls;

import java.util.Hashtable;
import java.util.Locale;

/**
 * Maps the NLS locale names of the NLSRTL (language and territory) to Java
 * Locale objects. The mapping tables are built once in the shared instance.
 */
class JNLSLocale
{
    /**
     * the one shared instance
     */
    private static JNLSLocale m_instance = null;

    /**
     * Builds the mapping tables: NLS locale to Java Locale, NLS language to
     * ISO 639 code and NLS territory to ISO 3166 code.
     */
    private JNLSLocale()
    {		// NLS language to ISO 639 language code
	m_LanguageTable.put("AMERICAN", "en");
	m_LanguageTable.put("ENGLISH", "en");
	m_LanguageTable.put("GERMAN", "de");
	m_LanguageTable.put("FRENCH", "fr");
	m_LanguageTable.put("CANADIAN FRENCH", "fr");
	m_LanguageTable.put("ITALIAN", "it");
	m_LanguageTable.put("SPANISH", "es");
	m_LanguageTable.put("BRAZILIAN PORTUGUESE", "pt");
	m_LanguageTable.put("JAPANESE", "ja");
	m_LanguageTable.put("KOREAN", "ko");
	m_LanguageTable.put("SIMPLIFIED CHINESE", "zh");
	m_LanguageTable.put("TRADITIONAL CHINESE", "zh");

	// NLS territory to ISO 3166 country code
	m_TerritoryTable.put("AMERICA", "US");
	m_TerritoryTable.put("UNITED KINGDOM", "GB");
	m_TerritoryTable.put("GERMANY", "DE");
	m_TerritoryTable.put("AUSTRIA", "AT");
	m_TerritoryTable.put("SWITZERLAND", "CH");
	m_TerritoryTable.put("FRANCE", "FR");
	m_TerritoryTable.put("CANADA", "CA");
	m_TerritoryTable.put("ITALY", "IT");
	m_TerritoryTable.put("SPAIN", "ES");
	m_TerritoryTable.put("BRAZIL", "BR");
	m_TerritoryTable.put("JAPAN", "JP");
	m_TerritoryTable.put("KOREA", "KR");
	m_TerritoryTable.put("CHINA", "CN");
	m_TerritoryTable.put("TAIWAN", "TW");

	// each NLS language with its default territory
	m_LocaleTable.put("AMERICAN_AMERICA", new Locale("en", "US"));
	m_LocaleTable.put("ENGLISH_UNITED KINGDOM", new Locale("en", "GB"));
	m_LocaleTable.put("GERMAN_GERMANY", new Locale("de", "DE"));
	m_LocaleTable.put("FRENCH_FRANCE", new Locale("fr", "FR"));
	m_LocaleTable.put("CANADIAN FRENCH_CANADA", new Locale("fr", "CA"));
	m_LocaleTable.put("ITALIAN_ITALY", new Locale("it", "IT"));
	m_LocaleTable.put("SPANISH_SPAIN", new Locale("es", "ES"));
	m_LocaleTable.put("BRAZILIAN PORTUGUESE_BRAZIL", new Locale("pt", "BR"));
	m_LocaleTable.put("JAPANESE_JAPAN", new Locale("ja", "JP"));
	m_LocaleTable.put("KOREAN_KOREA", new Locale("ko", "KR"));
	m_LocaleTable.put("SIMPLIFIED CHINESE_CHINA", new Locale("zh", "CN"));
	m_LocaleTable.put("TRADITIONAL CHINESE_TAIWAN", new Locale("zh", "TW"));
    }

    /**
     * Initial capacity 17 with load factor 1 rehashes only past 17 entries. The tables hold 12
     * languages, 14 territories and 12 locales, so none of them grows. Field initializers run
     * before the constructor body, so the tables exist when it fills them.
     */
    Hashtable m_LanguageTable =
      new Hashtable(17,1);
    Hashtable m_TerritoryTable =
      new Hashtable(17,1);
    Hashtable m_LocaleTable =
      new Hashtable(17,1);

    /**
     * Returns the shared instance, whose tables are built on the first call.
     *
     * @return JNLSLocale the shared instance
     */
    static synchronized JNLSLocale getInstance()
    {
	// Synchronized, so concurrent first calls still build only one instance and fill its tables
	// once.
	if (m_instance == null)
	    m_instance = new JNLSLocale();
	return m_instance;
    }

    /**
     * Looks a whole NLS locale name up in the mapping table.
     *
     * @param nlsLocale the NLS locale name &lt;language&gt;_&lt;territory&gt;
     * @return Locale the related Java Locale, or null if the name is not in the table
     */
    Locale getJavaLocale(String nlsLocale)
    {
	// Only the twelve listed pairings match. A known language with another territory, such as
	// GERMAN_AUSTRIA, returns null. Hashtable.get throws NullPointerException on a null name.
	return ((Locale) m_LocaleTable.get(nlsLocale));
    }

    /**
     * Maps an NLS language and an NLS territory to a Java Locale by their
     * ISO 639 and ISO 3166 codes.
     *
     * @param language the NLS language name
     * @param territory the NLS territory name
     * @return Locale the related Java Locale, or null if the language or the
     *		territory is unknown
     */
    Locale getJavaLocale(String language, String territory)
    {
	// Languages that share a code lose their difference here: FRENCH and CANADIAN FRENCH both give
	// fr, and only the territory separates zh_CN from zh_TW. A null language or territory throws
	// NullPointerException from Hashtable.get.
	String lang = (String) m_LanguageTable.get(language);
	String terr = (String) m_TerritoryTable.get(territory);

	// If either code is missing the result is null, never a Locale with an empty part.
	if (lang == null || terr == null)
	    return null;
	return (new Locale(lang, terr));
    }
}
