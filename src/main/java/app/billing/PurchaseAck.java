/*
 * Receives the billing client's answers. A details answer replaces the cached product list, a
 * purchases answer sets the licence from the owned purchases, and an acknowledgement does nothing
 * more. Every path ends in finish, which reports a failure to the helper's purchase listener and
 * then runs the follow-up action, even after a failure.
 */
package app.billing;

import com.android.billingclient.api.Purchase;

import org.json.JSONObject;

import java.util.List;

import app.shared.BillingHelper;
import app.shared.ResultSink;
import billing.BillingResult;
import license.LicenseCheck;

/**
 * The app's listener for the answers of the billing calls (product details, owned purchases,
 * acknowledge). Each answer runs then; a failed one is also reported to the helper's purchase
 * callback.
 */
public final class PurchaseAck {
    public final BillingHelper helper;
    public final Runnable then;

    public PurchaseAck(BillingHelper helper, Runnable then) {
        this.helper = helper;
        this.then = then;
    }

    public final void onDetailsResponse(BillingResult result, List products) {
        // The list is stored before the result code is checked, so a failed query also replaces
        // the cache.
        synchronized (ProductCache.class) {
            ProductCache.products = products;
        }
        finish(result);
    }

    /** The licence follows the store's answer: on while the premium product is owned and paid. */
    public final void onPurchasesResponse(BillingResult result, List purchases) {
        // Only a successful answer changes the licence; after a failure it stays as it was.
        if (result.responseCode == 0) {
            boolean owned = false;
            for (Object purchase : purchases) {
                final JSONObject json = ((Purchase) purchase).c;
                // A missing purchaseState reads as 1 and counts as owned; only state 4 is
                // excluded. The loop doesn't stop at a match, which leaves the outcome the same.
                if ("com.callelin.udpcamera.premium".equals(json.optString("productId")) && json.optInt("purchaseState", 1) != 4) {
                    owned = true;
                }
            }
            LicenseCheck.setLicensed(owned);
        }
        finish(result);
    }

    public final void onAcknowledged(BillingResult result) {
        finish(result);
    }

    private void finish(BillingResult result) {
        // Code 0 is success; any other code goes to the listener together with the store's debug
        // message.
        if (result.responseCode != 0 && helper.purchasesListener != null) {
            ((ResultSink) helper.purchasesListener).deliver(result.debugMessage, result.responseCode);
        }
        if (then != null) {
            then.run();
        }
    }
}
