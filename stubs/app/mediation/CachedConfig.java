/* Stand-in for a missing part of the ad library merged into this app (mediation), written from its callers: a mediation config
 * with its expiration time. */
package app.mediation;

import app.proto.MediationConfig;

public final class CachedConfig {
    public final MediationConfig config;
    public final long expiry;

    public CachedConfig(MediationConfig config, long expiry) {
        this.config = config;
        this.expiry = expiry;
    }
}
