/*
 * Editor that writes directly into a PrefsStore's string and long maps under the store's lock, so
 * readers see each change before it is saved. Booleans, ints and floats are all kept as longs.
 * apply and commit only raise the store's write count and schedule one delayed save through
 * DelayedWriter.
 */
package app.support;

import android.content.SharedPreferences;

import java.util.Set;

public final class PrefsEditor implements SharedPreferences.Editor {
    public final PrefsStore store;

    public PrefsEditor(PrefsStore prefsStore) {
        store = prefsStore;
    }

    @Override
    public void apply() {
        store.writeCount.incrementAndGet();
        // Only the first apply in a burst wins the compareAndSet and posts a writer; later applies
        // inside the 100 ms window just raise writeCount, and the single save that follows covers
        // them.
        if (store.dirty.compareAndSet(false, true)) {
            UiUtil.postDelayed(new DelayedWriter(store, 1), 100L);
        }
    }

    @Override // android.content.SharedPreferences.Editor
    public SharedPreferences.Editor clear() {
        synchronized (store) {
            store.strings.clear();
            store.longs.clear();
        }
        return this;
    }

    @Override // android.content.SharedPreferences.Editor
    public boolean commit() {
        // Returns true without waiting for the disk write, because it only schedules the same
        // deferred save as apply.
        apply();
        return true;
    }

    @Override // android.content.SharedPreferences.Editor
    public SharedPreferences.Editor putBoolean(String key, boolean value) {
        synchronized (store) {
            // true is stored as 1 and false as 0, the same encoding importAll uses for booleans.
            store.longs.put(key, value ? 1L : 0L);
        }
        return this;
    }

    @Override // android.content.SharedPreferences.Editor
    public SharedPreferences.Editor putFloat(String key, float value) {
        synchronized (store) {
            // The float's int bit pattern is widened to a long, so reading it back needs the long
            // narrowed to int and then converted with Float.intBitsToFloat.
            store.longs.put(key, (long) Float.floatToIntBits(value));
        }
        return this;
    }

    @Override // android.content.SharedPreferences.Editor
    public SharedPreferences.Editor putInt(String key, int value) {
        synchronized (store) {
            store.longs.put(key, (long) value);
        }
        return this;
    }

    @Override // android.content.SharedPreferences.Editor
    public SharedPreferences.Editor putLong(String key, long value) {
        synchronized (store) {
            store.longs.put(key, value);
        }
        return this;
    }

    @Override // android.content.SharedPreferences.Editor
    public SharedPreferences.Editor putString(String key, String value) {
        synchronized (store) {
            store.strings.put(key, value);
        }
        return this;
    }

    @Override // android.content.SharedPreferences.Editor
    public SharedPreferences.Editor putStringSet(String key, Set<String> set) {
        throw new UnsupportedOperationException();
    }

    @Override // android.content.SharedPreferences.Editor
    public SharedPreferences.Editor remove(String key) {
        synchronized (store) {
            // A key sits in only one map, depending on its type, so both maps are cleared to
            // remove it whatever that type is.
            store.strings.remove(key);
            store.longs.remove(key);
        }
        return this;
    }
}
