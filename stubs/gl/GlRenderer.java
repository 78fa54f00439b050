/* Stand-in for a camera-library effects part (GL rendering); a renderer is not rebuilt here and no job reaches it. */
package gl;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * A renderer with its own GL thread: queued tasks run there in order; when one throws, its error
 * task runs instead of the thread dying.
 */
public class GlRenderer {
    private final ExecutorService glThread = Executors.newSingleThreadExecutor();
    public volatile boolean initialized;

    public void queue(Runnable task, Runnable onError) {
        glThread.execute(() -> {
            try {
                task.run();
            } catch (RuntimeException e) {
                onError.run();
            }
        });
    }
}
