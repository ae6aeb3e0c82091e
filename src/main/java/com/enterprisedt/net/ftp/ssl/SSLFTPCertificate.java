/*
 * Wraps a PureTLS certificate in a public value object whose fields are all read once, in the
 * constructor, and then only returned by getters. The subject and issuer are each parsed into a
 * nested DistinguishedName, which flattens the RDN list into a handful of named attributes. Each
 * library extension becomes a nested Extension holding its OID, critical flag and value.
 * Construction fails with SSLFTPException when a name has an RDN that is not a single name/value
 * pair.
 */
package com.enterprisedt.net.ftp.ssl;

import com.enterprisedt.net.puretls.sslg.Certificate;

import java.math.BigInteger;
import java.util.Date;
import java.util.Hashtable;
import java.util.Vector;

public class SSLFTPCertificate 
{
	private byte[] encodedCert;
    private BigInteger serialNumber;
    private DistinguishedName subjectName;
    private DistinguishedName issuerName;
    private Date notBefore;
    private Date notAfter;
    private Vector extensions;
    
    /**
     * A name is parsed only when the library returns one, so a certificate without a subject or
     * issuer leaves that getter returning null. Serial, DER bytes and validity dates are stored
     * exactly as the library returns them.
     */
    SSLFTPCertificate(Certificate cert) throws SSLFTPException
    {
        this.encodedCert = cert.getDER();
        this.serialNumber = cert.getSerial();
        
        if (cert.getSubjectName() != null) {
                try {
                        this.subjectName = new DistinguishedName(cert.getSubjectName());
                }
                catch (SSLFTPException ex) {
                        // The message is prefixed to say whether the subject or the issuer failed.
                        // Only the original message is kept, not the exception itself as a cause.
                        throw new SSLFTPException("Certificate has invalid subject name: " + ex.getMessage());
                }
        }
        if (cert.getIssuerName() != null) {
                try {
                        this.issuerName = new DistinguishedName(cert.getIssuerName());
                }
                catch (SSLFTPException ex) {
                        throw new SSLFTPException("Certificate has invalid issuer name: " + ex.getMessage());
                }
        }
        this.notBefore = cert.getValidityNotBefore();
        this.notAfter = cert.getValidityNotAfter();
        
        // The Vector is always created, so getExtensions never returns null. It is simply empty
        // when the library reports no extensions.
        this.extensions = new Vector();
        if (cert.getExtensions() != null) {
            for (int i = 0; i < cert.getExtensions().size(); ++i) {
                    // Each element is cast to the library's Extension type, so any other element
                    // type would throw ClassCastException.
                    com.enterprisedt.net.puretls.sslg.Extension ext =
                        (com.enterprisedt.net.puretls.sslg.Extension)cert.getExtensions().elementAt(i);
                    this.extensions.add(new SSLFTPCertificate.Extension(ext));
            }
        }
    }
    
    public byte[] getCertDER()
    {
    	return this.encodedCert;
    }
    
    public Vector getExtensions()
    {
            return this.extensions;
    }
    
    public DistinguishedName getIssuerName()
    {
            return this.issuerName;
    }
    
    public BigInteger getSerial()
    {
            return this.serialNumber;
    }
            
    public DistinguishedName getSubjectName()
    {
            return this.subjectName;
    }

    public Date getValidityNotAfter()
    {
            return this.notAfter;
    }        

    public Date getValidityNotBefore()
    {
            return this.notBefore;
    }        
    
    
    public static class Extension
    {
            private byte[] oid;
            private boolean critical;
            private byte[] value;
            
            /**
             * Private, so instances are only created by the enclosing certificate constructor.
             */
            private Extension(com.enterprisedt.net.puretls.sslg.Extension ext)
            {
                    this.oid = ext.getOID();
                    this.critical = ext.isCritical();
                    this.value = ext.getValue();
            }
            
            public boolean isCritical()
            {
                    return this.critical;
            }

            public byte[] getOID()
            {
                    return this.oid;
            }

            public byte[] getValue()
            {
                    return this.value;
            }
    }
    
    public static class DistinguishedName
    {
            private byte[] der;
            private String commonName;
            private String organisationName;
            private String organisationalUnit;
            private String locality;
            private String state;
            private String country;
            
            /**
             * Used for both the subject and the issuer, despite the parameter name. Each RDN must
             * hold exactly one AVA, and each AVA must be a two-element {type, value} String array.
             * Anything else throws SSLFTPException.
             */
            private DistinguishedName(com.enterprisedt.net.puretls.sslg.DistinguishedName subjectName) throws SSLFTPException
            {
                    
                    // Keyed by attribute type, so a repeated type keeps only its last value. For
                    // example, RDNs "OU=a" then "OU=b" give an organisational unit of "b".
                    // Hashtable also throws NullPointerException if either element of an AVA is
                    // null.
                    Hashtable coreNames = new Hashtable();
                    
                    // RDNs
                    for (int i = 0; i < subjectName.getName().size(); ++i) {
                            // Each element of getName() is one RDN, cast to the Vector of AVAs it
                            // is expected to be.
                            Vector avas = (Vector)subjectName.getName().elementAt(i);

                            // ensure we have only one AVA per RDN
                            if (avas.size() != 1)
                                    throw new SSLFTPException("Multiple AVAs found in an RDN."); 
                            
                            // extract AVA
                            String[] ava = (String[])avas.firstElement();
                            if (ava.length != 2)
                                    throw new SSLFTPException("AVA array must contain 2 elements."); 

                            // name=value
                            coreNames.put(ava[0], ava[1]);
                    }

                    // extract core fields
                    commonName = (String)coreNames.get("CN");
                    // An attribute type absent from the name leaves its field null. Types other
                    // than the six looked up here are collected into the table and then discarded.
                    organisationName = (String)coreNames.get("O");
                    organisationalUnit = (String)coreNames.get("OU");
                    locality = (String)coreNames.get("L");
                    state = (String)coreNames.get("S");
                    country = (String)coreNames.get("C");

            }
            
            public byte[] getDER()
            {
                    return this.der;
            }

            public String getCountry()
            {
                    return this.country;
            }
            
            public String getLocality()
            {
                    return this.locality;
            }
            
            public String getOrganisationalUnit()
            {
                    return this.organisationalUnit;
            }

            public String getOrganisationName()
            {
                    return this.organisationName;
            }
            
            public String getState()
            {
                    return this.state;
            }

            public String getCommonName()
            {
                    return this.commonName;
            }
    }
}
