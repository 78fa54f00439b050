/* Stand-in for the app-compat standard menu popup (outside code, not available here). */
package app.menu.popup;

import android.view.View;
import android.view.ViewTreeObserver;

import app.packet.editor.AdOwner;

/**
 * Stand-in for the app-compat standard menu popup: one popup window under the anchor view that
 * follows the anchor's layout and stops following it when the anchor is detached.
 */
public final class SingleMenuPopup extends MenuPopupBase {
    public final AdOwner popup;
    public final View anchorView;
    public ViewTreeObserver viewTreeObserver;
    public final ViewTreeObserver.OnGlobalLayoutListener globalLayoutListener = new PopupLayoutListener(this, 1);
    private final View.OnAttachStateChangeListener attachListener = new PopupAttachListener(this, 1);

    public SingleMenuPopup(AdOwner popup, View anchorView) {
        this.popup = popup;
        this.anchorView = anchorView;
    }

    @Override
    public boolean isShowing() {
        return popup.isShowing();
    }

    @Override
    public void show() {
        // Without an anchor view this show() silently does nothing, while app-compat's
        // StandardMenuPopup throws IllegalStateException.
        if (isShowing() || anchorView == null) {
            return;
        }
        boolean firstShow = viewTreeObserver == null;
        viewTreeObserver = anchorView.getViewTreeObserver();
        if (firstShow) {
            viewTreeObserver.addOnGlobalLayoutListener(globalLayoutListener);
        }
        anchorView.addOnAttachStateChangeListener(attachListener);
        popup.setAnchorView(anchorView);
        popup.show();
    }

    @Override
    public void dismiss() {
        if (isShowing()) {
            popup.dismiss();
        }
    }
}
