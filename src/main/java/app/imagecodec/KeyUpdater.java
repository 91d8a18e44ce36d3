package app.imagecodec;

import java.security.MessageDigest;

/**
 * Writes an option's key bytes and value into a message digest.
 */
public interface KeyUpdater {
    /**
     * Adds one option's key and value to the digest.
     */
    void update(byte[] keyBytes, Object value, MessageDigest messageDigest);
}
