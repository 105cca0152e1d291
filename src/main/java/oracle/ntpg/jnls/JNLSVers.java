/*
 * Holds two lookup tables filled in the constructor: Oracle release to NLSRTL version, and NLSRTL
 * version to a two-character indicator. The JNLS constructor chains getNlsVers into
 * getNlsClsIndicator for Oracle versions, and looks up the indicator directly for NLSRTL or
 * natively detected versions. Lookups need an exact string match, and an unknown key gives null.
 */
package oracle.ntpg.jnls;

import java.util.Enumeration;
import java.util.Hashtable;

public class JNLSVers
{
    public JNLSVers()
    {		// main constructor with basic tables
	// Keys are matched whole, so "8.0.1" is absent and getNlsVers returns null for it.
	m_Oracle2NLSTable.put("7.2", "3.0.1");
	m_Oracle2NLSTable.put("7.2.2", "3.1.4");
	m_Oracle2NLSTable.put("7.2.3", "3.1.4.5");

	m_Oracle2NLSTable.put("7.3", "3.2");
	m_Oracle2NLSTable.put("7.3.2", "3.2.2");
	m_Oracle2NLSTable.put("7.3.3", "3.2.3");
	m_Oracle2NLSTable.put("7.3.4", "3.2.4");
	
	m_Oracle2NLSTable.put("8.0", "3.3");
	m_Oracle2NLSTable.put("8.0.2", "3.3");
	m_Oracle2NLSTable.put("8.0.3", "3.3");
	m_Oracle2NLSTable.put("8.0.4", "3.3");
	m_Oracle2NLSTable.put("8.0.5", "3.3");
	m_Oracle2NLSTable.put("8.1.2", "3.3");

	m_Oracle2NLSTable.put("8.1.3", "3.4");
	m_Oracle2NLSTable.put("8.1.4", "3.4");
	m_Oracle2NLSTable.put("8.1.5", "3.4");
	m_Oracle2NLSTable.put("8.1.6", "3.4");
	
	// Basic Mapping from the NLS NLSRTL version to the naming scheme!
        m_NLSVersTable = 
          new Hashtable(11,1);
	
	// The first character is the major version: "3.2.4" gives "32", whose '3' makes JNLS load
	// JNLSLib3.
	m_NLSVersTable.put("3.0", "30"); 
	m_NLSVersTable.put("3.0.1", "30"); 
	m_NLSVersTable.put("3.1", "31");
	m_NLSVersTable.put("3.1.4", "31");
	m_NLSVersTable.put("3.1.4.5", "31");
	m_NLSVersTable.put("3.2", "32");
	m_NLSVersTable.put("3.2.2", "32");
	m_NLSVersTable.put("3.2.3", "32");
	m_NLSVersTable.put("3.2.4", "32");
	m_NLSVersTable.put("3.3", "33");
	m_NLSVersTable.put("3.4", "34");
    }

    /**
     * Field initializers run before the constructor body, so this table exists when the puts run.
     */
    Hashtable m_Oracle2NLSTable = 
      new Hashtable(17,1);
    Hashtable m_NLSVersTable;

    // methods to access the different tables
    public String getNlsVers(String oracleVers)
    {
	return ((String) m_Oracle2NLSTable.get(oracleVers));
    }

    public Enumeration oracleVersions()
    {
	return (m_Oracle2NLSTable.keys());
    }

    public Enumeration NLSRTLVersions()
    {
	// Values repeat: "3.3" appears once for each of its six Oracle keys.
	return (m_Oracle2NLSTable.elements());
    }

    public String getNlsClsIndicator(String nlsVers)
    {
	return ((String) m_NLSVersTable.get(nlsVers));
    }
}
