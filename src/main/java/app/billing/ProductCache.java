/*
 * Shared raw list of the last queried product details, replaced whole by PurchaseAck.
 */
package app.billing;

import java.util.ArrayList;
import java.util.List;

/**
 * The product details of the last query (e1.g_2 entries); read and written under the class lock.
 */
public final class ProductCache {
    public static List products = new ArrayList();
}
