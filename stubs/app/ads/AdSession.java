/*
 * Stand-in for the billing library's builder of a product to query (mode 0; the optimiser gave it
 * this name).
 */
package app.ads;

import e1.h_2;

public final class AdSession {
    public final int mode;
    public String productId;
    public String productType;

    public AdSession(int mode) {
        this.mode = mode;
    }

    public h_2 build() {
        // No check for an unset id or type here; the billing library's builder throws for either.
        return new h_2(productId, productType);
    }
}
