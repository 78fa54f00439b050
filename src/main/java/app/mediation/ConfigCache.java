/*
 * Caches mediation configs in memory under "placement/request id" keys, filled at construction
 * from shared preferences, where each value is an expiry time and a Base64 config joined by "_".
 * fetch answers from a fresh memory entry at once. Otherwise it starts a ConfigFetchTask and hands
 * it the stale or missing entry, the key and the callback. isFresh decides freshness for both
 * paths: the expiry must lie in the future, but by no more than one day (30 seconds in debug
 * mode).
 */
package app.mediation;

import android.content.SharedPreferences;
import android.util.Base64;

import com.google.android.gms.internal.play_billing.l1_2;

import ads.RequestHandler;
import ads.SdkInitializer;

import app.adconfig.AdTypeInfo;
import core.AppContext;
import app.logging.Logger;
import app.proto.AdapterConfig;
import app.proto.MediationConfig;
import protolite.FloatArray;
import protolite.ProtoMessage;
import admanager.AdRequestData;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * Caches mediation configs in shared preferences together with their expiration time.
 */
public final class ConfigCache {
    /** Default time-to-live of cached configs. */
    public static final long DEFAULT_TTL_MILLIS = TimeUnit.DAYS.toMillis(1);
    /** Shorter time-to-live of cached configs in debug mode. */
    public static final long SHORT_TTL_MILLIS = TimeUnit.SECONDS.toMillis(30);

    public static ConfigCache instance;

    /**
     * The process-wide RequestHandler, created lazily on first use and shared with other users of
     * RequestHandler.instance.
     */
    public final RequestHandler lock;
    public final SharedPreferences prefs;
    /**
     * Maps a "placement/request id" key to its CachedConfig; it holds only entries that were fresh
     * when loaded or stored.
     */
    public final HashMap entries = new HashMap();

    public ConfigCache() {
        RequestHandler handler;
        // Locking on the class means concurrent constructors that use this same lock create only
        // one RequestHandler.
        synchronized (RequestHandler.class) {
            if (RequestHandler.instance == null) {
                RequestHandler.instance = new RequestHandler();
            }
            handler = RequestHandler.instance;
        }
        lock = handler;
        prefs = AppContext.get().getSharedPreferences("ab_mediation_cfg", 0);
        // Load config from shared preferences; each value is "<expiration time>_<Base64 config>"
        HashMap entries = this.entries;
        for (Map.Entry<String, ?> entry : prefs.getAll().entrySet()) {
            try {
                // The split limit of 2 keeps any further underscores inside the Base64 part. A
                // value without "_", a non-string value or a bad Base64 or proto all throw here or
                // below and are caught.
                String[] timeAndConfig = ((String) entry.getValue()).split("_", 2);
                long ttlTime = Long.parseLong(timeAndConfig[0]);
                // Stale entries are not loaded into memory, but this loop leaves them in
                // preferences.
                if (isFresh(ttlTime)) {
                    byte[] configEncoded = Base64.decode(timeAndConfig[1], 0);
                    MediationConfig config = (MediationConfig) ProtoMessage.parseFrom(MediationConfig.DEFAULT_INSTANCE, configEncoded);
                    entries.put(entry.getKey(), new CachedConfig(config, ttlTime));
                }
            } catch (Exception ex) {
                // Entries that cannot be parsed are skipped
            }
        }
    }

    /**
     * Checks if the config with given time-to-live is fresh.
     *
     * @param ttlTime Expiration time.
     * @return True if the config is fresh.
     */
    public static boolean isFresh(long ttlTime) {
        // Example: an expiry 2 hours ahead gives ttl 7,200,000, below the one-day limit of
        // 86,400,000, so it is fresh; in debug mode it exceeds 30,000 and counts as stale. A past
        // expiry gives ttl <= 0 and is never fresh.
        long ttl = ttlTime - System.currentTimeMillis();
        return ttl > 0 && ttl < (SdkInitializer.instance.isDebugMode() ? SHORT_TTL_MILLIS : DEFAULT_TTL_MILLIS);
    }

    public final void fetch(AdRequestData request, int placementIndex, ConfigCallback callback) {
        AdTypeInfo adType = Logger.adTypeOf(request, placementIndex);
        // Without an ad type there is no cache key to build, so the callback gets null and no
        // fetch starts.
        if (adType == null) {
            callback.onConfig(null);
            return;
        }
        String key = l1_2.A(placementIndex) + "/" + request.id;
        CachedConfig entry = (CachedConfig) entries.get(key);
        // A stale entry is not dropped; it is passed on to the fetch task below.
        if (entry != null && isFresh(entry.expiry)) {
            MediationConfig config = entry.config;
            if (config != null) {
                for (int i = 0; i < config.adapters.size(); i++) {
                    AdapterConfig item = (AdapterConfig) config.adapters.get(i);
                    FloatArray weights = (FloatArray) config.weights;
                    weights.ensureIndexInRange(i);
                    float weight = weights.values[i];
                }
            }
            // A fresh entry whose config is null still reaches the callback as null.
            callback.onConfig(config);
            return;
        }
        new ConfigFetchTask(this, adType, entry, key, callback).executeTask(new Void[0]);
    }
}
