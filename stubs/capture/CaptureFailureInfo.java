/* Stand-in for the camera library's capture failure (the library is not available here). */
package capture;

public final class CaptureFailureInfo {
}
