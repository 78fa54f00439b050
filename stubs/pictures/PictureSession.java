/* Stand-in for a camera-library part of the image-capture pipeline (the library is not available here; no job reaches it). */
package pictures;

/** An image capture: its controller, which holds the pipeline. */
public final class PictureSession {
    public final Controller controller = new Controller();

    public static final class Controller {
        public Object pipeline = new PipelineHolder();
    }
}
