package com.enterprisedt.net.ftp.ssl;

import java.util.Vector;

/**
 * Decides whether the server's certificate is acceptable for the host connected to. It is
 * consulted after the SSL handshake, unless server validation is turned off.
 * SSLFTPStandardValidator is the default; a custom one is set with
 * SSLFTPClient.setCustomValidator().
 */
public interface SSLFTPValidator {

    /**
     * @param chainVerified  true if the SSL layer has verified the certificate chain against the
     *                       loaded root certificates
     * @param certificates   the server's chain as SSLFTPCertificate objects, the server's own
     *                       certificate first
     * @param hostname       name of the host connected to
     * @return true to accept the server, false to refuse it
     * @throws SSLFTPException if the certificates cannot be judged
     */
    boolean validateServerCertificate(boolean chainVerified, Vector certificates, String hostname)
        throws SSLFTPException;
}
