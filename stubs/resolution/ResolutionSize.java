/* Stand-in for the camera library's resolution strategy (the library is not available here). */
package resolution;

import android.util.Size;

/** The size the frames should cover. */
public final class ResolutionSize {
    public final Size bound;

    public ResolutionSize(Size bound) {
        this.bound = bound;
    }
}
