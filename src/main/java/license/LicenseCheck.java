/*
 * Holds the licence flag in a volatile static that the store's answers write and other threads
 * read.
 */
package license;

/**
 * The licence: on while the store reports the premium product as owned. Only the store's answers
 * set it: the owned purchases (app.billing.PurchaseAck) and a paid purchase (ErrorLogger 17). It is
 * read on the camera thread too.
 */
public final class LicenseCheck {
    /**
     * volatile makes a write on the UI thread visible to the camera thread's next read.
     */
    private static volatile boolean licensed;

    public static boolean isLicensed() {
        return licensed;
    }

    public static void setLicensed(boolean value) {
        licensed = value;
    }
}
