/* Stand-in for the camera library's async function (outside code, not available here). */
package tasks;

import async.FutureResult;

/**
 * Stand-in for the camera library's async function: the next future from the previous result.
 */
public interface AsyncTransform {
    FutureResult transform(Object input);
}
