/* Stand-in for the camera library's capture failure exception (the library is not available here). */
package errors;

/**
 * Holds no error code, unlike the camera library's exception.
 */
public final class CaptureError extends Exception {
}
