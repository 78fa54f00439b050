// Stand-in for a missing part of the ad library merged into this app, written from its callers.
package ads;

import android.content.DialogInterface;

import core.AppContext;
import messages.AdResponse;

/**
 * A server alert's button that only ends it: kind 0 the cancel button, kind 1 the single ok button
 * of an alert without one, which counts as taking the alert.
 */
public final class AlertButtonListener implements DialogInterface.OnClickListener {
	public final AdResponse alert;
	public final int kind;

	public AlertButtonListener(AdResponse alert, int kind) {
		this.alert = alert;
		this.kind = kind;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		AppContext.finishAlert(alert, kind == 1);
	}
}
