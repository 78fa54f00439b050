package app.mediation;

/** Result codes of a failed ad request. */
public enum AdErrorCode {
    /**
     * Codes start at 2; markLoaded records 1 for success.
     */
    ADAPTER_NOT_FOUND(2),
    NO_FILL(3),
    ERROR(4),
    TIMEOUT(5);

    public final int code;

    AdErrorCode(int code) {
        this.code = code;
    }
}
