package app.support;

import ads.ReportCallback;

/**
 * A value that is read once from the SDK preferences on first access. Subclasses choose the
 * preference key, fetch new values and write them back.
 */
public abstract class CachedValue implements ValueProvider {
    public Object value;
    public boolean loaded;
    public final String timestampKey;
    public final long ttl;
    public boolean loading;

    public CachedValue(String prefsKey, long ttl) {
        // For example, "cached_user_agent" gives "cached_user_agent_timestamp".
        timestampKey = prefsKey.concat("_timestamp");
        this.ttl = ttl;
    }

    @Override // app.support.ValueProvider
    public final synchronized Object get() {
        load();
        return value;
    }

    public abstract void fetch(ReportCallback callback);

    /**
     * Load the value from the given prefs object, using an appropriate get method and
     * a key of your choice.
     */
    public abstract Object readValue(PrefsStore prefsStore);

    /**
     * Write the value to the given prefs object, using an appropriate put method and
     * a key of your choice.
     */
    public abstract void writeValue(PrefsEditor prefsEditor, Object value);

    public final void load() {
        if (!loaded) {
            // loaded is set before reading, so a failing readValue is not retried and value stays
            // null.
            loaded = true;
            value = readValue(AppBrainPrefs.instance.getSdkPrefs());
        }
    }
}
