/* Stand-in for the event transport's store defaults (outside code, not available here). */
package eventstore;

/**
 * Stand-in for the event transport's store defaults: the schema version of the event database.
 */
public final class Defaults {
    public static final int SCHEMA_VERSION = 1;

    private Defaults() {
    }
}
