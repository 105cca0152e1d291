package oracle.ntpg.jnls;

/**
 * This class encapsulates JNLS exceptions.
 */
public class JNLSException extends java.lang.Exception
{
    /**
     * Exception codes for more detailed exception handling.<br>
     * The exception codes are initialized as follows:<br>
     * EC_UNKNOWN: Unknown exception code (default)<br>
     * EC_LIBNOTINIT: JNLSLib is not initialized<br>
     * EC_INITERROR: General initialisation error<br>
     * EC_LOADBOOTERROR: Error loading bootpack (should not occur)<br>
     * EC_TERMERROR: Termination error (should not occur)<br>
     * EC_LOADRTLERROR: Error loading NLS runtime library<br>
     * EC_ORAVERSNOTSUPP: Oracle version not supported<br>
     * EC_NLSVERSNOTSUPP: NLS version not supported<br>
     * EC_NONLSSUPP: No support for NLS in oracle version detected<br>
     * EC_INVALIDPARAM: Invalid parameter in constructor<br>
     * EC_INTERNAL: Internal code error<br>
     */
    private int m_exCode = EC_UNKNOWN;


    /**
     * Exception codes for more detailed exception handling.
     * Their meaning are as follows (see also JNLSLib.throwException):<br>
     * EC_UNKNOWN: Unknown exception code<br>
     * EC_LIBNOTINIT: JNLSLib is not initialized<br>
     * EC_INITERROR: General initialisation error<br>
     * EC_LOADBOOTERROR: Error loading bootpack (should not occur)<br>
     * EC_TERMERROR: Termination error (should not occur)<br>
     * EC_LOADRTLERROR: Error loading NLS runtime library<br>
     * EC_ORAVERSNOTSUPP: Oracle version not supported<br>
     * EC_NLSVERSNOTSUPP: NLS version not supported<br>
     * EC_NONLSSUPP: No support for NLS in oracle version detected<br>
     * EC_INVALIDPARAM: Invalid parameter in constructor<br>
     * EC_INTERNAL: Internal code error
     */
     public static final int EC_UNKNOWN      = -1;      // Unknown
     /**
      * These are JNLS exception codes, separate from JNLSLib's ST_ status values.
      * JNLSLib.throwException translates between them, and several statuses share one code.
      */
     public static final int EC_LIBNOTINIT   = 1;       // JNLSLib is not initialized
     public static final int EC_INITERROR    = 2;       // General initialisation error
     public static final int EC_LOADBOOTERROR= 3;       // Error loading bootpack (should not occur)
     public static final int EC_TERMERROR    = 4;       // Termination error (should not occur)
     public static final int EC_LOADRTLERROR = 5;       // Error loading NLS runtime library
     public static final int EC_ORAVERSNOTSUPP = 6;     // Oracle version not supported
     public static final int EC_NLSVERSNOTSUPP = 7;     // NLS version not supported
     public static final int EC_NONLSSUPP    = 8;       // No support for NLS in oracle version detected
     public static final int EC_INVALIDPARAM = 9;       // Invalid parameter in constructor
     public static final int EC_INTERNAL     = 10;      // Internal code error


  /**
   * Default constructor for JNLS exception without detail message.
   */
  public JNLSException()
  {
    // As with the int-only constructor, getMessage() returns null here.
    m_exCode = EC_UNKNOWN;	// no detail message
  }

  /**
   *  This constructor can be used to send a detail message with this exception.
   */
  public JNLSException(String s)
  {
    super(s);			// detail message
    m_exCode = EC_UNKNOWN;	// unknown code
  }

  /**
   * Constructor used, to set the exception code. It has no detail message!
   */
  public JNLSException(int exCode)
  {
    // There is no detail message, so getMessage() returns null and callers must use getExCode to
    // tell failures apart.
    m_exCode = exCode;
  }

  /**
   * Constructor used, to set a detail message as well as the exception code.
   */
  public JNLSException(String s, int exCode)
  {
    // Used by JNLS for EC_INTERNAL with the method name as message, and by JNLSLib with the native
    // status number as message.
    super(s);		// detail message
    m_exCode = exCode;	// exception code
  }

  /**
   * Method returns the exception code.
   * @return int the exception code (EC_<...>). Default value is
   *		   EC_UNKNOWN.
   */
  public int getExCode()
  {
    // EC_UNKNOWN when a message-only or no-argument constructor was used, as for every JNLSTool
    // failure.
    return (m_exCode);
  }

}
