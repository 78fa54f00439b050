/* Stand-in for a missing part of the ad library merged into this app (mediation), written from its callers: fetches the mediation
 * config of one ad type from the server, caches it in memory and in the preferences, and hands it
 * on; when the fetch fails the stale entry's config is handed on instead. */
package app.mediation;

import android.util.Base64;

import app.adconfig.AdTypeInfo;
import app.proto.MediationConfig;
import app.support.BackgroundTask;
import protolite.ProtoMessage;
import slots.SlotRequest;

public final class ConfigFetchTask extends BackgroundTask {
    public final ConfigCache cache;
    public final AdTypeInfo adType;
    public final CachedConfig stale;
    public final String key;
    public final ConfigCallback callback;

    public ConfigFetchTask(ConfigCache cache, AdTypeInfo adType, CachedConfig stale, String key, ConfigCallback callback) {
        this.cache = cache;
        this.adType = adType;
        this.stale = stale;
        this.key = key;
        this.callback = callback;
    }

    @Override
    public Object doInBackground() {
        try {
            byte[] answer = cache.lock.post((SlotRequest) SlotRequest.DEFAULT_INSTANCE.createBuilder().build(), "mcfg");
            return answer == null ? null : ProtoMessage.parseFrom(MediationConfig.DEFAULT_INSTANCE, answer);
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public void onPostExecute(Object result) {
        MediationConfig config = (MediationConfig) result;
        if (config == null) {
            callback.onConfig(stale == null ? null : stale.config);
            return;
        }
        long expiry = System.currentTimeMillis() + ConfigCache.DEFAULT_TTL_MILLIS - 1;
        cache.entries.put(key, new CachedConfig(config, expiry));
        cache.prefs.edit().putString(key, expiry + "_" + Base64.encodeToString(config.toByteArray(), 0)).apply();
        callback.onConfig(config);
    }
}
