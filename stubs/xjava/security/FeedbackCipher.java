/*
 * Stand-in for Cryptix's xjava.security.FeedbackCipher (outside code that no registry serves).
 * Only what BlowfishCbc calls: a cipher in a feedback mode (CBC) takes its initialisation vector.
 */
package xjava.security;

public interface FeedbackCipher {

    /**
     * Sets the initialisation vector used when the cipher is next initialised.
     */
    void setInitializationVector(byte[] iv);
}
