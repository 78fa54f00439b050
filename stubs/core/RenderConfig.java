/* Stand-in for a camera-library effects part (GL rendering); a renderer is not rebuilt here and no job reaches it. */
package core;

/** The output surface configuration of a renderer. */
public final class RenderConfig {
    public final int width;
    public final int height;

    public RenderConfig(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
