/* Stand-in for the camera library's async function (outside code, not available here). */
package tasks;

import com.google.common.util.concurrent.ListenableFuture;

/**
 * Stand-in for the camera library's async function: the next future from the previous result.
 */
public interface AsyncTransform {
    ListenableFuture transform(Object input);
}
