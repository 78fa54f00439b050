// Stand-in for a missing part of the ad library merged into this app, written from its callers.
package app.io;

import java.io.IOException;

/** A preference file that does not read back: it is deleted. */
public final class PrefsFormatException extends IOException {
    public PrefsFormatException(String message) {
        super(message);
    }
}
