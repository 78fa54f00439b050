/*
 * Adds display state to the screen flags computed by StorageApi. The chosen display's state is
 * packed into bits above the base value, and any failure contributes nothing.
 */
package app.support;

import android.content.Context;
import android.hardware.display.DisplayManager;
import android.view.Display;

import app.logging.Logger;

public class DisplayApi extends StorageApi {
    @Override
    public final int getScreenFlags(Context context) {
        int i = 0;
        try {
            Display display = null;
            Display[] displays = ((DisplayManager) context.getSystemService("display")).getDisplays();
            if (displays != null && displays.length > 0) {
                // Prefer the default display, otherwise the first valid one.
                display = displays[0];
                // Starts from the first display. A valid display with id 0, the default display,
                // wins at once; otherwise a later valid display replaces the first only if the
                // first is invalid.
                for (int i2 = 1; i2 < displays.length; i2++) {
                    if (displays[i2].isValid()) {
                        if (displays[i2].getDisplayId() == 0) {
                            display = displays[i2];
                            break;
                        } else if (!display.isValid()) {
                            display = displays[i2];
                        }
                    }
                }
                // The low bit marks that a display was found and the state sits above it; for
                // example Display.STATE_ON (2) gives 1 + 4 = 5.
                i = 1 + (display.getState() * 2);
            }
        } catch (Throwable th) {
            Logger.error("Problem getting screenflags", th);
        }
        // With a base of 1 and the display on, the result is 1 + (5 << 2) = 21; after an exception
        // i stays 0 and only the base is returned.
        return super.getScreenFlags(context) + (i << 2);
    }
}
