/*
 * Stand-in for Cryptix's xjava.security.Cipher (outside code that no registry serves).
 * Only the members BlowfishCbc calls; the work is done by javax.crypto.Cipher. The provider
 * name "CryptixEDT" is the one this stand-in replaces, and a padding of NONE means NoPadding.
 */
package xjava.security;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidParameterException;
import java.security.Key;
import java.security.KeyException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;

import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;

public class Cipher {

    /** Provider name that BlowfishCbc asks for */
    private static final String PROVIDER = "CryptixEDT";

    /** JCE cipher doing the work */
    private final javax.crypto.Cipher cipher;

    /** Initialisation vector of a feedback mode, null for none */
    private byte[] iv;

    private Cipher(javax.crypto.Cipher cipher) {
        this.cipher = cipher;
    }

    /**
     * Returns a cipher for a transformation such as "Blowfish/CBC/NONE". A transformation with
     * a feedback mode gives a cipher that is also a FeedbackCipher.
     */
    public static Cipher getInstance(String transformation, String provider)
        throws NoSuchAlgorithmException, NoSuchProviderException {
        if (!PROVIDER.equals(provider))
            throw new NoSuchProviderException(provider);
        String[] parts = transformation.split("/");
        if (parts.length == 3 && parts[2].equalsIgnoreCase("NONE"))
            transformation = parts[0] + "/" + parts[1] + "/NoPadding";
        javax.crypto.Cipher c;
        try {
            c = javax.crypto.Cipher.getInstance(transformation);
        } catch (NoSuchPaddingException e) {
            throw new NoSuchAlgorithmException(e.getMessage());
        }
        boolean feedback = parts.length > 1 && !parts[1].equalsIgnoreCase("ECB");
        return feedback ? new Feedback(c) : new Cipher(c);
    }

    /**
     * @return the block size in bytes
     */
    public int blockSize() {
        return cipher.getBlockSize();
    }

    public void initEncrypt(Key key) throws KeyException {
        init(javax.crypto.Cipher.ENCRYPT_MODE, key);
    }

    public void initDecrypt(Key key) throws KeyException {
        init(javax.crypto.Cipher.DECRYPT_MODE, key);
    }

    private void init(int mode, Key key) throws KeyException {
        try {
            if (iv == null)
                cipher.init(mode, key);
            else
                cipher.init(mode, key, new IvParameterSpec(iv));
        } catch (InvalidAlgorithmParameterException e) {
            throw new InvalidParameterException(e.getMessage());
        }
    }

    /**
     * Transforms the bytes, continuing from the previous call; never returns null.
     */
    public byte[] update(byte[] in, int offset, int length) {
        byte[] out = cipher.update(in, offset, length);
        return out != null ? out : new byte[0];
    }

    /** A cipher in a feedback mode, which takes an initialisation vector */
    private static class Feedback extends Cipher implements FeedbackCipher {

        Feedback(javax.crypto.Cipher cipher) {
            super(cipher);
        }

        public void setInitializationVector(byte[] iv) {
            ((Cipher) this).iv = (byte[]) iv.clone();
        }
    }
}
