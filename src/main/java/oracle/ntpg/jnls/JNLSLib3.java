package oracle.ntpg.jnls;

/**
 *
 * Class which encapsulates the native method calls for NLS major version 3
 * of the Oracle runtime library.
 *
 */
class JNLSLib3 extends JNLSLib
{
    /**
     * Loads the native library JNLSLib3 and initializes it.
     *
     * @param nlsDllVers_p NLS version of desired Oracle version
     * @param nativeLibPath prefix which is put in front of the native library name
     * @exception JNLSException Thrown if initialization of the native method fails
     */
    JNLSLib3(final String nlsDllVers_p, String nativeLibPath) throws JNLSException
    {
        // The native library name is the prefix followed by "JNLSLib3". The full class indicator,
        // such as "33", goes to initLib as the version.
        super(nlsDllVers_p, nativeLibPath, "JNLSLib3");
    }
}
