/* Stand-in for a camera-library part (configuration, quirks, capture sessions) that no job reaches; the camera library is not available here. */
package core;

/** A camera could not be reached. */
public final class UnavailableException extends Exception {
    public UnavailableException(String message) {
        super(message);
    }
}
