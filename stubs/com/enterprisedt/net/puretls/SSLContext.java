/*
 * Stand-in for PureTLS's SSLContext, as the vendor's edtFTPj/SSL bundled it (outside code that
 * no registry serves). Only the members SSLFTPClient and SSLFTPControlSocket call, plus what the
 * stand-in SSLSocket needs. It holds the policy, the root certificates and the client's key and
 * certificate, and hands the TLS work to JSSE (javax.net.ssl).
 */
package com.enterprisedt.net.puretls;

import com.enterprisedt.net.puretls.sslg.SSLPolicyInt;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.security.AlgorithmParameters;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.Base64;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Cipher;
import javax.crypto.EncryptedPrivateKeyInfo;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;
import javax.net.ssl.KeyManager;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLHandshakeException;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public class SSLContext {

    /** A PEM block: type, then headers and base64 body */
    private static final Pattern PEM =
        Pattern.compile("-----BEGIN ([A-Z0-9 ]+)-----(.*?)-----END \\1-----", Pattern.DOTALL);

    /** Password of the in-memory key store that holds the client key */
    private static final char[] STORE_PASSWORD = "client".toCharArray();

    private final SSLPolicyInt policy = new SSLPolicyInt();

    /** X509Certificates against which the server's chain is checked */
    private final Vector rootCertificates = new Vector();

    /** Client key and certificate, null until a key file is loaded */
    private KeyManager[] keyManagers = null;

    public SSLPolicyInt getPolicy() {
        return policy;
    }

    public boolean isRootCertificateListEmpty() {
        return rootCertificates.isEmpty();
    }

    /**
     * Adds the certificates in a file (PEM or DER, one or more) to the root certificates.
     */
    public void loadRootCertificates(String path) throws FileNotFoundException, IOException {
        InputStream in = new FileInputStream(path);
        try {
            rootCertificates.addAll(CertificateFactory.getInstance("X.509").generateCertificates(in));
        } catch (CertificateException e) {
            throw new IOException("Could not read root certificates from " + path + ": " + e.getMessage(), e);
        } finally {
            in.close();
        }
    }

    /**
     * Loads the client's private key and certificate chain from a PEM file in OpenSSL's
     * ("SSLeay") format. The key may be PKCS#8 ("PRIVATE KEY"), PKCS#8 encrypted with the
     * password ("ENCRYPTED PRIVATE KEY") or PKCS#1 ("RSA PRIVATE KEY", plain or encrypted with
     * the password as the DEK-Info header says). The certificates follow in chain order.
     */
    public void loadEAYKeyFile(String path, String password) throws FileNotFoundException, IOException {
        InputStream in = new FileInputStream(path);
        ByteArrayOutputStream text = new ByteArrayOutputStream();
        try {
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) > 0; )
                text.write(buf, 0, n);
        } finally {
            in.close();
        }
        try {
            CertificateFactory factory = CertificateFactory.getInstance("X.509");
            Vector chain = new Vector();
            PrivateKey key = null;
            Matcher m = PEM.matcher(text.toString("US-ASCII").replace("\r", ""));
            while (m.find()) {
                String type = m.group(1);
                String body = m.group(2);
                int split = body.indexOf("\n\n");
                String headers = split >= 0 ? body.substring(0, split) : "";
                byte[] der = Base64.getMimeDecoder().decode(split >= 0 ? body.substring(split + 2) : body);
                if (type.equals("CERTIFICATE"))
                    chain.add(factory.generateCertificate(new ByteArrayInputStream(der)));
                else if (type.equals("PRIVATE KEY"))
                    key = privateKey(der);
                else if (type.equals("ENCRYPTED PRIVATE KEY"))
                    key = privateKey(decryptPKCS8(der, password));
                else if (type.equals("RSA PRIVATE KEY"))
                    key = privateKey(wrapRSA(decryptPEM(headers, der, password)));
            }
            if (key == null || chain.isEmpty())
                throw new IOException("No private key and certificate found in " + path);
            KeyStore store = KeyStore.getInstance("PKCS12");
            store.load(null, null);
            store.setKeyEntry("client", key, STORE_PASSWORD, (Certificate[]) chain.toArray(new Certificate[0]));
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(store, STORE_PASSWORD);
            keyManagers = kmf.getKeyManagers();
        } catch (GeneralSecurityException e) {
            throw new IOException("Could not load key file " + path + ": " + e.getMessage(), e);
        }
    }

    /**
     * Decodes a PKCS#8 private key of any algorithm the JDK knows.
     */
    private static PrivateKey privateKey(byte[] pkcs8) throws GeneralSecurityException {
        String[] algorithms = { "RSA", "EC", "DSA", "EdDSA" };
        for (int i = 0; i < algorithms.length; i++) {
            try {
                return KeyFactory.getInstance(algorithms[i]).generatePrivate(new PKCS8EncodedKeySpec(pkcs8));
            } catch (InvalidKeySpecException e) {
                // try the next algorithm
            }
        }
        throw new InvalidKeySpecException("Unsupported private key");
    }

    /**
     * Decrypts an EncryptedPrivateKeyInfo (PBES1 or PBES2) to PKCS#8.
     */
    private static byte[] decryptPKCS8(byte[] der, String password) throws IOException, GeneralSecurityException {
        EncryptedPrivateKeyInfo info = new EncryptedPrivateKeyInfo(der);
        AlgorithmParameters params = info.getAlgParameters();
        String algorithm = info.getAlgName();
        if (algorithm.equals("PBES2") || algorithm.equals("1.2.840.113549.1.5.13"))
            algorithm = params.toString();   // e.g. PBEWithHmacSHA256AndAES_256
        SecretKey key = SecretKeyFactory.getInstance(algorithm).generateSecret(new PBEKeySpec(password.toCharArray()));
        Cipher cipher = Cipher.getInstance(algorithm);
        cipher.init(Cipher.DECRYPT_MODE, key, params);
        return info.getKeySpec(cipher).getEncoded();
    }

    /**
     * Decrypts a PEM body whose headers say "Proc-Type: 4,ENCRYPTED" and
     * "DEK-Info: cipher,iv", deriving the key as OpenSSL does (EVP_BytesToKey, MD5, one round,
     * the first 8 bytes of the IV as salt). A body without these headers is returned as it is.
     */
    private static byte[] decryptPEM(String headers, byte[] der, String password)
        throws IOException, GeneralSecurityException {
        int at = headers.indexOf("DEK-Info:");
        if (headers.indexOf("ENCRYPTED") < 0 || at < 0)
            return der;
        String[] dek = headers.substring(at + 9).trim().split("\n")[0].trim().split(",");
        String name = dek[0].trim().toUpperCase();
        byte[] iv = new byte[dek[1].trim().length() / 2];
        for (int i = 0; i < iv.length; i++)
            iv[i] = (byte) Integer.parseInt(dek[1].trim().substring(2 * i, 2 * i + 2), 16);
        String algorithm;
        int keyLength;
        if (name.startsWith("AES-") && name.endsWith("-CBC")) {
            algorithm = "AES";
            keyLength = Integer.parseInt(name.substring(4, 7)) / 8;
        } else if (name.equals("DES-EDE3-CBC")) {
            algorithm = "DESede";
            keyLength = 24;
        } else if (name.equals("DES-CBC")) {
            algorithm = "DES";
            keyLength = 8;
        } else {
            throw new NoSuchAlgorithmException("Unsupported key file cipher " + name);
        }
        MessageDigest md5 = MessageDigest.getInstance("MD5");
        byte[] key = new byte[keyLength];
        byte[] block = new byte[0];
        for (int n = 0; n < keyLength; n += block.length) {
            md5.update(block);
            md5.update(password.getBytes("UTF-8"));
            md5.update(iv, 0, 8);
            block = md5.digest();
            System.arraycopy(block, 0, key, n, Math.min(block.length, keyLength - n));
        }
        Cipher cipher = Cipher.getInstance(algorithm + "/CBC/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, algorithm), new IvParameterSpec(iv));
        return cipher.doFinal(der);
    }

    /**
     * Wraps a PKCS#1 RSAPrivateKey into a PKCS#8 PrivateKeyInfo.
     */
    private static byte[] wrapRSA(byte[] pkcs1) {
        byte[] head = { 0x02, 0x01, 0x00,                     // version 0
            0x30, 0x0d, 0x06, 0x09, 0x2a, (byte) 0x86, 0x48,    // rsaEncryption, NULL
            (byte) 0x86, (byte) 0xf7, 0x0d, 0x01, 0x01, 0x01, 0x05, 0x00 };
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        body.write(head, 0, head.length);
        body.write(0x04);
        writeLength(body, pkcs1.length);
        body.write(pkcs1, 0, pkcs1.length);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(0x30);
        writeLength(out, body.size());
        byte[] content = body.toByteArray();
        out.write(content, 0, content.length);
        return out.toByteArray();
    }

    /** Writes a DER length */
    private static void writeLength(ByteArrayOutputStream out, int length) {
        if (length < 0x80) {
            out.write(length);
            return;
        }
        int bytes = length > 0xffff ? 3 : length > 0xff ? 2 : 1;
        out.write(0x80 | bytes);
        for (int i = bytes - 1; i >= 0; i--)
            out.write(length >> (8 * i));
    }

    /**
     * Builds a JSSE socket factory from the current policy, root certificates and client key.
     * Unless the policy accepts unverifiable certificates, the server's chain must lead to one
     * of the root certificates.
     */
    SSLSocketFactory socketFactory() throws IOException {
        try {
            TrustManager[] trustManagers;
            if (policy.acceptUnverifiableCertificatesP()) {
                trustManagers = new TrustManager[] { new X509TrustManager() {
                    public void checkClientTrusted(X509Certificate[] chain, String authType) {
                    }

                    public void checkServerTrusted(X509Certificate[] chain, String authType) {
                    }

                    public X509Certificate[] getAcceptedIssuers() {
                        return new X509Certificate[0];
                    }
                } };
            } else {
                KeyStore roots = KeyStore.getInstance(KeyStore.getDefaultType());
                roots.load(null, null);
                for (int i = 0; i < rootCertificates.size(); i++)
                    roots.setCertificateEntry("root" + i, (Certificate) rootCertificates.get(i));
                TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
                tmf.init(roots);
                trustManagers = tmf.getTrustManagers();
            }
            javax.net.ssl.SSLContext context = javax.net.ssl.SSLContext.getInstance("TLS");
            context.init(keyManagers, trustManagers, null);
            return context.getSocketFactory();
        } catch (GeneralSecurityException e) {
            throw new IOException("Could not set up TLS: " + e.getMessage(), e);
        }
    }

    /**
     * Restricts a JSSE socket to the policy's cipher suites, once they have been set.
     */
    void configure(javax.net.ssl.SSLSocket socket) throws IOException {
        if (!policy.cipherSuitesSetP())
            return;
        short[] codes = policy.getCipherSuites();
        Vector names = new Vector();
        for (int i = 0; i < codes.length; i++) {
            String name = SSLPolicyInt.getCipherSuiteName(codes[i]);
            String jsse = name == null ? null : SSLPolicyInt.jsseName(name, socket.getSupportedCipherSuites());
            if (jsse != null)
                names.add(jsse);
        }
        if (names.isEmpty())
            throw new SSLHandshakeException("None of the enabled cipher suites is supported by this JDK");
        socket.setEnabledCipherSuites((String[]) names.toArray(new String[0]));
    }
}
