package app.support;

/**
 * Supplies a value on request.
 */
public interface ValueProvider {
    /**
     * May be called from any thread; implementations decide locking.
     */
    Object get();
}
