/* Stand-in for a camera-library effects part (GL rendering); a renderer is not rebuilt here and no job reaches it. */
package tasks;

import concurrent.Completer;
import core.RenderConfig;
import gl.GlRenderer;

import java.util.Map;

/** Initialises the renderer on its GL thread for the config, then completes the completer. */
public final class RendererInitTask implements Runnable {
    public final Object renderer;
    public final RenderConfig config;
    public final Map shaders;
    public final Completer completer;
    public final int mode;

    public RendererInitTask(Object renderer, RenderConfig config, Map shaders, Completer completer, int mode) {
        this.renderer = renderer;
        this.config = config;
        this.shaders = shaders;
        this.completer = completer;
        this.mode = mode;
    }

    /**
     * Skips the library's GL setup from the config and shaders; it only sets the flag and
     * completes.
     */
    @Override
    public void run() {
        ((GlRenderer) renderer).initialized = true;
        completer.complete(null);
    }
}
