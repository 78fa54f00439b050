/* Stand-in for the camera library's camera-closed exception (the library is not available here). */
package camera;

public final class CameraClosedException extends Exception {
    public CameraClosedException(String message) {
        super(message);
    }
}
