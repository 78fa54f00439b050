/* Stand-in for a camera-library part of the image-capture pipeline (the library is not available here; no job reaches it). */
package app.shared;

/** The screen flash: whether the flash is on. */
public final class FlashController {
    public boolean on;
}
