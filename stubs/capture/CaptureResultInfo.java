/* Stand-in for the camera library's capture result (the library is not available here). */
package capture;

public final class CaptureResultInfo {
}
