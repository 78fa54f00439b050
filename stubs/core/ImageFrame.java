/* Stand-in for the camera library's image frame (the library is not available here). */
package core;

import java.nio.ByteBuffer;

/** One camera frame: a single RGBA plane, its size and rotation. */
public final class ImageFrame {
    public final int width;
    public final int height;
    public final Info imageInfo;
    private final Plane[] planes;
    private final Runnable onClose;
    private boolean closed;

    public ImageFrame(int width, int height, int rotationDegrees, Plane plane, Runnable onClose) {
        this.width = width;
        this.height = height;
        this.imageInfo = new Info(rotationDegrees);
        this.planes = new Plane[] { plane };
        this.onClose = onClose;
    }

    public Plane[] getPlanes() {
        return planes;
    }

    /** Hands the frame back to the camera, which then may deliver the next one. */
    public synchronized void close() {
        if (!closed) {
            closed = true;
            onClose.run();
        }
    }

    public static final class Info {
        private final int rotationDegrees;

        public Info(int rotationDegrees) {
            this.rotationDegrees = rotationDegrees;
        }

        /** Clockwise rotation that turns the frame upright. */
        public int getRotationDegrees() {
            return rotationDegrees;
        }
    }

    public static final class Plane {
        private final ByteBuffer buffer;
        private final int pixelStride;
        private final int rowStride;

        public Plane(ByteBuffer buffer, int pixelStride, int rowStride) {
            this.buffer = buffer;
            this.pixelStride = pixelStride;
            this.rowStride = rowStride;
        }

        public ByteBuffer getBuffer() {
            return buffer;
        }

        public int getPixelStride() {
            return pixelStride;
        }

        public int getRowStride() {
            return rowStride;
        }
    }
}
