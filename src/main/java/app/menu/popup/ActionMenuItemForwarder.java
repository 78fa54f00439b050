/*
 * Connects an action menu item view to the popup of its menu so that touches can be forwarded to
 * it. getPopup follows the view's item data to its menu's presenter, and onForwardingStarted uses
 * getPopup to check that the popup is showing.
 */
package app.menu.popup;

import androidx.appcompat.view.menu.ActionMenuItemView;

import app.packet.editor.EditorMenuItem;
import app.packet.editor.ForwardingListener;

/**
 * Forwarding listener of an ActionMenuItemView: forwarding starts when the item
 * is invoked and its popup is then showing.
 */
public final class ActionMenuItemForwarder extends ForwardingListener {
	public final ActionMenuItemView view;

	public ActionMenuItemForwarder(ActionMenuItemView view) {
		super(view);
		this.view = view;
	}

	@Override
	public final MenuPopupBase getPopup() {
		MenuItemData data = this.view.S;
		// If the item data is null or the menu has no presenter, the result is null, so callers
		// must cope with there being no popup.
		PopupMenuPresenter presenter = data != null
				? ((EditorMenuItem) data).menu.popupPresenter : null;
		return presenter != null ? presenter.getPopup() : null;
	}

	@Override
	public final boolean onForwardingStarted() {
		ActionMenuItemView view = this.view;
		MenuItemChecker checker = view.Q;
		// With no checker, forwarding never starts.
		if (checker != null && checker.accepts(view.N)) {
			ListPopup popup = this.getPopup();
			if (popup != null && popup.isShowing()) {
				return true;
			}
		}
		return false;
	}
}
