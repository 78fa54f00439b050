/*
 * Passes one target around under three names. processFrame forwards to it as a Sink and transform
 * as an AsyncTransform, so the target must implement whichever interface its caller uses.
 */
package app.shared;

import core.ImageFrame;
import core.Sink;

import com.google.common.util.concurrent.ListenableFuture;
import tasks.AsyncTransform;

/**
 * One holder for several callers, chosen by mode: 27 holds the main screen for the frame path,
 * 13 hands camera frames on to the analyzer it holds. Callers read the one target under the
 * name of their role.
 */
public final class CameraTarget implements Sink, AsyncTransform {
    public final int mode;
    public final Object cvMain;
    public final Object callback;
    public final Object holder;

    public CameraTarget(Object target, int mode) {
        this.mode = mode;
        // All three fields hold the same object; which one is read depends only on the method
        // called.
        this.cvMain = target;
        this.callback = target;
        this.holder = target;
    }

    @Override
    public void processFrame(ImageFrame frame) {
        ((Sink) cvMain).processFrame(frame);
    }

    /** Mode 1 (camera library): runs the provider's initialisation step it holds. */
    @Override
    public ListenableFuture transform(Object input) {
        return ((AsyncTransform) holder).transform(input);
    }
}
