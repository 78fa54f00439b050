/*
 * Stand-in for the billing library's calls to the store's billing service, run on the client's
 * worker: kind 0 asks for product details (arg e1.i_2), kind 1 for the owned purchases (arg the
 * product type), kind 3 acknowledges a purchase (arg params.AcknowledgeParams). The answer goes
 * to the listener on the client's handler.
 */
package billing;

import java.util.List;
import java.util.concurrent.Callable;

import app.billing.PurchaseAck;
import e1.i_2;
import params.AcknowledgeParams;

public final class PurchaseQueryRunnable implements Callable<Void> {
    private final BillingClientImpl client;
    private final Object arg;
    private final PurchaseAck listener;
    private final int kind;

    public PurchaseQueryRunnable(BillingClientImpl client, Object arg, PurchaseAck listener, int kind) {
        this.client = client;
        this.arg = arg;
        this.listener = listener;
        this.kind = kind;
    }

    @Override
    public Void call() {
        switch (kind) {
            case 0: {
                final List details = StoreService.productDetails(((i_2) arg).a);
                client.getHandler().post(() -> listener.onDetailsResponse(BillingResults.OK, details));
                break;
            }
            case 1: {
                final List purchases = StoreService.purchases((String) arg);
                client.getHandler().post(() -> listener.onPurchasesResponse(BillingResults.OK, purchases));
                break;
            }
            default: {
                final BillingResult result = StoreService.acknowledge(((AcknowledgeParams) arg).purchaseToken);
                client.getHandler().post(() -> listener.onAcknowledged(result));
                break;
            }
        }
        return null;
    }
}
