/* Stand-in for the futures library's function (outside code, not available here). */
package functions;

/**
 * Stand-in for the futures library's function: maps one value to another.
 */
public interface Mapper {
    Object apply(Object input);
}
