/*
 * Checks both steps of JNLSVers, Oracle version to NLS version and NLS version to class indicator,
 * and that unknown versions give null.
 */
package oracle.ntpg.jnls;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class JNLSVersTest
{
    private final JNLSVers m_vers = new JNLSVers();

    @Test
    public void mapsOracleVersionToNlsVersionAndClassIndicator()
    {
        assertEquals("3.2.4", m_vers.getNlsVers("7.3.4"));
        // In both pairs here the indicator is the NLS version's first two digits: 3.2.4 gives 32,
        // and 3.4 gives 34.
        assertEquals("32", m_vers.getNlsClsIndicator("3.2.4"));
        assertEquals("3.4", m_vers.getNlsVers("8.1.5"));
        assertEquals("34", m_vers.getNlsClsIndicator("3.4"));
    }

    @Test
    public void unknownVersionsMapToNull()
    {
        assertNull(m_vers.getNlsVers("9.2"));
        assertNull(m_vers.getNlsClsIndicator("4.0"));
    }
}
