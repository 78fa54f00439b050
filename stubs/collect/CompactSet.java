/* Stand-in for the collections library's compact set (outside code, not available here). */
package collect;

import java.util.LinkedHashSet;

/**
 * Stand-in for the collections library's compact set: a set that keeps insertion order.
 */
public final class CompactSet extends LinkedHashSet {
    public CompactSet(int capacity) {
        super(capacity);
    }
}
