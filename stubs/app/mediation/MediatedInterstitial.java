/* Stand-in for a missing part of the ad library merged into this app (mediation), written from its callers: one mediated
 * interstitial load: its event id, its listener and its mediator. */
package app.mediation;

import android.app.Activity;

import admanager.AdRequestData;
import api.AdCallback;

public final class MediatedInterstitial {
    public final Activity activity;
    public final AdRequestData request;
    public final String adId;
    public final AdCallback listener;
    public final Mediator mediator = new Mediator(this);
    public boolean used;

    public MediatedInterstitial(Activity activity, AdRequestData request, String adId, AdCallback listener) {
        this.activity = activity;
        this.request = request;
        this.adId = adId;
        this.listener = listener;
    }

    public final void dispose() {
        used = true;
        for (MediationEntry entry : mediator.entries) {
            entry.destroy();
        }
    }
}
