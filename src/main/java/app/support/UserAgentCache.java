/*
 * CachedValue for the user-agent string, kept under a fixed preference key with a one-day ttl.
 * Reads fall back to the default passed to the constructor when nothing is stored.
 */
package app.support;

import android.text.format.DateUtils;

import ads.ReportCallback;
import app.packet.editor.DispatchRunnable;

public final class UserAgentCache extends CachedValue {
    public final String userAgent;
    public final String key;

    public UserAgentCache(String defaultUserAgent) {
        super("cached_user_agent", DateUtils.DAY_IN_MILLIS);
        userAgent = defaultUserAgent;
        key = "cached_user_agent";
    }

    @Override // app.support.CachedValue
    public Object readValue(PrefsStore prefsStore) {
        return prefsStore.getString(key, userAgent);
    }

    @Override // app.support.CachedValue
    public void fetch(ReportCallback callback) {
    // The kind-22 runnable carries the callback and is wrapped by a kind-23 runnable that is
    // posted to run after 5 seconds.
    DispatchRunnable loadTask = new DispatchRunnable(22, this, callback);
            UiUtil.postDelayed(new DispatchRunnable(23, this, loadTask), 5000L);
    }

    @Override // app.support.CachedValue
    public void writeValue(PrefsEditor prefsEditor, Object obj) {
        prefsEditor.putString(key, (String) obj);
    }
}
