/* Stand-in for the event transport's encoding exception (outside code, not available here). */
package encoder;

import java.io.IOException;

/**
 * Stand-in for the event transport's encoding exception.
 */
public final class EncodeFailure extends IOException {
    public EncodeFailure(String message) {
        super(message);
    }
}
