/* Stand-in for a missing part of the ad library merged into this app (mediation), written from its callers: receives a mediation
 * config, or null when there is none. */
package app.mediation;

import app.proto.MediationConfig;

public interface ConfigCallback {
    void onConfig(MediationConfig config);
}
