/* Stand-in for the app-compat menu popup helper (outside code, not available here). */
package app.menu.popup;

import android.content.Context;
import android.view.View;

import app.packet.editor.AdOwner;

/**
 * Stand-in for the app-compat menu popup helper: makes the popup for an anchor view on first use
 * and shows it.
 */
public class PopupMenuPresenter {
    public final Context context;
    public View anchorView;
    private MenuPopupBase popup;

    public PopupMenuPresenter(Context context, View anchorView) {
        this.context = context;
        this.anchorView = anchorView;
    }

    public MenuPopupBase getPopup() {
        if (popup == null) {
            // This stub always makes the single-level popup, while app-compat's MenuPopupHelper
            // picks a cascading popup on wide enough screens.
            popup = new SingleMenuPopup(new AdOwner(context), anchorView);
        }
        return popup;
    }

    public boolean isShowing() {
        return popup != null && popup.isShowing();
    }

    /** Shows the popup; without an anchor view there is nothing to show it under. */
    public boolean tryShow() {
        if (isShowing()) {
            return true;
        }
        if (anchorView == null) {
            return false;
        }
        getPopup().show();
        return true;
    }

    public void dismiss() {
        if (isShowing()) {
            popup.dismiss();
        }
    }
}
