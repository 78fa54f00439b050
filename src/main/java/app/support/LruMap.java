/*
 * A LinkedHashMap that drops its oldest inserted entry whenever an insert takes it past 100
 * entries.
 */
package app.support;

import java.util.LinkedHashMap;
import java.util.Map;

public final class LruMap extends LinkedHashMap {
    @Override
    public final boolean removeEldestEntry(Map.Entry eldest) {
        return size() > 100;
    }
}
