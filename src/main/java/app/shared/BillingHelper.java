/*
 * Connects an activity to the device's billing service and queries its one-time ("inapp")
 * purchases through the BillingClientImpl held in delegate. start builds one helper, stores it in
 * Logger.billing and calls startConnection. startConnection either reports a result at once
 * through a PacketFieldHolder or binds the com.android.vending billing service and returns.
 * queryPurchasesAsync runs only while the client reports ready: it submits a PurchaseQueryRunnable
 * with a 30-second limit, or it logs the failure and answers a PurchaseAck at once. The client's
 * state field gates connection attempts: 1 and 3 refuse a new attempt, and a failed bind resets it
 * to 0 so it can be retried.
 */
package app.shared;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.text.TextUtils;

import billing.BillingClientImpl;
import billing.BillingResult;
import billing.BillingResults;
import billing.PurchaseQueryRunnable;
import billing.ServiceConnectionImpl;
import com.google.android.gms.internal.play_billing.d_2;
import com.google.android.gms.internal.play_billing.f_2;
import com.google.android.gms.internal.play_billing.j_2;
import com.google.android.gms.internal.play_billing.k2_2;
import com.google.android.gms.internal.play_billing.s_2;
import app.logging.Logger;
import app.packet.editor.DispatchRunnable;
import app.packet.editor.PacketFieldHolder;
import options.PendingOptions;
import app.events.EventTaskHandler;
import app.billing.PurchaseAck;
import purchases.PurchaseCallback;
import activity.AppActivity;

import java.util.List;

/**
 * Wraps a billing client: binds to the Play Store billing service and queries in-app purchases.
 */
public final class BillingHelper {

    /**
     * Always a BillingClientImpl, since the constructor assigns nothing else; every method casts
     * it back before use.
     */
    public final Object delegate;

    public boolean pendingEnabled;


    /**
     * Holds the PurchaseCallback passed to the latest startConnection call.
     */
    public Object purchasesListener;

    public int clientState = 3;

    public final String packageName;

    /**
     * The EventTaskHandler is built before the activity is checked, so a null activity still
     * creates one before IllegalArgumentException is thrown. The PendingOptions check comes next
     * and throws IllegalArgumentException when its enabled flag is false; only after both checks
     * is the client created.
     */
    public BillingHelper(final AppActivity activity,
                         final ResultSink purchasesUpdatedListener,
                         final CameraTarget appShp) {
        EventTaskHandler listener = new EventTaskHandler(this, appShp, purchasesUpdatedListener, 8);
        PendingOptions pendingOptions = new PendingOptions(false);
        if (activity == null) {
            throw new IllegalArgumentException("Please provide a valid Context.");
        }
        if (!pendingOptions.enabled) {
            throw new IllegalArgumentException("Pending purchases for one-time products must be supported.");
        }
        this.delegate = new BillingClientImpl(pendingOptions, activity, listener);
        packageName = activity.getPackageName();
    }


    /**
     * Made once at start: connects to the store's billing service and, once connected, asks it for
     * the owned purchases (ErrorLogger 15). A paid purchase turns the licence on (ErrorLogger 17).
     */
    public static void start(final AppActivity activity) {
        // The same ResultSink serves as the purchases-updated listener of the new helper and as
        // the PurchaseCallback handed to startConnection.
        final ResultSink sink = new ResultSink(0);
        // Each call replaces whatever helper the static Logger.billing field held before.
        Logger.billing = new BillingHelper(activity, sink, new CameraTarget(new ErrorLogger(17), 0));
        Logger.billing.startConnection(new ErrorLogger(15), sink);
    }

    /**
     * Returns without calling productId while the client is not ready. Otherwise one of two paths
     * runs: the query is submitted and the method returns, or a failure is logged and the
     * PurchaseAck is answered synchronously.
     */
    public final void queryPurchasesAsync(Runnable productId) {
        if (!((BillingClientImpl)this.delegate).isReady()) {
            return;
        }

        PurchaseAck internalCallback = new PurchaseAck(this, productId);
        BillingClientImpl billingClient = (BillingClientImpl) this.delegate;

        // Starts at 2 and is overwritten on the failure paths. For example, a null from submitTask
        // sets 25, which is logged together with the fixed value 9 and the disconnected result.
        int code = 2;
        final BillingResult finalResult;

        if (!billingClient.isReady()) {
            finalResult = BillingResults.CLOSED;
        } else if (TextUtils.isEmpty("inapp")) {
            s_2.e("BillingClient", "Please provide a valid product type.");
            finalResult = BillingResults.DEVELOPER_ERROR;
            code = 50;
        } else {
            // The query runs on the client's handler with a 30000 ms (30 s) limit and the
            // DispatchRunnable as the second task. A non-null return ends the method here and
            // leaves internalCallback to those tasks.
            if (billingClient.submitTask(
                    new PurchaseQueryRunnable(billingClient, "inapp", internalCallback, 1),
                    30000L,
                    new DispatchRunnable(2, internalCallback, billingClient),
                    billingClient.getHandler()) != null) {
                return;
            }
            // submitTask returned null, so the client's disconnected result is used and logged
            // under code 25.
            finalResult = billingClient.getDisconnectedResult();
            code = 25;
        }
        billingClient.logEvent(BillingResults.build(code, 9, finalResult));
        // Static read; triggers class initialization of the holder.
        d_2 unused = f_2.b;
        // Every failure path answers the PurchaseAck synchronously, passing the static j_2.e as
        // the second argument.
        internalCallback.onPurchasesResponse(finalResult, j_2.e);
    }


    /**
     * Reports through stateListener synchronously unless a bind succeeds. In that case the method
     * returns right after bindService, and no result reaches stateListener here.
     */
    public final void startConnection(final Runnable connectionCallback,
                                      PurchaseCallback purchaseCallback) {
        // Stored before any checks, so it is replaced even when the connection is refused.
        purchasesListener = purchaseCallback;
        final BillingClientImpl billingClient = (BillingClientImpl) this.delegate;

        BillingResult result;

        final PacketFieldHolder stateListener = new PacketFieldHolder(this, connectionCallback, purchaseCallback, 15);

        // An already-ready client is not reconnected: buildStatus(6) is logged and OK is reported.
        if (billingClient.isReady()) {
            s_2.d("BillingClient", "Service connection is valid. No need to re-initialize.");
            billingClient.logEvent(BillingResults.buildStatus(6));
            result = BillingResults.OK;
        } else {
            k2_2 finalResult;
            // State 1 refuses a new attempt with IN_PROGRESS and state 3 with CLOSED; each result
            // is logged with its own code.
            if (billingClient.state == 1) {
                s_2.e("BillingClient", "Client is already in the process of connecting to billing service.");
                result = BillingResults.IN_PROGRESS;
                finalResult = BillingResults.build(37, 6, result);
            } else if (billingClient.state == 3) {
                s_2.e("BillingClient", "Client was already closed and can't be reused. Please create another instance.");
                result = BillingResults.CLOSED;
                finalResult = BillingResults.build(38, 6, result);
            } else {
                // The client is marked as connecting before the service lookup, so a second call
                // made during the bind gets IN_PROGRESS.
                billingClient.state = 1;
                s_2.d("BillingClient", "Starting in-app billing setup.");
                billingClient.serviceConnection = new ServiceConnectionImpl(billingClient, stateListener);
                final Intent intent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
                intent.setPackage("com.android.vending");
                // Only the first resolved service is examined. No match gives code 41. A package
                // other than com.android.vending, or a null class name, gives 40. A refused bind
                // gives 39. A null serviceInfo keeps the default of 1.
                final List<ResolveInfo> resultHandler = billingClient.context.getPackageManager().queryIntentServices(intent, 0);
                int errorCode = 1;
                if (resultHandler != null && !resultHandler.isEmpty()) {
                    final ServiceInfo serviceInfo = resultHandler.get(0).serviceInfo;
                    if (serviceInfo != null) {
                        final String serviceName = serviceInfo.packageName;
                        final String serviceCode = serviceInfo.name;
                        if (!"com.android.vending".equals(serviceName) || serviceCode == null) {
                            s_2.e("BillingClient", "The device doesn't have valid Play Store.");
                            errorCode = 40;
                        } else {
                            final ComponentName component = new ComponentName(serviceName, serviceCode);
                            final Intent window = new Intent(intent);
                            window.setComponent(component);
                            // The bind intent carries the client's billingLibraryVersion as an
                            // extra.
                            window.putExtra("playBillingLibraryVersion", billingClient.billingLibraryVersion);
                            // Flag 1 is Context.BIND_AUTO_CREATE. On success, state stays at 1 and
                            // the ServiceConnectionImpl assigned above stays on the client.
                            if (billingClient.context.bindService(window, billingClient.serviceConnection, 1)) {
                                s_2.d("BillingClient", "Service was bonded successfully.");
                                return;
                            }
                            s_2.e("BillingClient", "Connection to Billing service is blocked.");
                            errorCode = 39;
                        }
                    }
                } else {
                    errorCode = 41;
                }
                // Resetting to 0 lets a later startConnection retry rather than be refused as in
                // progress. Example: an empty service list sets errorCode 41 and state 0, and
                // reports SERVICE_UNAVAILABLE.
                billingClient.state = 0;
                s_2.d("BillingClient", "Billing service unavailable on device.");

                result = BillingResults.SERVICE_UNAVAILABLE;
                finalResult = BillingResults.build(errorCode, 6, result);
            }
            billingClient.logEvent(finalResult);
        }
        stateListener.onResult(result);
    }


}
