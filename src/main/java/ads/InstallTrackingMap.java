/*
 * Backs a String-to-ProtoMessage map with one SDK preference, read into a HashMap on first use and
 * written back after each change. Every Map method calls load first. load reads only once, so
 * preference changes made elsewhere later are not seen. Entries are stored one per line as key,
 * space, and the NO_WRAP Base64 of the message bytes.
 */
package ads;

import android.util.Base64;

import protolite.ProtoMessage;
import protolite.ProtoParser;
import app.support.AppBrainPrefs;
import app.support.PrefsEditor;
import app.support.PrefsStore;
import app.util.AppUtils;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * A Map of String keys to ProtoMessage values, kept in one preference string. Every mutation rewrites
 * the whole string.
 */
public final class InstallTrackingMap implements Map {
    /**
     * Null until the first load. save dereferences it, so save must only run after load.
     */
    public HashMap entries;
    public final ProtoParser serializer;

    public InstallTrackingMap(ProtoParser serializer) {
        this.serializer = serializer;
    }

    // Lazily reads the map from the preferences, one "key base64" entry per line.
    public final void load() {
        if (entries == null) {
            entries = new HashMap();
            AdPrefs prefs = AdPrefsHolder.prefs;
            // An absent preference yields the empty string, which splits into one empty line with
            // no space, so it is skipped.
            String[] data =
                    AppBrainPrefs.instance.getSdkPrefs().getString("InstallTrackingMap", "").split("\n");
            for (String line : data) {
                // Limit two splits only at the first space. Keys must contain no space or newline,
                // or the entry reloads under another key or is lost.
                String[] parts = line.split(" ", 2);
                if (parts.length == 2) {
                    String key = parts[0];
                    ProtoMessage message = AppUtils.parseBase64Proto(serializer, parts[1]);
                    // Drops lines with an empty key or whose text makes parseBase64Proto return
                    // null.
                    if (key.length() > 0 && message != null) {
                        entries.put(parts[0], message);
                    }
                }
            }
        }
    }

    public final void save() {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, ProtoMessage> entry : (Set<Map.Entry<String, ProtoMessage>>) entries.entrySet()) {
            if (sb.length() > 0) {
                sb.append("\n");
            }
            sb.append(entry.getKey());
            sb.append(" ");
            // NO_WRAP keeps the Base64 free of line breaks, so the newline separator stays
            // unambiguous.
            sb.append(Base64.encodeToString(((ProtoMessage) entry.getValue()).toByteArray(), Base64.NO_WRAP));
        }
        String config = sb.toString();
        AdPrefs prefs = AdPrefsHolder.prefs;
        PrefsStore sdkPrefs = AppBrainPrefs.instance.getSdkPrefs();

        PrefsEditor edit = new PrefsEditor(sdkPrefs);
        edit.putString("InstallTrackingMap", config);
        AppBrainPrefs.applyEdit(edit);
    }

    @Override
    public void clear() {
        load();
        entries.clear();
        save();
    }

    @Override
    public boolean containsKey(Object key) {
        load();
        return entries.containsKey(key);
    }

    @Override
    public boolean containsValue(Object value) {
        load();
        return entries.containsValue(value);
    }

    @Override
    public Set entrySet() {
        load();
        return entries.entrySet();
    }

    @Override
    public Object get(Object key) {
        load();
        return entries.get(key);
    }

    @Override
    public boolean isEmpty() {
        load();
        return entries.isEmpty();
    }

    @Override
    public Set keySet() {
        load();
        return entries.keySet();
    }

    @Override
    public Object put(Object key, Object value) {
        // A non-String key or non-ProtoMessage value fails here with ClassCastException, before
        // anything is loaded or saved.
        String k = (String) key;
        ProtoMessage v = (ProtoMessage) value;
        load();
        Object previous = entries.put(k, v);
        save();
        return previous;
    }

    @Override
    public void putAll(Map map) {
        // Keys must be Strings and values ProtoMessages even here, because save casts each one
        // while writing.
        load();
        entries.putAll(map);
        save();
    }

    @Override
    public Object remove(Object key) {
        load();
        // Saves even when the key was absent, rewriting the same string.
        Object v = entries.remove(key);
        save();
        return v;
    }

    @Override
    public int size() {
        load();
        return entries.size();
    }

    @Override
    public Collection values() {
        load();
        return entries.values();
    }
}
