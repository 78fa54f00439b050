/* Stand-in for a camera-library effects part (GL rendering); a renderer is not rebuilt here and no job reaches it. */
package app.events;

import gl.GlRenderer;

/** The second GL surface processor (a renderer on its own GL thread). */
public final class GlSurfaceProcessor extends GlRenderer {
}
