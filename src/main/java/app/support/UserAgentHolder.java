/*
 * Shared holders: a preference-backed user-agent value whose default is the system http.agent
 * tagged "(deferred init)", and a value recomputed at most every four hours.
 */
package app.support;

import ads.BannerAdProvider;

import java.util.concurrent.TimeUnit;

public abstract class UserAgentHolder {
    public static final UserAgentCache USER_AGENT =
            new UserAgentCache(System.getProperty("http.agent") + " (deferred init)");

    public static final ExpiringValue USER_AGENT_CACHE =
            new ExpiringValue(TimeUnit.HOURS.toMillis(4), new BannerAdProvider(5));
}
