/*
 * Turns capture callbacks into the outcome of a Completer. A completed capture completes it, an
 * aborted sequence fails it with CameraClosedException, and a failed capture fails it with
 * CaptureError. Every callback does nothing when the completer is null.
 */
package app.shared;

import camera.CameraClosedException;
import capture.CaptureCallback;
import capture.CaptureFailureInfo;
import capture.CaptureResultInfo;
import errors.CaptureError;
import concurrent.Completer;
import app.util.AppUtils;

public final class CaptureCallbackWrapper extends CaptureCallback {
    public final Completer completer;
    /**
     * Mode 0 completes with the capture result, and any other value logs a debug line and
     * completes with null. The abort and failure callbacks behave the same for every mode.
     */
    public final int mode;

    public CaptureCallbackWrapper(Completer completer, int mode) {
        this.mode = mode;
        this.completer = completer;
    }

    @Override
    public final void onCaptureSequenceAborted(int captureConfigId) {
        switch (mode) {
            case 0:
                if (completer != null) {
                    completer.fail(new CameraClosedException("Camera is closed"));
                }
                break;
            default:
                if (completer != null) {
                    completer.fail(new CameraClosedException("Camera is closed"));
                }
                break;
        }
    }

    @Override
    public final void onCaptureCompleted(int captureConfigId, CaptureResultInfo result) {
        switch (mode) {
            case 0:
                if (completer != null) {
                    completer.complete(result);
                }
                break;
            default:
                if (completer != null) {
                    AppUtils.debugLog("FocusMeteringControl",
                            "triggerAePrecapture: triggering capture request completed");
                    // In a non-zero mode the caller learns only that the request finished, never
                    // the CaptureResultInfo itself.
                    completer.complete(null);
                }
                break;
        }
    }

    @Override
    public final void onCaptureFailed(int captureConfigId, CaptureFailureInfo failure) {
        switch (mode) {
            case 0:
                if (completer != null) {
                    completer.fail(new CaptureError());
                }
                break;
            default:
                if (completer != null) {
                    completer.fail(new CaptureError());
                }
                break;
        }
    }

}
