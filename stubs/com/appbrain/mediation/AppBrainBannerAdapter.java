/* Stand-in for the ad library's mediation adapter interface (outside code): a banner adapter of another ad
 * network. The app ships none. */
package com.appbrain.mediation;

public interface AppBrainBannerAdapter {
    void onResume();
}
