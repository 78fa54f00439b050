// Stand-in for a missing part of the ad library merged into this app, written from its callers.
package ads;

import android.app.Activity;
import android.content.DialogInterface;

import app.util.AppUtils;
import core.AppContext;
import messages.AdResponse;

/** The ok button of a server alert with a cancel button: ends the alert and opens its action. */
public final class AlertConfirmListener implements DialogInterface.OnClickListener {
	public final Activity activity;
	public final AdResponse alert;

	public AlertConfirmListener(Activity activity, AdResponse alert) {
		this.activity = activity;
		this.alert = alert;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		AppContext.finishAlert(alert, true);
		AppUtils.openAction(activity, alert.action, alert.id);
	}
}
