/* Stand-in for a camera-library part of the image-capture pipeline (the library is not available here; no job reaches it). */
package camera;

/** A capture configuration; tells whether it can deliver YUV images. */
public final class CaptureConfig {
    public final boolean supportsYuv;

    public CaptureConfig(boolean supportsYuv) {
        this.supportsYuv = supportsYuv;
    }
}
