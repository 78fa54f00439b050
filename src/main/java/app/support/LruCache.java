/*
 * Access-ordered map that evicts its least recently accessed entry whenever an insertion takes it
 * past 100 entries.
 */
package app.support;

import java.util.LinkedHashMap;
import java.util.Map;

public final class LruCache extends LinkedHashMap {
    public LruCache(int initialCapacity) {
        super(initialCapacity, 0.75f, true);
    }

    @Override
    public final boolean removeEldestEntry(Map.Entry entry) {
        return size() > 100;
    }
}
