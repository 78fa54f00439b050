/* Stand-in for the event transport's store function (outside code, not available here). */
package persistence;

/**
 * Stand-in for the event transport's store function: one step run on a database, a cursor or a
 * row, returning its result.
 */
public interface StoreFunction {
    Object apply(Object input);
}
