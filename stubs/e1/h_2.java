/*
 * Stand-in for the billing library's product of a product-details query (id and type).
 */
package e1;

public final class h_2 {
    public final String a;
    public final String b;

    public h_2(String productId, String productType) {
        this.a = productId;
        this.b = productType;
    }
}
