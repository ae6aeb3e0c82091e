/*
 * Stand-in for the vendor's Cryptix BlowfishKeyGenerator (outside code that no registry serves).
 * Only the member BlowfishCbc calls: it turns raw key bytes into a javax.crypto Blowfish key.
 */
package com.enterprisedt.cryptix.provider.key;

import java.security.Key;

import javax.crypto.spec.SecretKeySpec;

public class BlowfishKeyGenerator {

    /**
     * @return a Blowfish key made of the given bytes
     */
    public Key generateKey(byte[] keyBytes) {
        return new SecretKeySpec(keyBytes, "Blowfish");
    }
}
