/*
 * Stand-in for the billing library's purchase: the store's JSON record of it.
 */
package com.android.billingclient.api;

import org.json.JSONException;
import org.json.JSONObject;

public final class Purchase {
    public final JSONObject c;

    /**
     * This stub takes the JSON alone, while the billing library's public Purchase constructor also
     * takes the purchase's signature.
     */
    public Purchase(String json) throws JSONException {
        this.c = new JSONObject(json);
    }
}
