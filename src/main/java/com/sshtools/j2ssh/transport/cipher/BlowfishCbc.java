/*
 * Blowfish in CBC mode without padding, used as an SSH transport cipher through the Cryptix
 * provider. init must run first: it builds the provider cipher, keys it, sets the IV, picks a
 * direction and stores the result in the cipher field, which getBlockSize and transform then use.
 */
package com.sshtools.j2ssh.transport.cipher;

import com.enterprisedt.cryptix.provider.key.BlowfishKeyGenerator;
import com.enterprisedt.util.debug.Logger;
import com.sshtools.j2ssh.transport.AlgorithmOperationException;

import java.security.InvalidParameterException;
import java.security.Key;
import java.security.KeyException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;

import xjava.security.Cipher;
import xjava.security.FeedbackCipher;

public class BlowfishCbc extends SshCipher {
    static Class blowfishCbcClass;
    /**
     * The class object is cached in blowfishCbcClass on first use and resolved by name through
     * classForName.
     */
    private static Logger log = Logger.getLogger((blowfishCbcClass == null ? (blowfishCbcClass = classForName("com.sshtools.j2ssh.transport.cipher.BlowfishCbc")) :
            blowfishCbcClass));

    protected static String algorithmName = "blowfish-cbc";

    Cipher cipher;

    public int getBlockSize() {
        return cipher.blockSize();
    }

    public void init(int mode, byte[] iv, byte[] keydata)
        throws AlgorithmOperationException {
        try {
            cipher = Cipher.getInstance("Blowfish/CBC/NONE", "CryptixEDT");

            // Only the first 16 bytes of keydata form the key. Shorter keydata makes arraycopy
            // throw IndexOutOfBoundsException, not AlgorithmOperationException.
            byte[] actualKey = new byte[16];
            System.arraycopy(keydata, 0, actualKey, 0, actualKey.length);

            Key key = new BlowfishKeyGenerator().generateKey(actualKey);

            if(cipher instanceof FeedbackCipher) {
                // The IV is cut to one cipher block, which is 8 bytes for Blowfish.
                byte[] initVec = new byte[cipher.blockSize()];
                System.arraycopy(iv, 0, initVec, 0, cipher.blockSize());
                ((FeedbackCipher)cipher).setInitializationVector(initVec);
            }

            // mode 0 selects encryption, anything else decryption
            if (mode == 0) {
                cipher.initEncrypt(key);
            } else {
                cipher.initDecrypt(key);
            }
        } catch (NoSuchAlgorithmException nsae) {
            // Each failure is logged, then rethrown as AlgorithmOperationException with a short
            // reason and without the original cause.
            log.error("Blowfish initialization failed", nsae);
            throw new AlgorithmOperationException(
                "Algorithm not supported");
        } catch (NoSuchProviderException nspe) {
            log.error("Blowfish initialization failed", nspe);
            throw new AlgorithmOperationException(
                "Algorithm not supported");
        } catch (KeyException ke) {
            log.error("Blowfish initialization failed", ke);
            throw new AlgorithmOperationException(
                "Invalid encryption key");
        } catch (InvalidParameterException ape) {
            log.error("Blowfish initialization failed", ape);
            throw new AlgorithmOperationException(
                "Invalid algorithm parameter");
        }
    }

    public byte[] transform(byte[] data, int offset, int len)
        throws AlgorithmOperationException {
        // The cipher keeps its chaining block between calls, so successive calls continue one CBC
        // stream.
        return cipher.update(data, offset, len);
    }


	static Class classForName(String name) {
		try {
			return Class.forName(name);
		}
		catch (ClassNotFoundException e) {
			// A missing class becomes an Error, so the static logger setup fails class
			// initialization.
			throw new NoClassDefFoundError(e.getMessage());
		}
	}

}
