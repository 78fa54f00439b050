/* Stand-in for a camera-library part of the image-capture pipeline (the library is not available here; no job reaches it). */
package processing;

/** One image job of an internal image processor. */
public final class ImageJob implements Runnable {
    public final Runnable work;

    public ImageJob(Runnable work) {
        this.work = work;
    }

    @Override
    public void run() {
        work.run();
    }
}
