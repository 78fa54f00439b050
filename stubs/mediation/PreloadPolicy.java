/* Stand-in for a missing part of the ad library merged into this app (mediation), written from its callers: whether a request is
 * preloaded through mediation: only a valid interstitial id is. */
package mediation;

import admanager.AdRequestData;

public final class PreloadPolicy {
    public static final PreloadPolicy INSTANCE = new PreloadPolicy();

    public final boolean shouldPreload(AdRequestData request) {
        return request != null && request.interstitial;
    }
}
