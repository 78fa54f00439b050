/*
 * Stand-in for the billing library's one-time purchase offer: its formatted price.
 */
package e1;

public final class e_2 {
    public final String a;

    public e_2(String formattedPrice) {
        this.a = formattedPrice;
    }
}
