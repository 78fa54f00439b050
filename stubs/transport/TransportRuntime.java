/* Stand-in for the event transport's runtime, which takes the events a transport sends (outside code, not available here). */
package transport;

/**
 * Stand-in for the event transport's runtime, which takes the events a transport sends.
 */
public interface TransportRuntime {
}
