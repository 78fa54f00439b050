/*
 * Runs one of three actions on an InterstitialBuilder, chosen by kind: report loaded, run a
 * scheduled preload, or report NO_FILL.
 */
package ads;

import com.google.android.gms.internal.play_billing.l1_2;

import api.AdErrorCode;
import app.logging.Logger;

public final class AdTask implements Runnable {
	public final int kind;
	public final InterstitialBuilder owner;

	public AdTask(InterstitialBuilder builder, int kind) {
		this.kind = kind;
		owner = builder;
	}

	@Override
	public final void run() {
		switch (kind) {
			// Every kind other than 0 and 1 ends up here.
			default: {
				owner.callback.onLoadFailed(AdErrorCode.NO_FILL);
				return;
			}
			case 1: {
				owner.callback.onLoaded();
				return;
			}
			case 0: {
				InterstitialBuilder builder = owner;
				// The builder's monitor is held so the state check and the move to state 1 happen
				// together with the preload call; any other state is only logged.
				synchronized (builder) {
					int state = builder.state;
					if (state != 4) {
						Logger.warn("Unexpected state in onScheduledPreload: ".concat(l1_2.F(state)));
					} else {
						builder.setState(1);
						builder.preload();
					}
				}
				return;
			}
		}
	}
}
