/* Stand-in for a camera-library part (configuration, quirks, capture sessions) that no job reaches; the camera library is not available here. */
package core;

/** The camera library could not be initialised. */
public final class InitException extends Exception {
    public InitException(Throwable cause) {
        super(cause);
    }
}
