/* Stand-in for the camera library's resolution selector (the library is not available here). */
package resolution;

import android.util.Size;

import strategy.ImageStrategy;

/** Picks a frame size from the sizes a camera supports. */
public final class SizeSelector {
    public final ImageStrategy aspect;
    public final ResolutionSize resolution;
    public final Object filter;
    public final int mode;

    public SizeSelector(ImageStrategy aspect, ResolutionSize resolution, Object filter, int mode) {
        this.aspect = aspect;
        this.resolution = resolution;
        this.filter = filter;
        this.mode = mode;
    }

    /**
     * The smallest size of the preferred aspect ratio that covers the bound; the largest such
     * size when none covers it, and the first size when none has that ratio.
     */
    public Size select(Size[] supported) {
        Size best = null;
        Size largest = null;
        for (Size s : supported) {
            if (s.getWidth() * aspect.ratioHeight != s.getHeight() * aspect.ratioWidth) {
                continue;
            }
            long area = (long) s.getWidth() * s.getHeight();
            if (largest == null || area > (long) largest.getWidth() * largest.getHeight()) {
                largest = s;
            }
            boolean covers = s.getWidth() >= resolution.bound.getWidth() && s.getHeight() >= resolution.bound.getHeight();
            if (covers && (best == null || area < (long) best.getWidth() * best.getHeight())) {
                best = s;
            }
        }
        return best != null ? best : largest != null ? largest : supported[0];
    }
}
