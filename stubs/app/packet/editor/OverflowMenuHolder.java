/* Stand-in for the app-compat action-menu presenter (outside code, not available here). */
package app.packet.editor;

import android.content.Context;
import android.view.View;

import app.menu.popup.PopupMenuPresenter;
import menu.MenuPopupHolder;

/**
 * Stand-in for the app-compat action-menu presenter: opens the overflow menu under its anchor
 * (posted, so the anchor is laid out first) and closes it.
 */
public final class OverflowMenuHolder {
    public final Context context;
    public MenuPopupHolder menuHolder;
    public View anchorView;
    public PopupMenuPresenter overflowPopup;
    public Runnable pendingTask;
    public PopupMenuPresenter popupPresenter;

    public OverflowMenuHolder(Context context, MenuPopupHolder menuHolder) {
        this.context = context;
        this.menuHolder = menuHolder;
    }

    public boolean showOverflowMenu() {
        // Skips appcompat's checks that a menu exists and has overflow items, so this opens even
        // for an empty menu.
        if ((overflowPopup != null && overflowPopup.isShowing()) || pendingTask != null || anchorView == null) {
            return false;
        }
        pendingTask = new DispatchRunnable(0, this, new OverflowPopup(context, anchorView));
        anchorView.post(pendingTask);
        return true;
    }

    public boolean hideOverflowMenu() {
        if (pendingTask != null && anchorView != null) {
            anchorView.removeCallbacks(pendingTask);
            pendingTask = null;
            return true;
        }
        if (overflowPopup != null && overflowPopup.isShowing()) {
            overflowPopup.dismiss();
            return true;
        }
        return false;
    }
}
