/* Stand-in for the camera library's capture callback (the library is not available here). */
package capture;

/** Told how a capture request ended. */
public abstract class CaptureCallback {
    public void onCaptureSequenceAborted(int captureConfigId) {
    }

    public void onCaptureCompleted(int captureConfigId, CaptureResultInfo result) {
    }

    public void onCaptureFailed(int captureConfigId, CaptureFailureInfo failure) {
    }
}
