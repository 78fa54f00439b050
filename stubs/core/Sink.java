/* Stand-in for the camera library's image analyzer interface (the library is not available here). */
package core;

/** Receives each analysed camera frame; it must close the frame when done with it. */
public interface Sink {
    void processFrame(ImageFrame frame);
}
