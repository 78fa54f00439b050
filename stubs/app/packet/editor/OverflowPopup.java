/* Stand-in for the app-compat overflow menu popup of an action menu (outside code, not available here). */
package app.packet.editor;

import android.content.Context;
import android.view.View;

import app.menu.popup.PopupMenuPresenter;

/**
 * Stand-in for the app-compat overflow menu popup of an action menu.
 */
public final class OverflowPopup extends PopupMenuPresenter {
    public OverflowPopup(Context context, View anchorView) {
        super(context, anchorView);
    }

    /**
     * Ignores the offsets and the title flag, unlike appcompat, which places the popup by them.
     */
    public boolean showPopup(int x, int y, boolean useOffsets, boolean showTitle) {
        return tryShow();
    }
}
