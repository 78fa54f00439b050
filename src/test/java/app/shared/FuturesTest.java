/*
 * Robolectric tests of how the future-producing classes settle: a FutureChain completer, tasks
 * scheduled on a Handler, two TaskDispatcher capture steps and CaptureCallbackWrapper. Each future
 * comes from FutureAdapter.getFuture or a step's transform. It is checked with get, and failure
 * unwraps the cause of an expected ExecutionException. The Handler test runs the main looper by
 * hand with shadowOf, so scheduled work runs only when the test idles it.
 */
package app.shared;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Handler;
import android.os.Looper;

import app.menu.popup.MediationAdapter;
import app.packet.editor.PacketFieldHolder;
import com.google.common.util.concurrent.ListenableFuture;
import camera.CameraClosedException;
import capture.CaptureRequestConfig;
import capture.CaptureResultInfo;
import capture.DeferrableSurface;
import capture.SurfaceClosedException;
import concurrent.TaskFuture;
import executors.FutureAdapter;
import handlers.PipelineRef;
import pictures.PictureSession;
import pictures.PipelineHolder;
import scheduling.ScheduledTaskFuture;
import tasks.CompletedFuture;
import tasks.FutureChain;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.atomic.AtomicInteger;

/** The futures the merged classes resolve: completers, scheduled work, chained capture steps. */
@RunWith(RobolectricTestRunner.class)
public class FuturesTest {
    private static Throwable failure(ListenableFuture future) throws InterruptedException {
        try {
            // A future that succeeds falls through to fail; get blocks, so a future that never
            // settles stalls the test.
            future.get();
        } catch (ExecutionException e) {
            return e.getCause();
        }
        fail("future did not fail");
        return null;
    }

    @Test
    public void aChainsCompleterIsSetOnlyOnce() throws Exception {
        FutureChain chain = new FutureChain(new TaskFuture());
        // The first adapter on this chain takes its completer, so completing it with "value"
        // settles this future.
        ListenableFuture first = FutureAdapter.getFuture(new MediationAdapter(chain, 13));
        chain.completer.complete("value");
        assertEquals("value", first.get());

        ListenableFuture second = FutureAdapter.getFuture(new MediationAdapter(chain, 13));
        // A second attachment to the same chain fails with IllegalArgumentException; it does not
        // replace the first.
        assertTrue(failure(second) instanceof IllegalArgumentException);
    }

    @Test
    public void handlerScheduledWorkCompletesOrIsRemovedWhenCancelled() throws Exception {
        Handler handler = new Handler(Looper.getMainLooper());
        ScheduledTaskFuture scheduled = new ScheduledTaskFuture(() -> "done");
        // The future follows the posted task and yields the callable's result once the looper runs
        // it.
        ListenableFuture done = FutureAdapter.getFuture(new PacketFieldHolder(handler, scheduled.callable, scheduled, 0, 0));
        handler.post(scheduled);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("done", done.get());

        AtomicInteger runs = new AtomicInteger();
        ScheduledTaskFuture cancelled = new ScheduledTaskFuture(runs::incrementAndGet);
        ListenableFuture future = FutureAdapter.getFuture(new PacketFieldHolder(handler, cancelled.callable, cancelled, 0, 0));
        handler.postDelayed(cancelled, 1000L);
        // Cancelling the future also removes the pending callback, so idling past its 1000 ms
        // delay never runs it.
        future.cancel(true);
        assertFalse(handler.hasCallbacks(cancelled));
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        assertEquals(0, runs.get());
    }

    @Test
    public void openingASessionNeedsEveryOpenSurface() throws Exception {
        DeferrableSurface first = new DeferrableSurface();
        DeferrableSurface second = new DeferrableSurface();
        List surfaces = Arrays.asList(first, second);
        // Mode 2 opens a session over the given surfaces; transform receives the value each
        // surface resolved to, in order.
        TaskDispatcher step = new TaskDispatcher(2, new SyncCaptureSession("session"), surfaces);

        // An empty list fails with IllegalArgumentException, and a null entry fails with
        // SurfaceClosedException naming the surface at that index (second for index 1). A full
        // list passes through unchanged.
        assertTrue(failure(step.transform(Collections.emptyList())) instanceof IllegalArgumentException);
        Throwable closed = failure(step.transform(Arrays.asList("s1", null)));
        assertSame(second, ((SurfaceClosedException) closed).surface);
        List open = Arrays.asList("s1", "s2");
        assertEquals(open, step.transform(open).get());
    }

    @Test
    public void takingAPictureNeedsThePipelineAndDefaultsTheRotation() throws Exception {
        PictureSession session = new PictureSession();
        CaptureRequestConfig config = new CaptureRequestConfig();
        // Quality 80 is read from the request's options, and with no rotation set the step passes
        // 0, giving "80/0".
        config.options.values.put(CaptureRequestConfig.QUALITY_OPTION, 80);
        TaskDispatcher step = new TaskDispatcher(3, session, Collections.singletonList(config));

        // Until the pipeline reference is set, transform fails with "pipeline is not ready"; the
        // stub processor then just echoes quality/rotation.
        assertTrue(failure(step.transform(null)).getMessage().contains("pipeline is not ready"));
        ((PipelineHolder) session.controller.pipeline).pipelineRef =
                new PipelineRef((processing.PictureProcessor) (quality, rotation) -> new CompletedFuture(quality + "/" + rotation));
        assertEquals("80/0", step.transform(null).get());
    }

    @Test
    public void captureCallbacksSettleTheRequest() throws Exception {
        CaptureResultInfo result = new CaptureResultInfo();
        TaskFuture completed = new TaskFuture();
        // The second argument sets the outcome: 0 settles with the capture result itself, 1
        // settles with null, and an aborted sequence fails with CameraClosedException.
        new CaptureCallbackWrapper(new concurrent.Completer(completed), 0).onCaptureCompleted(1, result);
        assertSame(result, completed.get());

        TaskFuture metering = new TaskFuture();
        new CaptureCallbackWrapper(new concurrent.Completer(metering), 1).onCaptureCompleted(1, result);
        assertNull(metering.get());

        TaskFuture aborted = new TaskFuture();
        new CaptureCallbackWrapper(new concurrent.Completer(aborted), 1).onCaptureSequenceAborted(1);
        assertTrue(failure(aborted) instanceof CameraClosedException);
    }
}
