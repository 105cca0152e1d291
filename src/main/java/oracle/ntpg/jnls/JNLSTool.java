package oracle.ntpg.jnls;

/**
 * Native helper used only for VTYPE_ANY, to ask the installed runtime which NLSRTL version it is.
 */
class JNLSTool
{
    /**
     * Return values of the native JNLSTool methods
     */
    static final int JNT_SUCCESS = 1;                   // success
    /**
     * Same convention as JNLSLib: 1 is success and errors are negative. The codes differ, though,
     * and are translated by this class's own throwException.
     */
    static final int JNT_MISCERR = -1;                  // miscellaneous error
    static final int JNT_OUTOFMEMORY = -2;              // "new" failed during object initialisation
    static final int JNT_ENVIRONMERR = -3;              // Major environment error
    static final int JNT_INVALIDPARAM = -4;             // invalid parameters
    static final int JNT_KEYNOTFOUND = -5;              // requested NLS_LANG key not found
    static final int JNT_LOADRTLERR = -6;               // loading NLS runtime library failed
    static final int JNT_RTLINCOMPATIBLE = -7;          // invalid NLS runtime library version

    /**
     * Object loads the native library JNLSTool and makes the detection methods
     * available.
     *
     * @param  nativeLibPath_p prefix which is put in front of the native library name.
     *	                    It is also passed to the native library.
     * @exception UnsatisfiedLinkError    If the JVM didn't find the JNLSTool library
     * @see       java.lang.UnsatisfiedLinkError
     */
    JNLSTool(final String nativeLibPath_p)
    {
        // Load native library at runtime
        System.loadLibrary(nativeLibPath_p + "JNLSTool");

        // Must follow loadLibrary so the native method is bound. The prefix reaches the native
        // side before any detection call.
        nativeSetLibPath(nativeLibPath_p.getBytes());

        m_nativeLibPath = nativeLibPath_p;
    }
    
    /**
     * Detects the NLS version used by the installed NLSRTL and returns the
     * related NLS version string to the Java application. It calls the native
     * method with JNI.
     *
     *
     * @return String the NLS version string like 3.0.1.
     * @exception OutOfMemoryError
     *                    indicates that Java App was running out of
     *                    Memory for this method.
     * @exception JNLSException
     *		      indicates that no version was detected or the native method failed.
     */
    String detectNLSVersion() throws JNLSException, OutOfMemoryError
    {
	int status;	// exit status for error handling
	int []retlen = new int[1];
	String nlsVerStr = null;
	byte[] nlsVer = new byte[8];
	
	status = nativeDetNLSVersion(nlsVer, retlen);
	
	if (status == JNT_SUCCESS) {
	    // A successful call that reports zero length is still treated as a failure.
	    if (retlen[0] > 0) {
	      nlsVerStr = new String(nlsVer, 0, retlen[0]);
	    } else
	      throw (new JNLSException("No NLS version detected"));
	} else
	    throwException(status);

	return nlsVerStr;
    }

    /**
     * Native method which detects the NLS version and writes it to the given
     * buffer.
     *
     * @return int status (JNT_<...>)
     *
     */
    native int nativeDetNLSVersion(byte[] nlsVer_p, int [] retLen_p);
    /**
     * This method is used to set the path which should be used to retrieve the
     * natively installed runtime library.
     */
    native int nativeSetLibPath(byte[] nativeLibPath_p);
    
    private String m_nativeLibPath;	// path prefix of the native library

    /**
     * Every status except JNT_SUCCESS throws, so detectNLSVersion never returns null. JNT_MISCERR
     * and unknown codes share the default message.
     */
    void throwException(int error) throws JNLSException, OutOfMemoryError
    {
        switch (error) {
	  case JNT_INVALIDPARAM:
            throw (new JNLSException("Internal error"));
	  case JNT_ENVIRONMERR:
            throw (new JNLSException("Miscellaneous environment error"));
	  case JNT_KEYNOTFOUND:
            throw (new JNLSException("NLSRTL key not found in registry"));
	  case JNT_OUTOFMEMORY:
            throw (new OutOfMemoryError());
	  case JNT_LOADRTLERR:
            throw (new JNLSException("Failed to load library (maybe CORE)"));
          case JNT_RTLINCOMPATIBLE:
            throw (new JNLSException("Native support library is not compatible"));
	  case JNT_SUCCESS:		// all ok
            return;
	  default:			// all other errors
            throw (new JNLSException("Miscellaneous error condition"));
        }
    }
}
