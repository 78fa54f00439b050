/* Stand-in for a camera-library part of the image-capture pipeline (the library is not available here; no job reaches it). */
package processing;

import imaging.OutputFormat;

/** An image analysis processor: its output, its owner thread and its output format. */
public final class ImageFrameProcessor {
    public Object imageOutput;
    public Thread ownerThread = Thread.currentThread();
    public OutputFormat outputFormat = OutputFormat.DEFAULT;
    public int mode;
    public int refreshCount;

    /** Applies the settings again for the mode. */
    public void refresh(int mode) {
        this.mode = mode;
        refreshCount++;
    }
}
