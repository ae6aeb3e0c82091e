/*
 * Stand-in for PureTLS's distinguished-name class, as the vendor's edtFTPj/SSL bundled it
 * (outside code that no registry serves). Only the member SSLFTPCertificate calls, built from a
 * javax.security.auth.x500.X500Principal.
 */
package com.enterprisedt.net.puretls.sslg;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Vector;

import javax.naming.NamingEnumeration;
import javax.naming.NamingException;
import javax.naming.directory.Attribute;
import javax.naming.ldap.LdapName;
import javax.naming.ldap.Rdn;
import javax.security.auth.x500.X500Principal;

public class DistinguishedName {

    /** Short names for attribute types that RFC 2253 names otherwise or not at all */
    private static final Map KEYWORDS = new HashMap();

    static {
        KEYWORDS.put("2.5.4.8", "S");
        KEYWORDS.put("1.2.840.113549.1.9.1", "EMAILADDRESS");
    }

    private final X500Principal principal;

    DistinguishedName(X500Principal principal) {
        this.principal = principal;
    }

    /**
     * @return a Vector of RDNs, each a Vector of its attribute-value assertions, each a String
     *         array {type, value}, e.g. {"CN", "ftp.example"}
     */
    public Vector getName() {
        Vector rdns = new Vector();
        try {
            LdapName name = new LdapName(principal.getName(X500Principal.RFC2253, KEYWORDS));
            for (Iterator i = name.getRdns().iterator(); i.hasNext(); ) {
                Vector avas = new Vector();
                NamingEnumeration attributes = ((Rdn) i.next()).toAttributes().getAll();
                while (attributes.hasMore()) {
                    Attribute a = (Attribute) attributes.next();
                    Object value = a.get();
                    avas.add(new String[] { a.getID(),
                        value instanceof String ? (String) value : Rdn.escapeValue(value) });
                }
                rdns.add(avas);
            }
        } catch (NamingException e) {
            throw new IllegalStateException(e.getMessage());
        }
        return rdns;
    }
}
