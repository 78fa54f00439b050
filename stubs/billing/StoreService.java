/*
 * Stand-in for the store's billing service, which the billing client binds to. It answers as the
 * store would for a user who has not paid: it lists the products in its catalogue, owns nothing,
 * and a purchase flow that opens stays unpaid. Only a test's own call (listProduct,
 * completePurchase) changes what it answers. Under Robolectric the service is found only when a
 * test or the launcher registers it for the bind intent.
 */
package billing;

import com.android.billingclient.api.Purchase;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import e1.e_2;
import e1.g_2;
import e1.h_2;

public final class StoreService {
    /** Product id to {name, formatted price}. */
    private static final Map<String, String[]> catalogue = new LinkedHashMap<>();
    private static final List<JSONObject> owned = new ArrayList<>();
    private static BillingClientImpl flowClient;
    private static String flowProduct;

    /** Test call: lists an in-app product in the store's catalogue. */
    public static synchronized void listProduct(String productId, String name, String price) {
        catalogue.put(productId, new String[] {name, price});
    }

    /**
     * Test call: the user pays the open purchase flow (pending: the payment is still pending).
     * The purchase is owned from now on and goes to the client's purchases-updated listener.
     */
    public static synchronized void completePurchase(boolean pending) throws JSONException {
        if (flowProduct == null) {
            throw new IllegalStateException("No purchase flow is open.");
        }
        final JSONObject json = new JSONObject();
        json.put("orderId", "GPA.0000-" + (owned.size() + 1));
        json.put("packageName", flowClient.context.getPackageName());
        json.put("productId", flowProduct);
        json.put("purchaseTime", System.currentTimeMillis());
        json.put("purchaseState", pending ? 4 : 0);
        json.put("purchaseToken", "token." + flowProduct + "." + (owned.size() + 1));
        json.put("acknowledged", false);
        owned.add(json);
        final BroadcastManager target = flowClient.broadcastManager;
        final List<Purchase> list = new ArrayList<>();
        list.add(new Purchase(json.toString()));
        flowClient.getHandler().post(() -> target.listener.onPurchasesUpdated(BillingResults.OK, list));
        flowClient = null;
        flowProduct = null;
    }

    /** Test call: forgets purchases, catalogue and open flow (a new user on a new device). */
    public static synchronized void reset() {
        catalogue.clear();
        owned.clear();
        flowClient = null;
        flowProduct = null;
    }

    static synchronized List<g_2> productDetails(List<h_2> products) {
        final List<g_2> details = new ArrayList<>();
        for (h_2 product : products) {
            final String[] entry = catalogue.get(product.a);
            if (entry != null && "inapp".equals(product.b)) {
                details.add(new g_2(product.a, entry[0], new e_2(entry[1])));
            }
        }
        return details;
    }

    static synchronized List<Purchase> purchases(String productType) {
        final List<Purchase> list = new ArrayList<>();
        if ("inapp".equals(productType)) {
            for (JSONObject json : owned) {
                try {
                    list.add(new Purchase(json.toString()));
                } catch (JSONException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
        return list;
    }

    static synchronized BillingResult acknowledge(String purchaseToken) {
        for (JSONObject json : owned) {
            if (json.optString("purchaseToken").equals(purchaseToken)) {
                if (json.optInt("purchaseState") == 4) {
                    return new BillingResult(5, "Pending purchases can't be acknowledged.");
                }
                try {
                    json.put("acknowledged", true);
                } catch (JSONException e) {
                    throw new IllegalStateException(e);
                }
                return BillingResults.OK;
            }
        }
        return new BillingResult(8, "Item not owned.");
    }

    /** Opens the purchase flow for a listed product not yet owned; it stays open and unpaid. */
    static synchronized BillingResult launch(BillingClientImpl client, String productId) {
        if (!catalogue.containsKey(productId)) {
            return new BillingResult(4, "Item unavailable.");
        }
        for (JSONObject json : owned) {
            if (productId.equals(json.optString("productId"))) {
                return new BillingResult(7, "Item already owned.");
            }
        }
        flowClient = client;
        flowProduct = productId;
        return BillingResults.OK;
    }
}
