package com.sshtools.j2ssh.transport.cipher;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.junit.Test;

/**
 * The project's BlowfishCbc (over the xjava.security stand-in) encrypts as javax.crypto's
 * Blowfish/CBC/NoPadding does, and decrypts back.
 */
public class BlowfishCbcTest {

    @Test
    public void encryptsAsJavaxBlowfishCbc() throws Exception {
        byte[] key = "0123456789abcdef".getBytes("US-ASCII");
        byte[] iv = { 1, 2, 3, 4, 5, 6, 7, 8 };
        byte[] block = "SSH-2.0 block 16".getBytes("US-ASCII");
        // the project's class, not the one in the j2ssh jar
        assertEquals("xjava.security.Cipher", BlowfishCbc.class.getDeclaredField("cipher").getType().getName());

        BlowfishCbc encrypt = new BlowfishCbc();
        encrypt.init(SshCipher.ENCRYPT_MODE, iv, key);
        byte[] encrypted = encrypt.transform(block, 0, block.length);

        Cipher expected = Cipher.getInstance("Blowfish/CBC/NoPadding");
        expected.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "Blowfish"), new IvParameterSpec(iv));
        assertArrayEquals(expected.doFinal(block), encrypted);

        BlowfishCbc decrypt = new BlowfishCbc();
        decrypt.init(SshCipher.DECRYPT_MODE, iv, key);
        assertArrayEquals(block, decrypt.transform(encrypted, 0, encrypted.length));
    }
}
