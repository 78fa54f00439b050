/* Stand-in for a camera-library part of the image-capture pipeline (the library is not available here; no job reaches it). */
package pictures;

import handlers.PipelineRef;

/** Holds the capture pipeline, null until it is ready. */
public final class PipelineHolder {
    public PipelineRef pipelineRef;
}
