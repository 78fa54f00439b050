// Stand-in for a missing part of the ad library merged into this app, written from its callers.
package app.util;

import java.io.Closeable;
import java.io.IOException;

public final class IoUtil {
    /** Closes, ignoring a null stream and close errors. */
    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                // Nothing to do.
            }
        }
    }
}
