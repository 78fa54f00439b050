/*
 * Bundles several unrelated asynchronous steps for camera setup, image processing and event
 * storage in one class. The mode fixed at construction selects the step, and first and second hold
 * the two inputs that each branch casts to its own types. setFutureResult starts work that will
 * settle a Completer and returns a label naming it, transform maps a previous result to a new
 * ListenableFuture, and handle runs a database step and returns null. applyOutputFormat ignores
 * mode. The same mode number means different work in each method, and a mode without its own case
 * falls to that method's default branch, so the caller's inputs must match the casts there.
 */
package app.shared;

import android.content.Context;
import android.os.SystemClock;

import com.google.common.util.concurrent.ListenableFuture;
import camera.CameraExecutors;
import camera.CameraRuntime;
import camera.CaptureConfig;
import camera.InitCallback;
import camera.InitRunnable;
import camera.SurfaceRequestHolder;
import capture.CaptureRequestConfig;
import capture.DeferrableSurface;
import capture.SurfaceClosedException;
import metrics.DropReason;
import executors.FutureAdapter;
import sync.Callback;
import app.packet.editor.PacketFieldHolder;
import handlers.PipelineRef;
import helpers.FutureUtils;
import imaging.ImageUtil;
import imaging.OutputFormat;
import pictures.PictureSession;
import pictures.PipelineHolder;
import processing.ImageFrameProcessor;
import processing.ImageJob;
import processing.PictureProcessor;
import processing.RendererHost;
import concurrent.Completer;
import concurrent.Task;
import persistence.SQLiteEventStore;
import tasks.AsyncTransform;
import tasks.ChainCallback;
import tasks.CompletedFuture;
import tasks.FailedFuture;
import tasks.FutureChain;
import drops.DropCountUpdate;
import tasks.TimeoutResolver;
import uploads.EventStoreHolder;
import app.util.AppUtils;

import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Callbacks bundled in one class; {@link #mode} selects the branch each method runs.
 */
public final class TaskDispatcher implements AsyncTransform, Task, Callback {
    /**
     * first and second are untyped. A wrong type for the selected mode shows up only as a
     * ClassCastException when the branch runs.
     */
    public final Object first;
    public final int mode;

    public final Object second;

    public TaskDispatcher(int mode, Object first, Object second) {
        this.mode = mode;
        this.first = first;
        this.second = second;
    }

    /**
     * Every branch except case 4 hands the completer to work that runs elsewhere and returns a
     * label at once. Modes 2 and 5, and any other unlisted value, take the default branch.
     */
    @Override
    public String setFutureResult(Completer completer) {
        switch (mode) {
            case 0: {
                StillCapture stillCapture = (StillCapture) first;
                CameraExecutor cameraExecutor = (CameraExecutor) second;
                // The capture runs on the camera executor, and StillCaptureTask receives the
                // completer.
                cameraExecutor.submit(new StillCaptureTask(stillCapture, completer));
                return "submitStillCapture";
            }
            case 1: {
                FlashController flashController = (FlashController) first;
                AtomicReference reference = (AtomicReference) second;
                // Posted to the main thread; CompleterRunnable in mode 1 gets the flash
                // controller, the reference and the completer.
                CameraExecutors.mainThreadExecutor().execute(new CompleterRunnable(flashController, reference, completer, 1));
                return "OnScreenFlashStart";
            }
            case 3: {
                CameraRuntime cameraRuntime = (CameraRuntime) first;
                Context context = (Context) second;
                Executor executor = cameraRuntime.executor;
                // The start time is read here, before the executor runs the task, and passed to
                // InitRunnable together with that same executor.
                long elapsedRealtime = SystemClock.elapsedRealtime();
                executor.execute(new InitRunnable(cameraRuntime, context, executor, 1, completer, elapsedRealtime));
                return "CameraX initInternal";
            }
            case 4: {
                SurfaceRequestHolder surfaceRequest = (SurfaceRequestHolder) first;
                AtomicReference reference = (AtomicReference) second;
                // No work starts here: the completer is only stored, so whatever later reads the
                // reference has to complete it. The label includes the request's hash code.
                reference.set(completer);
                return "SurfaceRequest-surface-recreation(" + surfaceRequest.hashCode() + ")";
            }
            case 6: {
                PacketFieldHolder holder = (PacketFieldHolder) first;
                ImageJob job = (ImageJob) second;
                ((Executor) holder.primary).execute(new CompleterRunnable(holder, job, completer, 5));
                return "InternalImageProcessor#process " + job.hashCode();
            }
            default: {
                androidx.camera.lifecycle.d_2 provider = (androidx.camera.lifecycle.d_2) first;
                CameraRuntime cameraRuntime = (CameraRuntime) second;
                // The chain from provider.c is built while holding the lock on provider.a. The
                // init step and its InitCallback are both attached with the direct executor.
                synchronized (provider.a) {
                    FutureChain chain = FutureChain.from(provider.c);
                    androidx.camera.lifecycle.c_2 initFunction = new androidx.camera.lifecycle.c_2(cameraRuntime, 1);
                    FutureChain initChain = chain.transformAsync(new CameraTarget(initFunction, 1), CameraExecutors.directExecutor());
                    InitCallback initCallback = new InitCallback(completer, cameraRuntime);
                    Executor executor = CameraExecutors.directExecutor();
                    initChain.addListener(new ChainCallback(initChain, initCallback), executor);
                }
                return "ProcessCameraProvider-initializeCameraX";
            }
        }
    }

    /**
     * Only mode 2 reads results; the other branches build their future from the constructor
     * inputs.
     */
    @Override
    public ListenableFuture transform(Object results) {
        switch (mode) {
            case 0: {
                CaptureSessionHandle session = (CaptureSessionHandle) first;
                DeferrableSurface surface = (DeferrableSurface) second;
                // Stop, then release, then resume: the returned future is whatever resume gives
                // after both cleanups have run.
                session.stop();
                surface.release();
                return session.resume();
            }
            case 1: {
                ListenableFuture future = (ListenableFuture) second;
                // Wraps second in a TimeoutResolver with 3000 ms (3 s) and null as the third
                // argument; results is ignored.
                long toMillis = TimeUnit.SECONDS.toMillis(3L);
                return FutureAdapter.getFuture(new TimeoutResolver(toMillis, future, null));
            }
            case 2: {
                SyncCaptureSession session = (SyncCaptureSession) first;
                List surfaces = (List) second;
                // results lines up with surfaces by index. A null entry is reported as a
                // SurfaceClosedException for the surface at the same index.
                List surfaceResults = (List) results;
                AppUtils.debugLog("SyncCaptureSessionBase", "[" + session + "] getSurface done with results: " + surfaceResults);
                CompletedFuture future;
                if (surfaceResults.isEmpty()) {
                    IllegalArgumentException error = new IllegalArgumentException("Unable to open capture session without surfaces");
                    future = new FailedFuture(error);
                } else if (surfaceResults.contains(null)) {
                    DeferrableSurface surface = (DeferrableSurface) surfaces.get(surfaceResults.indexOf(null));
                    SurfaceClosedException error = new SurfaceClosedException(surface, "Surface closed");
                    future = new FailedFuture(error);
                } else {
                    future = FutureUtils.immediateFuture(surfaceResults);
                }
                return future;
            }
            default: {
                // Quality and rotation come from the first config only, defaulting to 100 and 0.
                // An empty configs list throws IndexOutOfBoundsException at get(0).
                PictureSession session = (PictureSession) first;
                List configs = (List) second;
                Integer quality = (Integer) ((CaptureRequestConfig) configs.get(0)).options.retrieveOption(CaptureRequestConfig.QUALITY_OPTION, 100);
                // Throws NullPointerException if retrieveOption returns null despite the default.
                Objects.requireNonNull(quality);
                int qualityValue = quality;
                Integer rotation = (Integer) ((CaptureRequestConfig) configs.get(0)).options.retrieveOption(CaptureRequestConfig.ROTATION_OPTION, 0);
                Objects.requireNonNull(rotation);
                int rotationValue = rotation;
                PipelineRef pipelineRef = ((PipelineHolder) session.controller.pipeline).pipelineRef;
                ListenableFuture future;
                // Without a pipeline reference the picture fails through a FailedFuture instead of
                // throwing.
                if (pipelineRef != null) {
                    future = ((PictureProcessor) pipelineRef.processor).takePicture(qualityValue, rotationValue);
                } else {
                    Exception error = new Exception("Failed to take picture: pipeline is not ready.");
                    future = new FailedFuture(error);
                }
                return future;
            }
        }
    }

    /**
     * Chooses YUV only when the surface request's camera is active and the config supports YUV;
     * otherwise the format is DEFAULT.
     */
    public void applyOutputFormat(CaptureConfig config) {
        RendererHost host = (RendererHost) first;
        SurfaceRequestHolder surfaceRequest = (SurfaceRequestHolder) second;
        OutputFormat outputFormat = OutputFormat.DEFAULT;

        if (surfaceRequest.camera.isActive() && config.supportsYuv) {
            outputFormat = OutputFormat.YUV;
        }
        ImageFrameProcessor imageFrameProcessor = host.processor;
        // Both checks run before the early return, so they apply on every call, even when the
        // format is unchanged.
        ImageUtil.checkState(imageFrameProcessor.imageOutput, true);
        ImageUtil.checkThread(imageFrameProcessor.ownerThread);
        if (imageFrameProcessor.outputFormat == outputFormat) {
            return;
        }

        // Only a changed format is stored and applied.
        imageFrameProcessor.outputFormat = outputFormat;
        imageFrameProcessor.refresh(imageFrameProcessor.mode);
    }

    /**
     * Mode 8 deletes events by id, every other mode records drop counts, and both return null.
     */
    @Override
    public Object handle() {
        switch (mode) {
            case 8: {
                EventStoreHolder holder = (EventStoreHolder) first;
                Iterable ids = (Iterable) second;
                SQLiteEventStore eventStore = (SQLiteEventStore) holder.eventStore;
                // Empty ids skip the statement entirely, so no query is compiled.
                if (ids.iterator().hasNext()) {
                    String query = "DELETE FROM events WHERE _id in " + SQLiteEventStore.toIdList(ids);
                    eventStore.getDb().compileStatement(query).execute();
                }
                return null;
            }
            default: {
                EventStoreHolder holder = (EventStoreHolder) first;
                Map counts = (Map) second;
                // Each entry pairs a String key with an Integer count, widened to long, and gets
                // its own inTransaction call with the fixed INVALID_PAYLOD reason. For example, a
                // map with one key and the value 3 makes one DropCountUpdate with count 3.
                for (Map.Entry entry : (Set<Map.Entry>) counts.entrySet()) {
                    long count = ((Integer) entry.getValue()).intValue();
                    DropReason reason = DropReason.INVALID_PAYLOD;
                    String key = (String) entry.getKey();
                    SQLiteEventStore metricsStore = (SQLiteEventStore) holder.metricsStore;
                    metricsStore.inTransaction(new DropCountUpdate(count, key, reason));
                }
                return null;
            }
        }
    }



}
