/* Stand-in for the ad library's mediation adapter interface (outside code): an interstitial adapter of another
 * ad network. The app ships none. */
package com.appbrain.mediation;

public interface AppBrainInterstitialAdapter {
    boolean showInterstitial();
}
