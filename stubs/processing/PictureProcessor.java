/* Stand-in for a camera-library part of the image-capture pipeline (the library is not available here; no job reaches it). */
package processing;

import com.google.common.util.concurrent.ListenableFuture;

/** Takes a picture with the given JPEG quality and rotation. */
public interface PictureProcessor {
    ListenableFuture takePicture(int quality, int rotation);
}
