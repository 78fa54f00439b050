/* Stand-in for the camera library's camera event listener (the library is not available here). */
package capture;

public interface CameraEventListener {
}
