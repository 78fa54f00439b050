/* Stand-in for a missing part of the ad library merged into this app (mediation), written from its callers: kind 0 starts the
 * load of a mediated interstitial, any other kind disposes of it. */
package mediation;

import app.mediation.MediatedInterstitial;

public final class InterstitialRunnable implements Runnable {
    public final MediatedInterstitial interstitial;
    public final int kind;

    public InterstitialRunnable(MediatedInterstitial interstitial, int kind) {
        this.interstitial = interstitial;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 0) {
            interstitial.mediator.start(interstitial.request);
        } else {
            interstitial.dispose();
        }
    }
}
