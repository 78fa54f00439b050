/* Stand-in for a camera-library part of the image-capture pipeline (the library is not available here; no job reaches it). */
package imaging;

/** The output image format of image analysis. */
public enum OutputFormat {
    DEFAULT, YUV
}
