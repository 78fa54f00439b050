/*
 * Links drag-to-open gestures on an overflow button to the button's OverflowMenuHolder. Starting a
 * forward shows the overflow menu, the popup comes from the holder's overflowPopup, and stopping
 * hides it unless a show task is still pending.
 */
package app.packet.editor;

import android.view.View;

import app.menu.popup.MenuPopupBase;
import app.menu.popup.PopupMenuPresenter;

public final class OverflowForwardingListener extends ForwardingListener {
    /**
     * Button whose holder owns the overflow popup state.
     */
    public final OverflowMenuButton presenter;

    public OverflowForwardingListener(OverflowMenuButton overflowMenuButton, View view) {
        super(view);
        this.presenter = overflowMenuButton;
    }

    @Override
    public final MenuPopupBase getPopup() {
        // overflowPopup stays null until a show succeeds, so this returns null before then.
        PopupMenuPresenter popupMenuPresenter = this.presenter.holder.overflowPopup;
        if (popupMenuPresenter == null) {
            return null;
        }
        return popupMenuPresenter.getPopup();
    }

    @Override
    public final boolean onForwardingStarted() {
        this.presenter.holder.showOverflowMenu();
        return true;
    }

    @Override
    public final boolean onForwardingStopped() {
        OverflowMenuButton overflowMenuButton = this.presenter;
        OverflowMenuHolder overflowMenuHolder = overflowMenuButton.holder;
        // DispatchRunnable case 0 sets pendingTask to null after showing; until then this returns
        // false and leaves the menu as it is instead of hiding it.
        if (overflowMenuHolder.pendingTask != null) {
            return false;
        }
        overflowMenuHolder.hideOverflowMenu();
        return true;
    }
}
