// Stand-in for a missing part of the ad library merged into this app, written from its callers.
package app.support;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/** The device's processors, and the MD5 digest the library compares signatures by. */
public final class Platform {
    private static final Platform RUNTIME = new Platform();

    public static Platform runtime() {
        return RUNTIME;
    }

    public int coreCount() {
        return Runtime.getRuntime().availableProcessors();
    }

    public static byte[] digest(byte[] bytes) {
        try {
            return MessageDigest.getInstance("MD5").digest(bytes);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
