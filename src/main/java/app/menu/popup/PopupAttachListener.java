package app.menu.popup;

import android.view.View;
import android.view.ViewTreeObserver;

/**
 * On detach, removes the popup's global layout listener from the view tree
 * observer (taking the view's current observer if the stored one is dead) and
 * unregisters itself. Kind 0 serves a CascadingPopup, other kinds a SingleMenuPopup.
 */
public final class PopupAttachListener implements View.OnAttachStateChangeListener {
	public final MenuPopupBase owner;

	public PopupAttachListener(MenuPopupBase owner, int kind) {
		this.kind = kind;
		this.owner = owner;
	}

	@Override
	public final void onViewAttachedToWindow(View view) {
	}

	@Override
	public final void onViewDetachedFromWindow(View view) {
		switch (this.kind) {
			case 0:
				CascadingPopup popup = (CascadingPopup) this.owner;
				// With no stored observer, the layout-listener removal is skipped, but the
				// listener still unregisters itself below.
				if (popup.viewTreeObserver != null) {
					ViewTreeObserver viewTreeObserver = popup.viewTreeObserver;
					// Removing a listener from a dead observer throws, so the view's current
					// observer is stored and used instead.
					if (!viewTreeObserver.isAlive()) {
						popup.viewTreeObserver = view.getViewTreeObserver();
					}
					popup.viewTreeObserver.removeGlobalOnLayoutListener(popup.globalLayoutListener);
				}
				// The listener removes itself, so it is not called again for this view.
				view.removeOnAttachStateChangeListener(this);
				break;
			default:
				SingleMenuPopup singlePopup = (SingleMenuPopup) this.owner;
				if (singlePopup.viewTreeObserver != null) {
					ViewTreeObserver obj3 = singlePopup.viewTreeObserver;
					if (!obj3.isAlive()) {
						singlePopup.viewTreeObserver = view.getViewTreeObserver();
					}
					singlePopup.viewTreeObserver.removeGlobalOnLayoutListener(singlePopup.globalLayoutListener);
				}
				view.removeOnAttachStateChangeListener(this);
				break;
		}
	}

	public final int kind;
}
