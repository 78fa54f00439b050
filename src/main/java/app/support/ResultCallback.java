package app.support;

/**
 * A callback that receives the result of a fetch.
 */
public interface ResultCallback {
    /**
     * Called with the result of the fetch.
     */
    void onResult(Object result);
}
