/* Stand-in for the event transport's encoder of one type (outside code, not available here). */
package encoder;

/**
 * Stand-in for the event transport's encoder of one type.
 */
public interface TypeSerializer extends Serializer {
}
