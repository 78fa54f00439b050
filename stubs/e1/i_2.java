/*
 * Stand-in for the billing library's product-details query params: the products to ask for.
 */
package e1;

import java.util.List;

import app.menu.popup.MediationAdapter;

public final class i_2 {
    /** The h_2 products. */
    public final List a;

    public i_2(MediationAdapter adapter) {
        this.a = (List) adapter.target;
    }
}
