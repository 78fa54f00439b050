/*
 * Computes the delegate's value on first use and keeps it, with a check before and after taking
 * the lock so that threads calling at the same time compute it once.
 */
package app.support;

public final class LazyValue implements ValueProvider {

    public final ValueProvider delegate;

    public volatile Object value;

    public volatile boolean initialized = false;

    public LazyValue(ValueProvider delegate) {
        this.delegate = delegate;
    }

    @Override
    public final Object get() {
        Object obj = this.value;
        // A null result is never stored as a value, so a delegate that returns null is called
        // again on every get.
        if (obj == null) {
            synchronized (this) {
                obj = this.value;
                if (obj == null) {
                    Object computed = this.delegate.get();
                    this.value = computed;
                    this.initialized = true;
                    obj = computed;
                }
            }
        }
        return obj;
    }
}
