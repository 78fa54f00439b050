/* Stand-in for the event transport's priorities (outside code, not available here). */
package event;

/**
 * Stand-in for the event transport's priorities.
 */
public enum EventPriority {
    DEFAULT, VERY_LOW, HIGHEST
}
