/*
 * A Runnable that holds one of two deferred jobs, chosen by the constructor that is used. The four
 * Object fields are reused with different types for each mode and are cast back in run(), so each
 * field's type depends on mode.
 */
package app.menu.popup;

import android.app.Activity;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.view.MenuItem;

import ads.AlertCallback;
import ads.AlertDialogFragment;
import ads.AlertListener;
import messages.AdResponse;
import protolite.ProtoMessage;

/**
 * Mode 0: with ignoreDismiss set on the cascading popup, hides the holder's menu
 * source, then performs the action of the item if it is enabled and has a submenu.
 * Mode 1: adds the alert fragment for an ad response to the activity.
 */
public final class DeferredPopupAction implements Runnable {
	/**
	 * Zero selects the menu job; any other value runs the alert branch.
	 */
	public final int mode;
	public final Object state;
	public final Object target;
	public final Object payload;
	public final Object helper;

	public DeferredPopupAction(MediationAdapter adapter, ItemHolder holder, MenuItem menuItem, CallbackToken actionHandler) {
		mode = FIELD_ACTIONS;
		this.state  = adapter;
		this.target = holder;
		this.payload   = menuItem;
		this.helper = actionHandler;
	}

	public DeferredPopupAction(Activity activity, AdResponse response, AlertCallback callback, AlertListener listener) {
		mode = 1;
		this.target      = activity;
		this.payload = response;
		this.helper      = callback;
		this.state  = listener;
	}

	@Override
	public final void run() {
		switch (this.mode) {
			case FIELD_ACTIONS:
				// A null holder skips only the hide step; the submenu check below still runs.
				ItemHolder holder = (ItemHolder) this.target;
				if (holder != null) {
					// The cascading popup's ignoreDismiss flag is raised only while
					// setShown(false) runs and is lowered right after, so later dismissals see it
					// false.
					MediationAdapter adapter = (MediationAdapter) this.state;
					((CascadingPopup) adapter.target).ignoreDismiss = true;
					holder.source.setShown(false);
					((CascadingPopup) adapter.target).ignoreDismiss = false;
				}
				MenuItem menuItem = (MenuItem) this.payload;
				// The action is called with a null view and the flag 4.
				if (menuItem.isEnabled() && menuItem.hasSubMenu()) {
					((CallbackToken) this.helper).performItemAction(menuItem, null, 4);
				}
				break;
			default:
				AlertListener callback     = (AlertListener) this.state;
				Activity           activity   = (Activity) this.target;
				ProtoMessage      alert      = (AdResponse) this.payload;
				// The alert goes into the fragment arguments as serialized bytes, while the
				// listener is assigned straight to the fragment's dialog field.
				Bundle bundle = new Bundle();
				bundle.putByteArray("Alert", alert.toByteArray());
				bundle.putString("AlertProviderName", "AppAlertService");
				AlertDialogFragment fragment = new AlertDialogFragment(0);
				fragment.setArguments(bundle);
				fragment.dialog = callback;
				FragmentManager     fragmentManager = activity.getFragmentManager();
				FragmentTransaction transaction     = fragmentManager.beginTransaction();
				transaction.add(fragment, "appbrain.internal.AppAlertWebViewManager");
				try {
					// Committing this way lets the commit go through even after the activity has
					// saved its state; any IllegalStateException is swallowed, and in that case no
					// alert is shown.
					transaction.commitAllowingStateLoss();
				} catch (IllegalStateException ignored) {
				}
		}
	}

	/**
	 * The mode value for the menu job; the alert constructor sets the literal 1.
	 */
	private static final int FIELD_ACTIONS = 0;
}
