/*
 * Stand-in for the billing library's product details: id, name and one-time purchase offer.
 */
package e1;

public final class g_2 {
    public final String c;
    public final String f;
    private final e_2 offer;

    public g_2(String productId, String name, e_2 offer) {
        this.c = productId;
        this.f = name;
        this.offer = offer;
    }

    /** The one-time purchase offer, or null. */
    public e_2 a() {
        return offer;
    }
}
