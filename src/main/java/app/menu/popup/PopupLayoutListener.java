package app.menu.popup;

import android.view.View;
import android.view.ViewTreeObserver;

import java.util.ArrayList;

/**
 * Global layout listener of a menu popup: updates the popup while its anchor view
 * is shown and dismisses it otherwise. Kind 0 serves a CascadingPopup, other
 * kinds a SingleMenuPopup.
 */
public final class PopupLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
	public final MenuPopupBase owner;

	public PopupLayoutListener(MenuPopupBase owner, int kind) {
		this.kind = kind;
		this.owner = owner;
	}

	@Override
	public final void onGlobalLayout() {
		switch (this.kind) {
			case 0:
				MenuPopupBase obj = this.owner;
				// Nothing happens unless the popup is showing, has at least one item and that
				// first item's popup is not modal; the size check keeps get(0) in range.
				if (obj.isShowing()
						&& ((CascadingPopup) obj).items.size() > 0
						&& !((ItemHolder) ((CascadingPopup) obj).items.get(0)).owner.modal) {
					View anchor = ((CascadingPopup) obj).anchorView;
					// A missing or hidden anchor dismisses the whole popup instead of updating it.
					if (anchor != null && anchor.isShown()) {
						ArrayList<ItemHolder> itemList = ((CascadingPopup) obj).items;
						// Every cascaded level is updated, not only the first.
						for (ItemHolder holder : itemList) {
							holder.owner.update();
						}
					} else {
						((CascadingPopup) obj).dismiss();
					}
				}
				break;
			default:
				MenuPopupBase obj3 = this.owner;
				if (obj3.isShowing() && !((SingleMenuPopup) obj3).popup.modal) {
					View anchor = ((SingleMenuPopup) obj3).anchorView;
					if (anchor != null && anchor.isShown()) {
						((SingleMenuPopup) this.owner).popup.update();
					} else {
						((SingleMenuPopup) this.owner).dismiss();
					}
				}
				break;
		}
	}

	public final int kind;
}
