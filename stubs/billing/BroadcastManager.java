/*
 * Stand-in for the billing library's holder of the purchases-updated listener.
 */
package billing;

public final class BroadcastManager {
    public final PurchasesUpdatedListener listener;

    public BroadcastManager(PurchasesUpdatedListener listener) {
        this.listener = listener;
    }
}
