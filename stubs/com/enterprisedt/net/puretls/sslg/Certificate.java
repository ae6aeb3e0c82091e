/*
 * Stand-in for PureTLS's X.509 certificate class, as the vendor's edtFTPj/SSL bundled it
 * (outside code that no registry serves). Only the members SSLFTPCertificate calls; it wraps a
 * java.security.cert.X509Certificate from a JSSE session.
 */
package com.enterprisedt.net.puretls.sslg;

import java.math.BigInteger;
import java.security.cert.CertificateEncodingException;
import java.security.cert.X509Certificate;
import java.util.Date;
import java.util.Iterator;
import java.util.Set;
import java.util.Vector;

public class Certificate {

    private final X509Certificate cert;

    public Certificate(X509Certificate cert) {
        this.cert = cert;
    }

    /**
     * @return the DER encoding of the whole certificate
     */
    public byte[] getDER() {
        try {
            return cert.getEncoded();
        } catch (CertificateEncodingException e) {
            throw new IllegalStateException(e.getMessage());
        }
    }

    public BigInteger getSerial() {
        return cert.getSerialNumber();
    }

    public DistinguishedName getSubjectName() {
        return new DistinguishedName(cert.getSubjectX500Principal());
    }

    public DistinguishedName getIssuerName() {
        return new DistinguishedName(cert.getIssuerX500Principal());
    }

    public Date getValidityNotBefore() {
        return cert.getNotBefore();
    }

    public Date getValidityNotAfter() {
        return cert.getNotAfter();
    }

    /**
     * @return a Vector of Extension, critical ones first
     */
    public Vector getExtensions() {
        Vector extensions = new Vector();
        add(extensions, cert.getCriticalExtensionOIDs(), true);
        add(extensions, cert.getNonCriticalExtensionOIDs(), false);
        return extensions;
    }

    private void add(Vector extensions, Set oids, boolean critical) {
        if (oids == null)
            return;
        for (Iterator i = oids.iterator(); i.hasNext(); ) {
            String oid = (String) i.next();
            extensions.add(new Extension(oid, critical, cert.getExtensionValue(oid)));
        }
    }
}
