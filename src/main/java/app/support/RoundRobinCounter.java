/*
 * Cycles an index through 0 to i-1 under a lock; starting at -1, advance(3) gives 0, 1, 2, then 0.
 */
package app.support;

public final class RoundRobinCounter {

    public final UrlConfig config;

    public int index = -1;

    static {
        new LruMap();
    }

    public RoundRobinCounter(UrlConfig config) {
        this.config = config;
    }

    public final synchronized void advance(int i) {
        this.index = (this.index + 1) % i;
    }
}
