package oracle.ntpg.jnls;

import java.io.UnsupportedEncodingException;
import java.util.Locale;

/**
 * JNLS is a class which can be used to retrieve NLS information from Oracle's NLS
 * Runtime Library (NLSRTL). It provides access to the following NLS information:
 * NLS_LANG, Language, Territory, (N)CHAR character sets, all supported character
 * sets, ascii character sets, ebcdic character sets, fixed length character sets,
 * national character sets, storage character sets and all supported languages.
 * In some cases an optional language parameter can be specified.
 */
public class JNLS
{
    /**
     * object instance is loaded and initialized correctly.
     */
    private boolean m_libInitialized = false;

    /**
     * encapsulates JNLS native call
     */
    private JNLSLib nlsLib = null;
    
    /**
     *parameter defines byte count used for JNLSLibs<xy>. It must be equal to 
     * the value of CT_COUNTBYTE of the related JNLSLibs<xy>
     */
    private static final int COUNTBYTES = 3;

    /**
     *constant defining the NLS Info item "NLS_LANG" 
     */
    private static final int NLSI_NLS_LANG = 1;

    /**
     *constant defining the NLS Info item "Language"
     */
    private static final int NLSI_Language = 2;
    
    /**
     *constant defining the NLS Info item "Territory"
     */
    private static final int NLSI_Territory = 3;
    
    /**
     *constant defining the NLS Info item "Charset"
     */
    private static final int NLSI_Charset = 4;
    
    /**
     *constant defining the NLS Info item "NCHAR Charset"
     */
    private static final int NLSI_NCHARCharset = 5;
    
    /**
     *constant defining the NLS Info item "All_CS"
     */
    private static final int NLSM_All_CS = 1;
    
    /**
     *constant defining the NLS Info item "ASCII_CS"
     */
    private static final int NLSM_ASCII_CS = 2;
    
    /**
     *constant defining the NLS Info item "EBCDIC_CS"
     */
    private static final int NLSM_EBCDIC_CS = 3;
    
    /**
     *constant defining the NLS Info item "Fixed_CS"
     */
    private static final int NLSM_Fixed_CS = 4;
    
    /**
     *constant defining the NLS Info item "National_CS"
     */
    private static final int NLSM_National_CS = 5;

    /**
     *constant defining the NLS Info item "Storage_CS"
     */
    private static final int NLSM_Storage_CS = 6;

    /**
     *constant defining the NLS Info item "All_Lang"
     */
    private static final int NLSM_All_Lang = 7;
    
    
     /**
     * VTYPE_ANY is used for detecting the NLSRTL version natively with
     * JNLSTool. The version parameter is not used.
     */
    public static final int VTYPE_ANY = 1;

     /**
     * VTYPE_NLS is used if the version parameter holds an NLSRTL version
     * (e.g. 3.1, 3.0.1), which is mapped to the related JNLSLib<xy> according
     * to the mapping table in JNLSVers.
     */
    public static final int VTYPE_NLS = 2;

    /**
     * VTYPE_ORACLE is used to map an Oracle version to an NLSRTL version
     * according to the mapping table in JNLSVers to detect the correct
     * JNLSLib<xy>.
     */
    public static final int VTYPE_ORACLE = 3;
    
     /**
     * This constructor is similar to the constructor
     * JNLS(VTYPE_ORACLE, oracleVersion, "").
     *
     * @param oracleVersion the Oracle version, which is mapped to the NLSRTL version
     * @see #JNLS(int, String, String)
     * @exception JNLSException Thrown - if the Oracle version is not supported
     *				   - if initialization of the JNLS rtl fails
     * @exception UnsatisfiedLinkError Thrown if a native library could not be loaded
     */
    public JNLS(final String oracleVersion) throws oracle.ntpg.jnls.JNLSException, UnsatisfiedLinkError
    {
       // Shorthand for an Oracle version, with an empty library prefix.
       this(VTYPE_ORACLE,oracleVersion,"");
    }

    /**
     * This constructor is similar to the constructor
     * JNLS(versiontype, version, "").
     *
     * @param versiontype type of version parameter - can be any VTYPE value defined
     *		          by the JNLS class
     * @param version the Oracle or NLSRTL version. Which of the possible version
     *		      types is expected must be defined by the version type parameter.
     * @see #JNLS(int, String, String)
     * @exception JNLSException Thrown - if NLS Version could not be detected
     *				   - if the version is not supported
     *				   - if initialization of the JNLS rtl fails
     * @exception UnsatisfiedLinkError Thrown if a native library could not be loaded
     */
    public JNLS(final int versiontype, final String version) throws oracle.ntpg.jnls.JNLSException, UnsatisfiedLinkError
    {
       // Delegates with the caller's version type and an empty library prefix.
       this(versiontype,version,"");
    }

    /**
     * Constructor which determines the NLSRTL version, either by native detection
     * or by mapping the given version, and loads the related JNLSLib<xy>.
     *
     * @param versionType The type description of the given version parameter.
     *		   See the VTYPE description of the static constants in JNLS.
     *		   VTYPE_NLS	: the version is an NLSRTL version
     *		   VTYPE_ORACLE : the version is an Oracle version
     *		   VTYPE_ANY    : the NLSRTL version is detected natively
     * @param version the Oracle or NLSRTL version, depending on the versionType
     *		      parameter. If it can not be mapped a JNLSException is thrown.
     * @param nativeLibPath prefix which is put in front of the native library names
     *		when they are loaded. It is also passed to the native libraries.
     * @exception JNLSException Thrown if
     *				    NLS version could not be detected
     *				    NLS or Oracle version is not supported
     *				    the version type is invalid
     *				    initialization of NLSRTL failed
     * @throws UnsatisfiedLinkError		Thrown if a native library could not be loaded 
     */
    public JNLS(final int versionType, final String version, String nativeLibPath) throws JNLSException, UnsatisfiedLinkError
    {
	JNLSTool        nlsTool;
	String          detectedNLSClsInd;
	JNLSVers        jVers = new JNLSVers();
	String          expectedNLSVers = version;

	// Every path ends in a class indicator such as "34". VTYPE_ORACLE first maps, for example,
	// "8.1.5" to NLSRTL "3.4", then falls through to the VTYPE_NLS lookup, which turns "3.4" into
	// "34". VTYPE_ANY ignores the version argument and asks the native JNLSTool instead.
	switch (versionType) {
	  case VTYPE_ANY:
	    // detect the NLSRTL version natively
	    nlsTool = new JNLSTool(nativeLibPath);	// throws UnsatisfiedLinkError if the JNLSTool library could not be loaded

	    // detectNLSVersion either returns a non-empty string or throws JNLSException, so null here
	    // only means the detected version is not in the table.
	    detectedNLSClsInd = jVers.getNlsClsIndicator(nlsTool.detectNLSVersion());
	    break;
	  case VTYPE_ORACLE:
	    // map the expected Oracle version to the NLSRTL version
	    expectedNLSVers = jVers.getNlsVers(version);
	    // Needed because the fall-through would otherwise hand null to Hashtable.get, which throws
	    // NullPointerException instead of a JNLSException.
	    if (expectedNLSVers == null)
		throw (new JNLSException(JNLSException.EC_ORAVERSNOTSUPP));
	    // fall through
	  case VTYPE_NLS:
	    // For VTYPE_NLS this is the caller's string unchanged. A null version throws
	    // NullPointerException from Hashtable.get.
	    detectedNLSClsInd = jVers.getNlsClsIndicator(expectedNLSVers);
	    break;
	  default:
	    // no valid version type specified
	    throw (new JNLSException(JNLSException.EC_INVALIDPARAM));
	}
	// One check covers all three version types, since both table lookups return null for unknown
	// keys.
	if (detectedNLSClsInd == null)
	    throw (new JNLSException(JNLSException.EC_NLSVERSNOTSUPP));

	// Try to load the specified or detected RTL
	switch (detectedNLSClsInd.charAt(0)) { // Major NLSRTL version number
	  // The first character of the indicator is the major NLSRTL version, so "32" and "34" both
	  // select JNLSLib3, which receives the full indicator.
	  case '2':
	    System.out.println("NLS version 2 not supported");
	    throw (new JNLSException(JNLSException.EC_ORAVERSNOTSUPP));
	  case '3':
            // Loads the native library named by the prefix plus "JNLSLib3" and initializes it. A
            // load failure surfaces as UnsatisfiedLinkError and an init failure as JNLSException,
            // so no object is constructed.
            nlsLib = new JNLSLib3(detectedNLSClsInd, nativeLibPath);
	    break;
	  default:
	    throw (new JNLSException(JNLSException.EC_NLSVERSNOTSUPP));
	}

	// Reached only after nlsLib is assigned, so every constructed JNLS has this flag set and a
	// non-null nlsLib.
	m_libInitialized = true;
	return;
    }


    /**
     * Method, which delegates the getNLS_LANG call of the JNLSLibs to the initialized JNLSLib<xy>,
     * which calls the native method of the initialized NLSRTL
     *
     * @param language contains an optional alternative language to be used for the
     *                 request of the native NLS_LANG of the RTL.
     * @return String containing the NLS_LANG which has been found from the RTL
     * @exception JNLSException JNLS lib specific exception. This can be thrown from different failures like
     *				- RTL lib has not been initialized
     *				- NLS_LANG could not be retrieved from the RTL
     * @exception OutOfMemoryError This exception can be thrown
     *				- if native method can not retrieve memory 
     * @throws NoSuchMethodException    if the JNLSLib<xy> reports that the according
     *                                  native method is not supported.
     */
    public String getNLS_LANG(String language) throws OutOfMemoryError,JNLSException,NoSuchMethodException
    {
	byte []retNLS_LANG;
	byte []optionalLanguage;
        String returnString = null;

	if (m_libInitialized) {
	    int []retlen = new int[1];
	    // Fixed 128-byte buffer; the native call reports how many bytes it used in retlen[0].
	    retNLS_LANG = new byte[JNLSLib.CT_MAX_NLS_LANG_LEN];
            // A null language is passed through as null, which asks for the runtime's own setting.
            // Otherwise the name is encoded with the platform default charset.
            if (language == null)
                optionalLanguage = null;
            else
                optionalLanguage = language.getBytes();

            int status = nlsLib.getNLS_LANG(optionalLanguage, retNLS_LANG, retlen);

            if (status == JNLSLib.ST_SUCCESS) {
                // Only the first retlen[0] bytes are decoded, with the platform default charset.
                returnString = new String(retNLS_LANG,0,retlen[0]);
            } else {
                // NLS RTL reported an error
                nlsLib.throwException(status);
            }
	} else
	    throw (new JNLSException(JNLSException.EC_LIBNOTINIT));

        // Still null when the status was an error code that throwException does not map, since it
        // then returns without throwing.
        return returnString;
    }
    
     /**
     * Convenience method for getNLS_LANG(null) 
     * @see #getNLS_LANG(java.lang.String)
     */
    public String getNLS_LANG() throws OutOfMemoryError,JNLSException,NoSuchMethodException
    {
        return getNLS_LANG(null);
    }


    /**
     * Convenience method for getSingleNLSInfo(NLSI_Language)
     * @see #getSingleNLSInfo(int, int)
     */
    public String getLanguage() throws OutOfMemoryError,JNLSException,NoSuchMethodException
    {
	return getSingleNLSInfo(NLSI_Language, JNLSLib.CT_MAXLANGLEN);
    }

    /**
     * Convenience method for getSingleNLSInfo(NLSI_Territory)
     * @see #getSingleNLSInfo(int, int)
     */
    public String getTerritory() throws OutOfMemoryError,JNLSException,NoSuchMethodException
    {
	return getSingleNLSInfo(NLSI_Territory, JNLSLib.CT_MAXTERRLEN);
    }

     /**
     * Convenience method for getCharset(NULL) 
     * @see #getCharset(java.lang.String)
     */
    public String getCharset() throws OutOfMemoryError,JNLSException,NoSuchMethodException
    {
        return getCharset(null);
    }
    
    /**
     * Method, which delegates the getCharset call of the JNLSLibs to the initialized JNLSLib<xy>,
     * which calls the native method of the NLSRTL.
     *
     * @param language contains an optional alternative language to be used for the
     *                 request of the charset from the RTL.
     * @return String containing the charset which has been found from the RTL
     * @exception JNLSException JNLS lib specific exception. This can be thrown from different failures 
     *                          like - RTL lib has not been initialized,
     *                                 charset could not be retrieved from the RTL
     * @exception OutOfMemoryError           This exception can be thrown if native method
     *					     can not retrieve memory.
     * @throws NoSuchMethodException         if the JNLSLib<xy> reports that the according
     *                                       native method is not supported.
     */
    public String getCharset(String language) throws OutOfMemoryError,JNLSException,NoSuchMethodException
    {
	byte []retCharset;            
	byte []optionalLanguage;
        String returnString = null;

	if (m_libInitialized) {
	    int []retlen = new int[1];
	    // Buffer of CT_MAXCHARSETLEN (32) bytes; the null language and decoding follow the same
	    // rules as getNLS_LANG.
	    retCharset = new byte[JNLSLib.CT_MAXCHARSETLEN];
            if (language == null)
                optionalLanguage = null;
            else
                optionalLanguage = language.getBytes();

            int status = nlsLib.getCharset(optionalLanguage, retCharset, retlen);

            if (status == JNLSLib.ST_SUCCESS) {
                returnString = new String(retCharset,0,retlen[0]);
            } else {
                // NLS RTL reported an error
                nlsLib.throwException(status);
            }
	} else
	    throw (new JNLSException(JNLSException.EC_LIBNOTINIT));

        // Null under the same condition as in getNLS_LANG: an unmapped error status.
        return returnString;
    }

     /**
     * Convenience method for getNCHARCharset(null) 
     * @see #getNCHARCharset(java.lang.String)
     */
    public String getNCHARCharset() throws OutOfMemoryError,JNLSException,NoSuchMethodException
    {
        return getNCHARCharset(null);
    }

    /**
     * Method, which delegates the getNCHARCharset call of the JNLSLibs to the initialized
     * JNLSLib<xy>, which calls the native method of the NLSRTL.
     *
     * @param language contains an optional alternative language to be used for the
     *                 request of the charset from the RTL.
     * @return String containing the charset which has been found from the RTL
     * @exception JNLSException JNLS lib specific exception. This can be thrown from different failures
     *                          like - RTL lib has not been initialized,
     *                                 charset could not be retrieved from the RTL
     * @exception OutOfMemoryError           This exception can be thrown if native method
     *					     can not retrieve memory.
     * @throws NoSuchMethodException         if the JNLSLib<xy> reports that the according
     *                                       native method is not supported.
     */
    String getNCHARCharset(String language) throws OutOfMemoryError,JNLSException,NoSuchMethodException
    {
	byte []retCharset;
	byte []optionalLanguage;
        String returnString = null;

	if (m_libInitialized) {
	    int []retlen = new int[1];
	    // Same 32-byte buffer and null-language handling as getCharset.
	    retCharset = new byte[JNLSLib.CT_MAXCHARSETLEN];
            if (language == null)
                optionalLanguage = null;
            else
                optionalLanguage = language.getBytes();

            int status = nlsLib.getNCHARCharset(optionalLanguage, retCharset, retlen);

            if (status == JNLSLib.ST_SUCCESS) {
                returnString = new String(retCharset,0,retlen[0]);
            } else {
                // NLS RTL reported an error
                nlsLib.throwException(status);
            }
	} else
	    throw (new JNLSException(JNLSException.EC_LIBNOTINIT));

        return returnString;
    }

    /**
     * Convenience method for getMultiCharset(1, ...) -> to get all supported charsets
     * @see #getMultiCharset(int, int)
     */
    public String[] getAllCharset() throws OutOfMemoryError,JNLSException,NoSuchMethodException
    {
 	int []itemcnt = new int[1];
	int status;

	// The buffer is sized from the runtime's maximum charset count, not from the size of the
	// requested group, so one size serves all six charset lists.
	if ((status = nlsLib.getMaxCharsetCnt(itemcnt)) != JNLSLib.ST_SUCCESS) {
          nlsLib.throwException(status);
          // Reached only if throwException returned without throwing for an unmapped status.
          return null;
        }
        // Example: a maximum of 100 charsets gives 100 * 32 = 3200 bytes. Each returned item
        // occupies its length byte plus its name.
        int buflen = itemcnt[0]*JNLSLib.CT_MAXCHARSETLEN;
	return getMultiCharset(NLSM_All_CS, buflen);
    }
    
    /**
     * Convenience method for getMultiCharset(2, ...) -> to get supported ascii charsets
     * @see #getMultiCharset(int, int)
     */
    public String[] getAsciiCharset() throws OutOfMemoryError,JNLSException,NoSuchMethodException
    {
 	int []itemcnt = new int[1];
	int status;

	if ((status = nlsLib.getMaxCharsetCnt(itemcnt)) != JNLSLib.ST_SUCCESS) {
          nlsLib.throwException(status);
          return null;
        }
        // Same sizing as getAllCharset; only the list index differs.
        int buflen = itemcnt[0]*JNLSLib.CT_MAXCHARSETLEN;
	return getMultiCharset(NLSM_ASCII_CS, buflen);
    }
    
    /**
     * Convenience method for getMultiCharset(3, ...) -> to get supported ebcdic charsets
     * @see #getMultiCharset(int, int)
     */
    public String[] getEbcdicCharset() throws OutOfMemoryError,JNLSException,NoSuchMethodException
    {
 	int []itemcnt = new int[1];
	int status;

	if ((status = nlsLib.getMaxCharsetCnt(itemcnt)) != JNLSLib.ST_SUCCESS) {
          nlsLib.throwException(status);
          return null;
        }
        int buflen = itemcnt[0]*JNLSLib.CT_MAXCHARSETLEN;
	return getMultiCharset(NLSM_EBCDIC_CS, buflen);

    }

    /**
     * Convenience method for getMultiCharset(4, ...) -> to get supported charsets with
     * fixed length
     * @see #getMultiCharset(int, int)
     */
    public String[] getFixedCharset() throws OutOfMemoryError,JNLSException,NoSuchMethodException
    {
 	int []itemcnt = new int[1];
	int status;

	if ((status = nlsLib.getMaxCharsetCnt(itemcnt)) != JNLSLib.ST_SUCCESS) {
          nlsLib.throwException(status);
          return null;
        }
        int buflen = itemcnt[0]*JNLSLib.CT_MAXCHARSETLEN;
	return getMultiCharset(NLSM_Fixed_CS, buflen);
    }

    /**
     * Convenience method for getMultiCharset(5, ...) -> to get supported national charsets
     * @see #getMultiCharset(int, int)
     */
    public String[] getNationalCharset() throws OutOfMemoryError,JNLSException,NoSuchMethodException
    {
 	int []itemcnt = new int[1];
	int status;

	if ((status = nlsLib.getMaxCharsetCnt(itemcnt)) != JNLSLib.ST_SUCCESS) {
          nlsLib.throwException(status);
          return null;
        }
        int buflen = itemcnt[0]*JNLSLib.CT_MAXCHARSETLEN;
	return getMultiCharset(NLSM_National_CS, buflen);

    }
    
    /**
     * Convenience method for getMultiCharset(6, ...) -> to get supported storage charsets. 
     * @see #getMultiCharset(int, int)
     */
    public String[] getStorageCharset() throws OutOfMemoryError,JNLSException,NoSuchMethodException
    {
 	int []itemcnt = new int[1];
	int status;

	if ((status = nlsLib.getMaxCharsetCnt(itemcnt)) != JNLSLib.ST_SUCCESS) {
          nlsLib.throwException(status);
          return null;
        }
        int buflen = itemcnt[0]*JNLSLib.CT_MAXCHARSETLEN;
	return getMultiCharset(NLSM_Storage_CS, buflen);
    }

    /**
     * Convenience method for getMultiNLSInfo(7, ...) -> to get all supported languages  
     * @see #getMultiNLSInfo(int, int, String)
     */
      public String[] getAllLanguage() throws OutOfMemoryError,JNLSException,NoSuchMethodException 
    {
 	int []itemcnt = new int[1];
	int status;
        // Languages are counted separately from charsets, and each is given CT_MAXLANGLEN (32)
        // bytes.
        if ((status = nlsLib.getMaxLanguageCnt(itemcnt)) != JNLSLib.ST_SUCCESS) {
          nlsLib.throwException(status);
          return null;
        }
        int buflen = itemcnt[0]*JNLSLib.CT_MAXLANGLEN;
        // A null encoding decodes language names with the platform default charset, unlike charset
        // names, which are decoded as ISO 8859-1.
        return getMultiNLSInfo(NLSM_All_Lang, buflen, null);
      }

    /**
     * Returns the NLS Locale, which represents the NLS_LANG setting of the OS without 
     * the charset setting : <language>_<territory>
     * @return String holding <language>_<territory>
     * @exception JNLSException Thrown - if getNLS_LANG fails
     * @exception OutOfMemoryError Thrown - if getNLS_LANG fails
     * @throws NoSuchMethodException    if the JNLSLib<xy> reports that the according
     *                                  native method is not supported.
     */
    public String getNLSLocaleNLS() throws OutOfMemoryError,JNLSException,NoSuchMethodException
    {
        String NLS_LANG = getNLS_LANG();
        if (NLS_LANG != null) {
            // Cuts at the first '.', so "AMERICAN_AMERICA.WE8ISO8859P1" becomes
            // "AMERICAN_AMERICA". Without a '.' the whole value is returned.
            int end = NLS_LANG.indexOf('.');
            if (end >= 0)
                NLS_LANG = NLS_LANG.substring(0,end);
        }
        return NLS_LANG;
    }

    /**
     * Returns the NLS Locale, which represents the NLS_LANG setting of the OS without 
     * the charset setting : <language>_<territory>
     * Be careful to some of the NLSRTL locale names differ from the Java localenames
     * This method is very similar to the getNLSLocaleNLS method but it returns a Java
     * Locale Object instead of a String.
     * @return Locale Java Locale object showing the Java Locale equivalent to the NLSRTL
     *		locale
     * @exception JNLSException Thrown - if getNLS_LANG fails
     * @exception OutOfMemoryError Thrown - if getNLS_LANG fails
     * @throws NoSuchMethodException    if the JNLSLib<xy> reports that the according
     *                                  native method is not supported.
     */
    public Locale getNLSLocale() throws OutOfMemoryError,JNLSException,NoSuchMethodException
    {
        JNLSLocale jnlsLoc;
        Locale     loc = null;
        String     nlsLocale = getNLSLocaleNLS();
        if (nlsLocale != null) {
            jnlsLoc = JNLSLocale.getInstance();
            // The whole "<language>_<territory>" name is looked up first. Only if that fails is it
            // split and looked up as two parts.
            loc = jnlsLoc.getJavaLocale(nlsLocale);
            if (loc == null) {  // name not found in mapping table
                // Splits at the first '_', e.g. "AMERICAN_AMERICA" into "AMERICAN" and "AMERICA".
                // Without a '_', indexOf returns -1 and substring throws
                // StringIndexOutOfBoundsException.
                int brk = nlsLocale.indexOf('_');
                String lang = nlsLocale.substring(0,brk);
                String terr = nlsLocale.substring(brk+1);
                loc = jnlsLoc.getJavaLocale(lang,terr);
            }
        }
        // Null when getNLS_LANG gave null, or when the last lookup returned null.
        return loc;
    }

    /**
     * Method tries to retrieve the NLS Locale by calling getNLSLocale. If the 
     * returned Object is not null it adopts this locale as the default system
     * locale - even for all new Locale Objects created without explicitly referencing 
     * another Locale.
     * @return boolean adopting the NLS Locale was (true) or was not (false) successful
     * @exception JNLSException Thrown - if getNLSLocale fails
     * @exception OutOfMemoryError Thrown - if getNLSLocale fails
     * @throws NoSuchMethodException    if the JNLSLib<xy> reports that the according
     *                                  native method is not supported.
     */
    public boolean adoptNLSLocale() throws OutOfMemoryError,JNLSException,NoSuchMethodException
    {
        Locale loc;
        loc = getNLSLocale();
        if (loc != null) {
            // Locale.setDefault changes the default for the whole JVM. Every thread and every
            // later locale-sensitive call without an explicit Locale is affected.
            Locale.setDefault(loc);
            return (true);
        }
        return (false);
    }

    /**
     * Method to unload the dynamically loaded native NLS runtime library.
     */
    public void unloadNativeNLSLib()
    {
        // Only JNLSLib's own flag is cleared; m_libInitialized here stays true. A second call does
        // nothing more, because termLib runs only while JNLSLib's flag is set.
        nlsLib.unloadNativeLib();
    }

    /**
     * Retrieves a single NLS info item (language or territory) from the NLSRTL.
     */
    private String getSingleNLSInfo(int infoIdx, int infoLen) throws JNLSException, OutOfMemoryError,NoSuchMethodException
    {
	if (!m_libInitialized)
	    throw (new JNLSException(JNLSException.EC_LIBNOTINIT));

	int []retlen = new int[1];
	// The caller chooses the buffer size: CT_MAXLANGLEN or CT_MAXTERRLEN, both 32 bytes.
	byte []nlsInfo = new byte[infoLen];
	int status;

	// Only language and territory are single-value items; any other index is an internal error.
	switch (infoIdx) {
	  case NLSI_Language:
	    status = nlsLib.getLanguage(nlsInfo, retlen);
	    break;
	  case NLSI_Territory:
	    status = nlsLib.getTerritory(nlsInfo, retlen);
	    break;
	  default:
	    throw (new JNLSException("getSingleNLSInfo", JNLSException.EC_INTERNAL));
	}

	if (status == JNLSLib.ST_SUCCESS) { // from NLS RTL successfully performed
            return new String(nlsInfo,0,retlen[0]);
        }
	else {
	    nlsLib.throwException(status);
            // Reached only for status codes that throwException does not map.
            return null;
        }
    }


    /**
     * "8859_1" is Java's name for ISO 8859-1, a charset every JVM must support.
     */
    private String [] getMultiCharset(int infoIdx, int buflen) throws JNLSException, OutOfMemoryError,NoSuchMethodException
    {
        // charset names are decoded as ISO 8859-1
        return getMultiNLSInfo(infoIdx, buflen, "8859_1");
    }

    /**
     * Retrieves a list of NLS info items from the NLSRTL. In the returned buffer
     * each item is preceded by a single length byte.
     */
    private String [] getMultiNLSInfo(int infoIdx, int buflen, String enc) throws JNLSException, OutOfMemoryError,NoSuchMethodException
    {
        int i0, istart, len;
	if (!m_libInitialized)
	    throw (new JNLSException(JNLSException.EC_LIBNOTINIT));

	int []retLen = new int[1];
	int []retCnt = new int[1];
	byte []buf = new byte[buflen];
	int status;

	// The NLSM_ index selects which native list fills the buffer. The buffer layout is the same
	// for all of them.
	switch (infoIdx) {
          case NLSM_All_CS:
            status = nlsLib.getAllCharset(buf, retLen, retCnt);
	    break;
          case NLSM_ASCII_CS:
            status = nlsLib.getAsciiCharset(buf, retLen, retCnt);
	    break;
          case NLSM_EBCDIC_CS:
            status = nlsLib.getEbcdicCharset(buf, retLen, retCnt);
	    break;
          case NLSM_Fixed_CS:
            status = nlsLib.getFixedCharset(buf, retLen, retCnt);
	    break;
          case NLSM_National_CS:
            status = nlsLib.getNationalCharset(buf, retLen, retCnt);
	    break;
          case NLSM_Storage_CS:
            status = nlsLib.getStorageCharset(buf, retLen, retCnt);
	    break;
          case NLSM_All_Lang:
            status = nlsLib.getAllLanguage(buf, retLen, retCnt);
	    break;
	  default:
	    throw (new JNLSException("getMultiNLSInfo", JNLSException.EC_INTERNAL));
	}

        // Errors that throwException does not map end up returning null here.
        if (status != JNLSLib.ST_SUCCESS) // NLS RTL reported an error
        {
	    nlsLib.throwException(status);
            return null;
        }

        // An empty result is returned as null, never as a zero-length array.
        if ((retCnt[0] == 0) || (retLen[0] == 0)) {
            // no valid data could be retrieved from buf !!
            return null;
        }

        String multiInfo [];
        // Sized by the reported count. If parsing stops early, the remaining entries stay null.
        multiInfo = new String[retCnt[0]];
        // Each item is a length byte followed by that many bytes. Example: retCnt 2, retLen 7 and
        // bytes {3,'E','N','G',2,'D','E'} give "ENG" and "DE". The loop stops when either the
        // count or the reported length runs out.
        for (i0=0, istart=0;
              (i0<retCnt[0]) && (istart < retLen[0]);
              istart += len, i0++) {

            // istart moves past the length byte here and past the item in the loop update. The
            // byte is signed, so only lengths 1 to 127 are representable, matching
            // CT_MAXNUMPERBYTE.
            len = buf[istart++];    // length byte in front of each item
            // A zero length, or an item reaching beyond retLen[0], ends parsing and leaves the
            // rest of the array null.
            if (len==0x00 || (istart + len) > retLen[0])
                break;
            else {
                if (enc == null)
                    multiInfo[i0] = new String(buf, istart, len);
                else
                try {
                    multiInfo[i0] = new String(buf, istart, len, enc);
                } catch (UnsupportedEncodingException ex) {
                    // Falls back to the platform default charset if the named encoding is not
                    // available.
                    multiInfo[i0] = new String(buf, istart, len);
                }
            }
        }
	return multiInfo;
    }
}
