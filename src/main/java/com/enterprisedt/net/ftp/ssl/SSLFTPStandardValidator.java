package com.enterprisedt.net.ftp.ssl;

import com.enterprisedt.util.debug.Logger;

import java.util.Vector;

/**
 * The default validator: the chain must have been verified against the root certificates, and
 * the common name (CN) of the server's certificate must be the host name, ignoring case. A CN of
 * the form "*.example.com" matches one more leading label, e.g. "ftp.example.com", but neither
 * "example.com" nor "a.ftp.example.com".
 */
public class SSLFTPStandardValidator implements SSLFTPValidator {

    private static Logger log = Logger.getLogger(SSLFTPStandardValidator.class);

    public boolean validateServerCertificate(boolean chainVerified, Vector certificates, String hostname) {
        if (!chainVerified || certificates.isEmpty())
            return false;
        SSLFTPCertificate.DistinguishedName subject =
            ((SSLFTPCertificate) certificates.firstElement()).getSubjectName();
        String cn = subject != null ? subject.getCommonName() : null;
        if (cn != null && matches(cn, hostname))
            return true;
        log.warn("Server certificate is for " + cn + ", not for " + hostname);
        return false;
    }

    /**
     * @return true if the common name names the host
     */
    private static boolean matches(String cn, String hostname) {
        if (cn.equalsIgnoreCase(hostname))
            return true;
        if (!cn.startsWith("*."))
            return false;
        int dot = hostname.indexOf('.');
        return dot > 0 && hostname.substring(dot).equalsIgnoreCase(cn.substring(1));
    }
}
