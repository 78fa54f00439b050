package app.support;

/**
 * The result of a fetch operation, wrapping the data that was fetched. The data is null if the
 * fetch was unsuccessful.
 */
public final class FetchResult {
    /**
     * Null when the fetch failed; the array is stored without copying.
     */
    public final byte[] data;

    public FetchResult(byte[] data) {
        this.data = data;
    }
}
