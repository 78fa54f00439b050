/* Stand-in for a camera-library part of the image-capture pipeline (the library is not available here; no job reaches it). */
package handlers;

/** The capture pipeline: its picture processor. */
public final class PipelineRef {
    public final Object processor;

    public PipelineRef(Object processor) {
        this.processor = processor;
    }
}
