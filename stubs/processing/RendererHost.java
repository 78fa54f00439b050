/* Stand-in for a camera-library part of the image-capture pipeline (the library is not available here; no job reaches it). */
package processing;

/** A use case with its image processor. */
public final class RendererHost {
    public final ImageFrameProcessor processor;

    public RendererHost(ImageFrameProcessor processor) {
        this.processor = processor;
    }
}
