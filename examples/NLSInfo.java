/*
 * Opens an NLS runtime through JNLS, chosen by the first argument, and prints its NLS_LANG parts,
 * its NCHAR charset, its charset and language lists and both forms of its locale. It then makes
 * that locale the JVM default and unloads the native library. A bad argument list exits with
 * status 2 and a JNLSException with status 1.
 */
import java.util.Arrays;
import java.util.Locale;
import oracle.ntpg.jnls.JNLS;
import oracle.ntpg.jnls.JNLSException;

/**
 * Prints the NLS settings that JNLS reads from the NLSRTL, adopts the NLS locale and unloads.
 * Arguments: oracle &lt;version&gt;, nls &lt;version&gt; or any.
 */
public class NLSInfo
{
    public static void main(String[] args) throws Exception
    {
        // Only "any" may stand alone; every other first word needs a version, so "oracle" without
        // one is rejected here instead of failing at args[1].
        if (args.length < 1 || (!args[0].equals("any") && args.length < 2)) {
            System.err.println("usage: NLSInfo oracle <version> | nls <version> | any");
            System.exit(2);
        }
        try {
            JNLS nls;
            // Any first word other than "oracle" or "nls" falls to the version-independent case,
            // and a second argument is then ignored.
            if (args[0].equals("oracle"))
                nls = new JNLS(JNLS.VTYPE_ORACLE, args[1]);
            else if (args[0].equals("nls"))
                nls = new JNLS(JNLS.VTYPE_NLS, args[1]);
            else
                nls = new JNLS(JNLS.VTYPE_ANY, null);

            System.out.println("NLS_LANG:          " + nls.getNLS_LANG());
            System.out.println("Language:          " + nls.getLanguage());
            System.out.println("Territory:         " + nls.getTerritory());
            System.out.println("Charset:           " + nls.getCharset());
            System.out.println("NCHAR charset:     " + nls.getNCHARCharset());
            System.out.println("All charsets:      " + Arrays.toString(nls.getAllCharset()));
            System.out.println("ASCII charsets:    " + Arrays.toString(nls.getAsciiCharset()));
            System.out.println("EBCDIC charsets:   " + Arrays.toString(nls.getEbcdicCharset()));
            System.out.println("Fixed charsets:    " + Arrays.toString(nls.getFixedCharset()));
            System.out.println("National charsets: " + Arrays.toString(nls.getNationalCharset()));
            System.out.println("Storage charsets:  " + Arrays.toString(nls.getStorageCharset()));
            System.out.println("Languages:         " + Arrays.toString(nls.getAllLanguage()));
            System.out.println("NLS locale:        " + nls.getNLSLocaleNLS());
            System.out.println("Java locale:       " + nls.getNLSLocale());
            // Adopting before the next print lets that print show the effect, e.g. de_AT when
            // NLS_LANG is GERMAN_AUSTRIA.
            nls.adoptNLSLocale();
            System.out.println("Default locale:    " + Locale.getDefault());
            // This comes last because JNLS calls made after unloading throw.
            nls.unloadNativeNLSLib();
        } catch (JNLSException ex) {
            System.err.println("JNLSException " + ex.getExCode() + ": " + ex.getMessage());
            System.exit(1);
        }
    }
}
