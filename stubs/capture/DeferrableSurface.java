/* Stand-in for a camera-library part of the image-capture pipeline (the library is not available here; no job reaches it). */
package capture;

/** A surface that is released once its users are done. */
public class DeferrableSurface {
    public boolean released;

    public void release() {
        released = true;
    }
}
