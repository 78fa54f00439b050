// Stand-in for a missing part of the ad library merged into this app, written from its callers.
package app.io;

import java.util.logging.Logger;

/** Logger of the preference file streams. */
public final class PrefsLogger {
    public static final Logger LOGGER = Logger.getLogger(PrefsWriter.class.getName());
}
