/*
 * Stand-in for PureTLS's certificate extension class, as the vendor's edtFTPj/SSL bundled it
 * (outside code that no registry serves). Only the members SSLFTPCertificate calls.
 */
package com.enterprisedt.net.puretls.sslg;

import org.ietf.jgss.GSSException;
import org.ietf.jgss.Oid;

public class Extension {

    private final String oid;

    private final boolean critical;

    /** DER OCTET STRING holding the extension's value, as X509Certificate returns it */
    private final byte[] encoded;

    Extension(String oid, boolean critical, byte[] encoded) {
        this.oid = oid;
        this.critical = critical;
        this.encoded = encoded;
    }

    /**
     * @return the DER encoding of the extension's object identifier
     */
    public byte[] getOID() {
        try {
            return new Oid(oid).getDER();
        } catch (GSSException e) {
            throw new IllegalStateException(e.getMessage());
        }
    }

    public boolean isCritical() {
        return critical;
    }

    /**
     * @return the extension's value (the contents of the OCTET STRING)
     */
    public byte[] getValue() {
        // skip the tag and the length octets, short or long form
        int start = 2;
        if ((encoded[1] & 0x80) != 0)
            start += encoded[1] & 0x7f;
        byte[] value = new byte[encoded.length - start];
        System.arraycopy(encoded, start, value, 0, value.length);
        return value;
    }
}
