/*
 * Provides one shared DigestKey whose digest update writes nothing, so it adds no bytes to any
 * MessageDigest.
 */
package unnamed;

import java.security.MessageDigest;

public final class EmptyDigestKey implements DigestKey {
    public static final EmptyDigestKey INSTANCE = new EmptyDigestKey();

    // Contributes nothing to the digest.
    @Override
    public void updateDigest(MessageDigest messageDigest) {
    }

    @Override
    public String toString() {
        return "EmptySignature";
    }
}
