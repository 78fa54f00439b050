/*
 * The window a DialogController lives in, which supplies its activity, launch arguments and open
 * or closed state.
 */
package ads;

import android.app.Activity;
import android.os.Bundle;

public interface DialogHost {
    void close();

    Activity getActivity();

    Bundle getArguments();

    boolean relaunchIfNeeded();

    boolean isEmbedded();

    boolean isClosed();
}
