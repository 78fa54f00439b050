/* Stand-in for the event transport's drop reasons; the ordinal is the stored code (outside code, not available here). */
package metrics;

/**
 * Stand-in for the event transport's drop reasons; the ordinal is the stored code.
 */
public enum DropReason {
    REASON_UNKNOWN, MESSAGE_TOO_OLD, CACHE_FULL, PAYLOAD_TOO_BIG, MAX_RETRIES_REACHED, INVALID_PAYLOD, SERVER_ERROR
}
