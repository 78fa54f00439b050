/*
 * A Runnable that, when run, hands its popup to Strings.showPopup.
 */
package app.ui;

import app.popup.PopupBase;
import app.settings.ui.Strings;

/** Posted by PopupBase.showPopup to the UI thread; mode 2 puts the popup on the screen. */
public final class PopupShowTask implements Runnable {
    public final PopupBase popup;
    public final int mode;

    public PopupShowTask(PopupBase popup, int mode) {
        this.popup = popup;
        this.mode = mode;
    }

    @Override
    public final void run() {
        Strings.showPopup(popup);
    }
}
