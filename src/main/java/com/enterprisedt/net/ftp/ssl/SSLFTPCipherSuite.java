/*
 * Defines a fixed set of cipher-suite instances, each wrapping a short code, and keeps them in a
 * static registry that is filled once when the class loads. The lookups by name or code and the
 * two array-returning accessors all scan that registry in the order it was filled, so a constant
 * that is declared but never added to it cannot be found through them. Names are not stored: each
 * getName call asks SSLPolicyInt for the name of the code, so lookup by name depends on that
 * mapping. The private constructor means only the constants declared here can exist.
 */
package com.enterprisedt.net.ftp.ssl;

import com.enterprisedt.net.puretls.sslg.SSLPolicyInt;

import java.util.Vector;

/**
 *
 * Represents a cipher-suite which can be used with an SSLFTPClient.
 *
 */
public class SSLFTPCipherSuite {
    //@formatter:off
    //NULL CIPHER
    public static final SSLFTPCipherSuite TLS_RSA_WITH_NULL_MD5                      = new SSLFTPCipherSuite((short) 1);
    public static final SSLFTPCipherSuite TLS_RSA_WITH_NULL_SHA                      = new SSLFTPCipherSuite((short) 2);
     
    //STREAM CIPHERS
    public static final SSLFTPCipherSuite TLS_RSA_EXPORT_WITH_RC4_40_MD5             = new SSLFTPCipherSuite((short) 3);
    public static final SSLFTPCipherSuite TLS_RSA_WITH_RC4_128_MD5                   = new SSLFTPCipherSuite((short) 4);
    public static final SSLFTPCipherSuite TLS_RSA_WITH_RC4_128_SHA                   = new SSLFTPCipherSuite((short) 5);

    //BLOCK CIPHERS
    public static final SSLFTPCipherSuite TLS_RSA_EXPORT_WITH_RC2_CBC_40_MD5         = new SSLFTPCipherSuite((short) 6);
    public static final SSLFTPCipherSuite TLS_RSA_WITH_IDEA_CBC_SHA                  = new SSLFTPCipherSuite((short) 7);
    public static final SSLFTPCipherSuite TLS_RSA_EXPORT_WITH_DES40_CBC_SHA          = new SSLFTPCipherSuite((short) 8);
    public static final SSLFTPCipherSuite TLS_RSA_WITH_DES_CBC_SHA                   = new SSLFTPCipherSuite((short) 9);
    public static final SSLFTPCipherSuite TLS_RSA_WITH_3DES_EDE_CBC_SHA              = new SSLFTPCipherSuite((short) 10);
    
    //DSS
    public static final SSLFTPCipherSuite TLS_DH_DSS_EXPORT_WITH_DES40_CBC_SHA       = new SSLFTPCipherSuite((short) 11);
    public static final SSLFTPCipherSuite TLS_DH_DSS_WITH_DES_CBC_SHA                = new SSLFTPCipherSuite((short) 12);
    public static final SSLFTPCipherSuite TLS_DH_DSS_WITH_3DES_EDE_CBC_SHA           = new SSLFTPCipherSuite((short) 13);
    
    //RSA
    public static final SSLFTPCipherSuite TLS_DH_RSA_EXPORT_WITH_DES40_CBC_SHA       = new SSLFTPCipherSuite((short) 14);
    public static final SSLFTPCipherSuite TLS_DH_RSA_WITH_DES_CBC_SHA                = new SSLFTPCipherSuite((short) 15);
    public static final SSLFTPCipherSuite TLS_DH_RSA_WITH_3DES_EDE_CBC_SHA           = new SSLFTPCipherSuite((short) 16);
    
    //DHE DSS
    public static final SSLFTPCipherSuite TLS_DHE_DSS_EXPORT_WITH_DES40_CBC_SHA      = new SSLFTPCipherSuite((short) 17);
    public static final SSLFTPCipherSuite TLS_DHE_DSS_WITH_DES_CBC_SHA               = new SSLFTPCipherSuite((short) 18);
    public static final SSLFTPCipherSuite TLS_DHE_DSS_WITH_3DES_EDE_CBC_SHA          = new SSLFTPCipherSuite((short) 19);

    //DHE RSA
    public static final SSLFTPCipherSuite TLS_DHE_RSA_EXPORT_WITH_DES40_CBC_SHA      = new SSLFTPCipherSuite((short) 20);
    public static final SSLFTPCipherSuite TLS_DHE_RSA_WITH_DES_CBC_SHA               = new SSLFTPCipherSuite((short) 21);
    public static final SSLFTPCipherSuite TLS_DHE_RSA_WITH_3DES_EDE_CBC_SHA          = new SSLFTPCipherSuite((short) 22);
    
    //DH ANONYMOUS
    public static final SSLFTPCipherSuite TLS_DH_anon_EXPORT_WITH_RC4_40_MD5         = new SSLFTPCipherSuite((short) 23);
    public static final SSLFTPCipherSuite TLS_DH_anon_WITH_RC4_128_MD5               = new SSLFTPCipherSuite((short) 24);
    public static final SSLFTPCipherSuite TLS_DH_anon_EXPORT_WITH_DES40_CBC_SHA      = new SSLFTPCipherSuite((short) 25);
    public static final SSLFTPCipherSuite TLS_DH_anon_WITH_DES_CBC_SHA               = new SSLFTPCipherSuite((short) 26);
    public static final SSLFTPCipherSuite TLS_DH_anon_WITH_3DES_EDE_CBC_SHA          = new SSLFTPCipherSuite((short) 27);
    
    //DHE_DSS_1024
    public static final SSLFTPCipherSuite TLS_DHE_DSS_WITH_RC4_128_SHA               = new SSLFTPCipherSuite((short) 102);
    /**
     * The codes jump past 27 here. Lookups only need each code to be distinct, not contiguous,
     * because getCipherSuite(short) returns the first match it finds.
     */
    public static final SSLFTPCipherSuite TLS_DHE_DSS_WITH_NULL_SHA                  = new SSLFTPCipherSuite((short) 103);
    //@formatter:on

    private static Vector cipherSuites = new Vector();

    static {
        //NULL CIPHER
        cipherSuites.add(TLS_RSA_WITH_NULL_MD5);
        cipherSuites.add(TLS_RSA_WITH_NULL_SHA);

        //STREAM
        cipherSuites.add(TLS_RSA_EXPORT_WITH_RC4_40_MD5);
        cipherSuites.add(TLS_RSA_WITH_RC4_128_MD5);
        cipherSuites.add(TLS_RSA_WITH_RC4_128_SHA);

        //BLOCK
        cipherSuites.add(TLS_RSA_EXPORT_WITH_RC2_CBC_40_MD5);
        cipherSuites.add(TLS_RSA_WITH_IDEA_CBC_SHA);
        cipherSuites.add(TLS_RSA_EXPORT_WITH_DES40_CBC_SHA);
        cipherSuites.add(TLS_RSA_WITH_DES_CBC_SHA);
        cipherSuites.add(TLS_RSA_WITH_3DES_EDE_CBC_SHA);
        
        //DSS
        cipherSuites.add(TLS_DH_DSS_EXPORT_WITH_DES40_CBC_SHA);
        cipherSuites.add(TLS_DH_DSS_WITH_DES_CBC_SHA);
        cipherSuites.add(TLS_DH_DSS_WITH_3DES_EDE_CBC_SHA);
        
        //RSA
        cipherSuites.add(TLS_DH_RSA_EXPORT_WITH_DES40_CBC_SHA);
        cipherSuites.add(TLS_DH_RSA_WITH_DES_CBC_SHA);
        cipherSuites.add(TLS_DH_RSA_WITH_3DES_EDE_CBC_SHA);
        
        //DHE DSS
        cipherSuites.add(TLS_DHE_DSS_EXPORT_WITH_DES40_CBC_SHA);
        cipherSuites.add(TLS_DHE_DSS_WITH_DES_CBC_SHA);
        cipherSuites.add(TLS_DHE_DSS_WITH_3DES_EDE_CBC_SHA);

        //DHE RSA
        cipherSuites.add(TLS_DHE_RSA_EXPORT_WITH_DES40_CBC_SHA);
        cipherSuites.add(TLS_DHE_RSA_WITH_DES_CBC_SHA);
        cipherSuites.add(TLS_DHE_RSA_WITH_3DES_EDE_CBC_SHA);

        //DH ANONYMOUS
        cipherSuites.add(TLS_DH_anon_EXPORT_WITH_RC4_40_MD5);
        cipherSuites.add(TLS_DH_anon_WITH_RC4_128_MD5);
        cipherSuites.add(TLS_DH_anon_EXPORT_WITH_DES40_CBC_SHA);
        cipherSuites.add(TLS_DH_anon_WITH_DES_CBC_SHA);
        cipherSuites.add(TLS_DH_anon_WITH_3DES_EDE_CBC_SHA);
        
        //DHE_DSS_1024
        cipherSuites.add(TLS_DHE_DSS_WITH_RC4_128_SHA);
        // The order of this block, not the order of the declarations, sets the order of the arrays
        // that getCipherSuites and getCipherSuiteNames return; the registry ends with 29 entries,
        // each constant added once.
        cipherSuites.add(TLS_DHE_DSS_WITH_NULL_SHA);
    }

    /**
     * Set only by the constructor and never changed afterwards, so an instance's code stays fixed
     * for its lifetime.
     */
    private short code;

    /**
     * Private, so the registry above holds every instance that can exist, and a suite found by
     * lookup is the same object as the matching constant.
     */
    private SSLFTPCipherSuite( short code ) {
        this.code = code;
    }

    public short getCode() {
        return this.code;
    }

    public String getName() {
        // Computed on every call rather than cached; getCipherSuite(String) pays this cost once
        // for each registry entry it scans.
        return SSLPolicyInt.getCipherSuiteName(this.code);
    }

    public static String[] getCipherSuiteNames() {
        // Sized from the registry, so index i here names the same suite as index i of
        // getCipherSuites.
        String[] names = new String[cipherSuites.size()];
        for (int i = 0; i < cipherSuites.size(); i++) {
            names[i] = ((SSLFTPCipherSuite) cipherSuites.get(i)).getName();
        }
        return names;
    }

    public static SSLFTPCipherSuite[] getCipherSuites() {
        // A new array is built on each call, so a caller that changes its elements does not alter
        // the registry Vector, which is never handed out.
        SSLFTPCipherSuite[] list = new SSLFTPCipherSuite[cipherSuites.size()];
        for (int i = 0; i < cipherSuites.size(); i++) {
            list[i] = (SSLFTPCipherSuite) cipherSuites.get(i);
        }
        return list;
    }

    public static SSLFTPCipherSuite getCipherSuite( String name ) {
        // This is a linear scan using exact, case-sensitive String.equals, and the first entry
        // whose name matches wins.
        for (int i = 0; i < cipherSuites.size(); i++) {
            SSLFTPCipherSuite s = (SSLFTPCipherSuite) cipherSuites.get(i);
            if (s.getName().equals(name)) {
                return s;
            }
        }
        // No registry entry matched the name, so the caller receives null rather than an
        // exception.
        return null;
    }

    public static SSLFTPCipherSuite getCipherSuite( short code ) {
        // Also a linear scan. For example, code 102 sits at registry index 27, so it is found on
        // the 28th comparison; code 28 is declared nowhere, so all 29 entries are checked and null
        // is returned.
        for (int i = 0; i < cipherSuites.size(); i++) {
            SSLFTPCipherSuite s = (SSLFTPCipherSuite) cipherSuites.get(i);
            if (s.getCode() == code) {
                return s;
            }
        }
        // Null marks an unknown code; SSLFTPClient.getEnabledCipherSuites places this result
        // straight into its array, so that array can hold nulls for codes the policy reports but
        // the registry lacks.
        return null;

    }
}
