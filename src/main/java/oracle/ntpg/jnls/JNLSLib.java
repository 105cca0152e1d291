package oracle.ntpg.jnls;

/**
 *
 * JNLSLib is the common part for all JNLSLib native libraries
 *
 */
class JNLSLib
{
    /**
     * Return values of the native JNLSLib methods
     */
    static final int ST_SUCCESS = 1;        // success
    /**
     * ST_SUCCESS is 1 and zero is an error (ST_LOADBOOTERR), so a status must be compared with
     * ST_SUCCESS, never tested against zero.
     */
    static final int ST_LOADBOOTERR = 0;    // error loading bootpack
    static final int ST_INITERR = -1;       // error initializing bootpack
    static final int ST_TERMERR = -2;       // error terminating bootpack
    static final int ST_LOADRTLERR = -3;    // error loading runtime library
    static final int ST_RTLNOTLOADED = -4;  // runtime library is not loaded
    static final int ST_RTLNOTINIT = -5;    // runtime library is not initialized
    /**
     * ST_OUTOFMEMORY and ST_NOSUCHAPI become OutOfMemoryError and NoSuchMethodException rather
     * than JNLSException.
     */
    static final int ST_OUTOFMEMORY = -6;
    static final int ST_NOSUCHAPI = -7;
    static final int ST_DATALOADERR = -8;   // error loading data segments
    static final int ST_NLSINVITEMCODE = -9;
    /**
     * ST_BUFTOOSMALL and ST_NLSINVITEMCODE both become EC_LIBNOTINIT and differ only in the status
     * number carried as message.
     */
    static final int ST_BUFTOOSMALL = -10;  // buffer too small for nls info

    /**
     * count bytes for structures
     */
    static final int CT_COUNTBYTE = 3;

    /**
     * maximal number of items per byte
     */
    static final int CT_MAXNUMPERBYTE = 0x7f;

    /**
     * maximal supported number of charsets in NLS Info (3 * 127)
     */
    static final int CT_MAXCHARSETCNT = (CT_MAXNUMPERBYTE * CT_COUNTBYTE);

    /**
     * maximal string length of NLS_LANG String (<lang>_<territory>.<charset>)
     */
    static final int CT_MAX_NLS_LANG_LEN = 128;

    /**
     * maximal string length of Charset name
     */
    static final int CT_MAXCHARSETLEN = 32;

    /**
     * maximal string length of Territory name
     */
    static final int CT_MAXTERRLEN = 32;

    /**
     * maximal string length of Language name
     */
    static final int CT_MAXLANGLEN = 32;

    /**
     * maximal string length of a name
     */
    static final int CT_MAXNAMELEN = 32;

    /**
     * JNI call to init JNLSLib for a certain Oracle RTL version.
     *
     * @param nlsvers_p	NLS version of desired Oracle version
     * @param nativeLibPath_p path (if any) to be used for locating the NLSRTL.
     * @return int status of the initialization (ST_<...>)
     */
    protected native int initLib(byte[] nlsvers_p, byte[] nativeLibPath_p);
    
    /**
     * JNI call to terminate the real runtime library call
     * @return int
     */
    protected native int termLib();
    
    /**
     * JNI retrieval of NLS_LANG of the current NLS RTL.
     *
     * @param language_p Pointer to an optional NLS Runtime language, which
     *		         should be set before the NLS_LANG will be retrieved
     * @param nlsInfo_p Pointer which will be loaded with the detected NLS_LANG
     * @param retlen_p  Pointer which will be loaded with the length of the
     *			detected NLS_LANG
     */
    native int getNLS_LANG(byte[] language_p, byte[] nlsInfo_p, int [] retlen_p);

     /**
     * JNI retrieval of Language of the current NLS RTL.
     *
     * @param nlsInfo_p	Pointer, which will be used to return the current 
     *			language of the NLS runtime library
     * @param retlen_p  Pointer which will be loaded with the length of the
     *			detected language
     */
    native int getLanguage(byte[] nlsInfo_p, int [] retlen_p);

     /**
     * JNI retrieval of Territory of the current NLS RTL.
     *
     * @param nlsInfo_p	Pointer, which will be used to return the current 
     *			territory of the NLS runtime library
     * @param retlen_p  Pointer which will be loaded with the length of the
     *			detected territory
     */
    native int getTerritory(byte[] nlsInfo_p, int [] retlen_p);

     /**
     * JNI retrieval of the Charset of the current NLS RTL.
     *
     * @param language_p Pointer to an optional NLS Runtime language, which
     *		         should be set before the charset will be retrieved
     * @param nlsInfo_p	Pointer, which will be used to return the current 
     *			charset of the NLS runtime library
     * @param retlen_p  Pointer which will be loaded with the length of the
     *			detected charset
     */
    native int getCharset(byte[] language_p, byte[] nlsInfo_p, int [] retlen_p);

     /**
     * JNI retrieval of NCHAR Charset of the current NLS RTL.
     *
     * @param language_p Pointer to an optional NLS Runtime language, which
     *		         should be set before the charset will be retrieved
     * @param nlsInfo_p	Pointer, which will be used to return the current 
     *			NCHAR charset of the NLS runtime library
     * @param retlen_p  Pointer which will be loaded with the length of the
     *			detected charset
     */
    native int getNCHARCharset(byte[] language_p, byte[] nlsInfo_p, int [] retlen_p);
			
    /**
     * JNI retrieval of all Charsets of the current NLS RTL.
     *
     * @param buf_p	Pointer, which will be used to return the charsets of the NLS runtime library.
     * @param retLen_p  Pointer that will be loaded with the length of the
     *			retrieved charsets (buffer size required)
     * @param retCnt_p  Pointer that will be loaded with the number
     *			of retrieved items
     */
    native int getAllCharset(byte[] buf_p, int [] retLen_p, int [] retCnt_p);

    /**
     * JNI retrieval of all ASCII Charsets of the current NLS RTL.
     *
     * @param buf_p	Pointer, which will be used to return the charsets of the NLS runtime library
     * @param retLen_p  Pointer that will be loaded with the length of the
     *			retrieved charsets (buffer size required)
     * @param retCnt_p  Pointer that will be loaded with the number
     *			of retrieved items
     */
    native int getAsciiCharset(byte[] buf_p, int [] retLen_p, int [] retCnt_p);

    /**
     * JNI retrieval of all EBCDIC Charsets of the current NLS RTL.
     *
     * @param buf_p	Pointer, which will be used to return the charsets of the NLS runtime library
     * @param retLen_p  Pointer that will be loaded with the length of the
     *			retrieved charsets (buffer size required)
     * @param retCnt_p  Pointer that will be loaded with the number
     *			of retrieved items
     */
    native int getEbcdicCharset(byte[] buf_p, int [] retLen_p, int [] retCnt_p);

    /**
     * JNI retrieval of all fixed length Charsets of the current NLS RTL.
     *
     * @param buf_p	Pointer, which will be used to return the charsets of the NLS runtime library
     * @param retLen_p  Pointer that will be loaded with the length of the
     *			retrieved charsets (buffer size required)
     * @param retCnt_p  Pointer that will be loaded with the number
     *			of retrieved items
     */
    native int getFixedCharset(byte[] buf_p, int [] retLen_p, int [] retCnt_p);

    /**
     * JNI retrieval of all national Charsets of the current NLS RTL.
     *
     * @param buf_p	Pointer, which will be used to return the charsets of the NLS runtime library
     * @param retLen_p  Pointer that will be loaded with the length of the
     *			retrieved charsets (buffer size required)
     * @param retCnt_p  Pointer that will be loaded with the number
     *			of retrieved items
     */
    native int getNationalCharset(byte[] buf_p, int [] retLen_p, int [] retCnt_p);

    /**
     * JNI retrieval of all storage Charsets of the current NLS RTL.
     *
     * @param buf_p	Pointer, which will be used to return the charsets of the NLS runtime library
     * @param retLen_p  Pointer that will be loaded with the length of the
     *			retrieved charsets (buffer size required)
     * @param retCnt_p  Pointer that will be loaded with the number
     *			of retrieved items
     */
    native int getStorageCharset(byte[] buf_p, int [] retLen_p, int [] retCnt_p);

    /**
     * util method indicating the maximal number of supported charsets for the specified Runtime Version
     */
    native int getMaxCharsetCnt(int [] itemCnt_p);

    /**
     * util method indicating the maximal number of supported languages for the specified Runtime Version
     */
    native int getMaxLanguageCnt(int [] itemCnt_p);

    /**
     * JNI method to get all NLSRTL supported languages in one single call.
     *
     * @param buf_p	Pointer, which will be used to return the languages of the NLS runtime library
     * @param retLen_p  Pointer that will be loaded with the length of the
     *			retrieved languages (buffer size required)
     * @param retCnt_p  Pointer that will be loaded with the number
     *			of retrieved items
     */
    native int getAllLanguage(byte[] buf_p, int [] retLen_p, int [] retCnt_p);

    /**
     * Initialization of the object instance. At this time the native method
     * initLib is called to dynamically load the NLSRTL specified by the parameter
     * nlsvers_p.
     *
     * @param nlsvers_p NLS version of desired Oracle version
     * @param nativeLibPath_p prefix which is put in front of the native library name
     * @param nativeLibName name of the related native library to be loaded
     * @exception JNLSException Thrown if initialization of the native method fails
     */
    JNLSLib(final String nlsvers_p, final String nativeLibPath_p, String nativeLibName) throws JNLSException
    {
        // Kept so that the same prefix used for the library name is handed to initLib.
        m_nativeLibPath = nativeLibPath_p;

        // The prefix is concatenated with no separator. loadLibrary throws UnsatisfiedLinkError if
        // the library is missing, and ignores repeated loads of the same name, so each new
        // instance reuses the loaded library.
        System.loadLibrary(nativeLibPath_p + nativeLibName);

        // Must follow loadLibrary, since the native method is bound only once the library is
        // loaded. Both strings are passed as platform default charset bytes.
        int status = initLib(nlsvers_p.getBytes(), m_nativeLibPath.getBytes());

        // The flag decides whether finalize calls termLib. An object whose constructor threw can
        // still be finalized, so after ST_LOADBOOTERR termLib runs later, while after the other
        // failures it does not.
        switch (status) {
          case JNLSLib.ST_LOADBOOTERR:
            m_libInitialized = true;
            throw (new JNLSException(JNLSException.EC_LOADBOOTERROR));
	  case JNLSLib.ST_LOADRTLERR:
            m_libInitialized = false;
	    throw (new JNLSException(JNLSException.EC_LOADRTLERROR));
	  case JNLSLib.ST_SUCCESS:
            m_libInitialized = true;
	    break;
  	  default:		// all errors which are possible during initialization
            m_libInitialized = false;
	    throw (new JNLSException(JNLSException.EC_INITERROR));
        }
	return;
    }
    
    /**
     * True while the native runtime still has to be terminated. unloadNativeLib and finalize clear
     * it after calling termLib.
     */
    protected boolean m_libInitialized = false;
    protected String m_nativeLibPath;	// path prefix of the native libraries

    /**
     * Runs whenever the garbage collector gets to it, possibly never; unloadNativeLib gives a
     * deterministic termination.
     */
    protected void finalize() throws Throwable
    {
        if (m_libInitialized)
            termLib();
        m_libInitialized = false;
        super.finalize();
    }

    /**
     * Translates a native status into a Java throwable. For ST_SUCCESS, ST_TERMERR, ST_DATALOADERR
     * and unknown codes it returns normally, so callers need code after the call.
     */
    void throwException(int error) throws JNLSException,OutOfMemoryError,NoSuchMethodException
    {
        switch (error) {
	  case JNLSLib.ST_LOADBOOTERR:
	    throw (new JNLSException(JNLSException.EC_LOADBOOTERROR));
          case JNLSLib.ST_BUFTOOSMALL:
          case JNLSLib.ST_NLSINVITEMCODE:
                // The message is the status number, e.g. "-10" for ST_BUFTOOSMALL.
                throw (new JNLSException(Integer.toString(error), JNLSException.EC_LIBNOTINIT));
          case JNLSLib.ST_OUTOFMEMORY:
               throw (new OutOfMemoryError());
	  case JNLSLib.ST_NOSUCHAPI:
	    throw (new NoSuchMethodException());
	  case JNLSLib.ST_RTLNOTLOADED:
	  case JNLSLib.ST_LOADRTLERR:
            throw (new JNLSException(JNLSException.EC_LOADRTLERROR));
	  case JNLSLib.ST_RTLNOTINIT:
            throw (new JNLSException(JNLSException.EC_LIBNOTINIT));
	  case JNLSLib.ST_INITERR:
            throw (new JNLSException(JNLSException.EC_INITERROR));
	  default:		// other status codes are not reported
            return;
        }
    }

    /**
     * Method to unload the dynamically loaded native NLS runtime library.
     */
    void unloadNativeLib()
    {
        // termLib runs at most once per instance, because clearing the flag stops finalize from
        // calling it again.
        if (m_libInitialized)
            termLib();
        m_libInitialized = false;
    }
}
