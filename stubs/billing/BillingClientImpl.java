/*
 * Stand-in for the billing library's client. Its calls go to StoreService, the stand-in of the
 * store's billing service, on a worker thread; answers and purchase updates come back on the main
 * thread.
 */
package billing;

import android.app.Activity;
import android.content.Context;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import app.packet.editor.DispatchRunnable;
import e1.g_2;
import options.PendingOptions;

public final class BillingClientImpl {
    /** 0 disconnected, 1 connecting, 2 connected, 3 closed. */
    public int state;
    public final Context context;
    public ServiceConnection serviceConnection;
    public final String billingLibraryVersion = "7.0.0";
    /** Product-details queries supported (set on connection). */
    public boolean p;
    /** Acknowledging purchases supported (set on connection). */
    public boolean featureSupported;
    public final BroadcastManager broadcastManager;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final ExecutorService worker = Executors.newSingleThreadExecutor(r -> {
        final Thread thread = new Thread(r, "billing");
        thread.setDaemon(true);
        return thread;
    });

    public BillingClientImpl(PendingOptions options, Context context, PurchasesUpdatedListener listener) {
        this.context = context.getApplicationContext();
        this.broadcastManager = new BroadcastManager(listener);
    }

    public boolean isReady() {
        return state == 2;
    }

    public Handler getHandler() {
        return handler;
    }

    /** Runs the call on the worker; onTimeout runs if it is still busy after timeoutMs. Null when closed. */
    public Future submitTask(Callable call, long timeoutMs, Runnable onTimeout, Handler timeoutHandler) {
        if (state == 3) {
            return null;
        }
        final Future future = worker.submit(call);
        timeoutHandler.postDelayed(new DispatchRunnable(6, onTimeout, future), timeoutMs);
        return future;
    }

    public BillingResult getDisconnectedResult() {
        return state == 0 || state == 3 ? BillingResults.NOT_READY : BillingResults.ERROR;
    }

    public void logEvent(Object record) {
        Log.d("BillingClient", String.valueOf(record));
    }

    /**
     * Opens the store's purchase flow for the product. A flow that cannot open reports its result
     * to the purchases-updated listener as well.
     */
    public BillingResult launchBillingFlow(Activity activity, g_2 product) {
        final BillingResult result = isReady() ? StoreService.launch(this, product.c) : BillingResults.NOT_READY;
        if (result.responseCode != 0) {
            handler.post(new DispatchRunnable(4, result, this));
        }
        return result;
    }
}
