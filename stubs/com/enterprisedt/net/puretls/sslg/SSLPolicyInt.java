/*
 * Stand-in for PureTLS's SSLPolicyInt, as the vendor's edtFTPj/SSL bundled it (outside code that
 * no registry serves). It holds the settings of an SSLContext that the FTPS classes call; the
 * stand-in SSLContext and SSLSocket apply them to JSSE.
 */
package com.enterprisedt.net.puretls.sslg;

public class SSLPolicyInt {

    /** IANA names of the cipher-suite codes 0 to 27 */
    private static final String[] CIPHER_SUITE_NAMES = {
        "TLS_NULL_WITH_NULL_NULL",
        "TLS_RSA_WITH_NULL_MD5",
        "TLS_RSA_WITH_NULL_SHA",
        "TLS_RSA_EXPORT_WITH_RC4_40_MD5",
        "TLS_RSA_WITH_RC4_128_MD5",
        "TLS_RSA_WITH_RC4_128_SHA",
        "TLS_RSA_EXPORT_WITH_RC2_CBC_40_MD5",
        "TLS_RSA_WITH_IDEA_CBC_SHA",
        "TLS_RSA_EXPORT_WITH_DES40_CBC_SHA",
        "TLS_RSA_WITH_DES_CBC_SHA",
        "TLS_RSA_WITH_3DES_EDE_CBC_SHA",
        "TLS_DH_DSS_EXPORT_WITH_DES40_CBC_SHA",
        "TLS_DH_DSS_WITH_DES_CBC_SHA",
        "TLS_DH_DSS_WITH_3DES_EDE_CBC_SHA",
        "TLS_DH_RSA_EXPORT_WITH_DES40_CBC_SHA",
        "TLS_DH_RSA_WITH_DES_CBC_SHA",
        "TLS_DH_RSA_WITH_3DES_EDE_CBC_SHA",
        "TLS_DHE_DSS_EXPORT_WITH_DES40_CBC_SHA",
        "TLS_DHE_DSS_WITH_DES_CBC_SHA",
        "TLS_DHE_DSS_WITH_3DES_EDE_CBC_SHA",
        "TLS_DHE_RSA_EXPORT_WITH_DES40_CBC_SHA",
        "TLS_DHE_RSA_WITH_DES_CBC_SHA",
        "TLS_DHE_RSA_WITH_3DES_EDE_CBC_SHA",
        "TLS_DH_anon_EXPORT_WITH_RC4_40_MD5",
        "TLS_DH_anon_WITH_RC4_128_MD5",
        "TLS_DH_anon_EXPORT_WITH_DES40_CBC_SHA",
        "TLS_DH_anon_WITH_DES_CBC_SHA",
        "TLS_DH_anon_WITH_3DES_EDE_CBC_SHA"
    };

    private boolean handshakeOnConnect = true;

    private boolean waitOnClose = true;

    /** Certificate checking is off until it is asked for */
    private boolean acceptUnverifiable = true;

    /** Enabled cipher-suite codes; null leaves JSSE's defaults in force */
    private short[] cipherSuites = null;

    /**
     * Sets whether a new SSLSocket performs its handshake as soon as it has connected.
     */
    public void handshakeOnConnect(boolean flag) {
        handshakeOnConnect = flag;
    }

    public boolean handshakeOnConnectP() {
        return handshakeOnConnect;
    }

    /**
     * Sets whether closing an SSLSocket waits for the peer's close_notify.
     */
    public void waitOnClose(boolean flag) {
        waitOnClose = flag;
    }

    public boolean waitOnCloseP() {
        return waitOnClose;
    }

    /**
     * Sets whether the peer's certificate chain is accepted without checking it against the
     * root certificates.
     */
    public void acceptUnverifiableCertificates(boolean flag) {
        acceptUnverifiable = flag;
    }

    public boolean acceptUnverifiableCertificatesP() {
        return acceptUnverifiable;
    }

    /**
     * @return the enabled cipher-suite codes. Before setCipherSuites, these are the codes of
     *         JSSE's default suites that have a code here.
     */
    public short[] getCipherSuites() {
        if (cipherSuites != null)
            return cipherSuites;
        String[] defaults;
        try {
            defaults = javax.net.ssl.SSLContext.getDefault().getDefaultSSLParameters().getCipherSuites();
        } catch (java.security.NoSuchAlgorithmException e) {
            return new short[0];
        }
        short[] codes = new short[104];
        int n = 0;
        for (short code = 1; code < codes.length; code++) {
            String name = getCipherSuiteName(code);
            if (name != null && jsseName(name, defaults) != null)
                codes[n++] = code;
        }
        short[] result = new short[n];
        System.arraycopy(codes, 0, result, 0, n);
        return result;
    }

    public void setCipherSuites(short[] codes) {
        cipherSuites = codes;
    }

    /**
     * @return true once setCipherSuites has been called
     */
    public boolean cipherSuitesSetP() {
        return cipherSuites != null;
    }

    /**
     * @return the IANA name of a cipher-suite code, e.g. TLS_RSA_WITH_3DES_EDE_CBC_SHA for 10,
     *         or null for a code that has none here
     */
    public static String getCipherSuiteName(short code) {
        if (code >= 0 && code < CIPHER_SUITE_NAMES.length)
            return CIPHER_SUITE_NAMES[code];
        if (code == 102)
            return "TLS_DHE_DSS_WITH_RC4_128_SHA";
        if (code == 103)
            return "TLS_DHE_DSS_WITH_NULL_SHA";
        return null;
    }

    /**
     * @return the name under which JSSE lists a suite among the given names (JSSE keeps the
     *         SSL_ prefix for the older suites), or null if it is not among them
     */
    public static String jsseName(String name, String[] jsseNames) {
        String alias = "SSL_" + name.substring(4);
        for (int i = 0; i < jsseNames.length; i++) {
            if (jsseNames[i].equals(name) || jsseNames[i].equals(alias))
                return jsseNames[i];
        }
        return null;
    }
}
