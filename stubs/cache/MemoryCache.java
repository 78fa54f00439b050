/* Stand-in for the core library's typeface cache (outside code, not available here). */
package cache;

import android.util.LruCache;

/**
 * Stand-in for the core library's typeface cache: a least-recently-used map.
 */
public final class MemoryCache {
    private final LruCache<Object, Object> cache;

    public MemoryCache(int maxSize) {
        cache = new LruCache<>(maxSize);
    }

    public Object get(Object key) {
        return cache.get(key);
    }

    public Object put(Object key, Object value) {
        return cache.put(key, value);
    }
}
