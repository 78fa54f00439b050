/*
 * Stand-in for a camera device (none here): it generates RGBA frames of the size the use case
 * asks for and hands them, one at a time, to the use case's analyzer on its executor.
 */
package androidx.camera.lifecycle;

import android.util.Size;

import camera.CameraKeys;

import common.CameraSession;

import core.ImageFrame;
import core.Sink;

import java.nio.ByteBuffer;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

import resolution.SizeSelector;

public final class StandInCamera extends Thread {
    /** The sizes the device offers, landscape. */
    public static final Size[] SUPPORTED_SIZES = {
            new Size(320, 240), new Size(640, 480), new Size(1280, 720), new Size(1280, 960),
            new Size(1920, 1080), new Size(2048, 1536)
    };
    /** Settings a test may change before Start: a fixed frame size instead of the selected one. */
    public static Size frameSize;
    public static int rotationDegrees;
    /** Bytes after each row, a multiple of 4. */
    public static int rowPadding;
    public static long frameIntervalMs = 30;

    public final int lensFacing;
    public final CameraSession session;
    private volatile boolean closed;

    StandInCamera(int lensFacing, CameraSession session) {
        super("StandInCamera");
        this.lensFacing = lensFacing;
        this.session = session;
        setDaemon(true);
    }

    void close() {
        closed = true;
    }

    @Override
    public void run() {
        Size size = frameSize;
        if (size == null) {
            SizeSelector selector = (SizeSelector) session.config.retrieve(CameraKeys.RESOLUTION_SELECTOR, null);
            size = selector != null ? selector.select(SUPPORTED_SIZES) : new Size(640, 480);
        }
        while (!closed) {
            Executor executor;
            Sink analyzer;
            synchronized (session.analyzerWrapper) {
                executor = session.analyzerWrapper.executor;
                analyzer = session.analyzerWrapper.analyzer;
            }
            try {
                if (session.active && executor != null && analyzer != null) {
                    CountDownLatch released = new CountDownLatch(1);
                    ImageFrame frame = makeFrame(size, released);
                    executor.execute(() -> analyzer.processFrame(frame));
                    // Only the latest frame is held: the next comes once this one is closed.
                    while (!closed && !released.await(10, TimeUnit.MILLISECONDS)) {
                    }
                }
                Thread.sleep(frameIntervalMs);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    /**
     * Red and blue rise from left to right, green from top to bottom. Red and blue are equal
     * because Robolectric's bitmaps read the bytes in BGRA order, a device's in RGBA order.
     */
    private static ImageFrame makeFrame(Size size, CountDownLatch released) {
        int w = size.getWidth();
        int h = size.getHeight();
        int rowStride = w * 4 + rowPadding;
        ByteBuffer buffer = ByteBuffer.allocate(rowStride * h);
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int i = y * rowStride + x * 4;
                byte ramp = (byte) (x * 255 / Math.max(1, w - 1));
                buffer.put(i, ramp);
                buffer.put(i + 1, (byte) (y * 255 / Math.max(1, h - 1)));
                buffer.put(i + 2, ramp);
                buffer.put(i + 3, (byte) 255);
            }
        }
        buffer.rewind();
        return new ImageFrame(w, h, rotationDegrees, new ImageFrame.Plane(buffer, 4, rowStride), released::countDown);
    }
}
