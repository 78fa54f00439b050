/*
 * Exercises the premium page and the licence under Robolectric. installStore makes the billing
 * bind intent resolve and lists one product in StoreService. The tests then open the page from the
 * menu, press buy and let StoreService.completePurchase end the purchase either as done or as
 * pending. Store, licence and field clipboard live in shared static or singleton state, so newUser
 * resets all three before each test. Results only show after the main looper and other work have
 * run, so waitFor polls a condition while idling the looper, and shows searches the visible view
 * tree for an exact text, as a user would see it.
 */
package com.callelin.udpcamera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.callelin.udpcamera.cv.CvMain;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Vector;
import java.util.function.BooleanSupplier;

import app.camera.ui.PremiumVersionPage;
import app.settings.ui.AppBase;
import billing.StoreService;
import config.AppSettings;
import license.LicenseCheck;
import session.FieldClipboard;

/** The premium page and the licence, with the store's billing service stand-in. */
@RunWith(RobolectricTestRunner.class)
public class PremiumTest {
    /**
     * installStore lists the product under this id, with the title and price that openPremiumPage
     * later waits for on the buy button.
     */
    private static final String PRODUCT = "com.callelin.udpcamera.premium";

    @Before
    public void newUser() {
        // StoreService keeps its products and purchases in static state, so it is cleared before
        // the licence and clipboard below.
        StoreService.reset();
        // A new process starts unlicensed, with no field copied; only the store's answer can turn the licence on.
        LicenseCheck.setLicensed(false);
        FieldClipboard.getInstance().content = null;
    }

    /** The store app with its billing service is installed, and lists the premium product. */
    static void installStore() {
        // Robolectric's package manager resolves this intent, this action with this package, to
        // the ServiceInfo below only after addResolveInfoForIntent; the test that skips
        // installStore gets 'Billing is not available.' instead.
        Intent bind = new Intent("com.android.vending.billing.InAppBillingService.BIND").setPackage("com.android.vending");
        ResolveInfo info = new ResolveInfo();
        info.serviceInfo = new ServiceInfo();
        info.serviceInfo.packageName = "com.android.vending";
        info.serviceInfo.name = "com.android.vending.billing.InAppBillingService";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(bind, info);
        StoreService.listProduct(PRODUCT, "UDP Camera Premium", "$2.99");
    }

    /**
     * Polls for up to 500 rounds of a 10 ms sleep plus a main-looper idle, about 5 s. It then
     * asserts once more, so a condition that turns true during the last idle still passes, and a
     * failure names what never came.
     */
    static void waitFor(String what, BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(what, condition.getAsBoolean());
    }

    /**
     * Depth-first search for a TextView whose text equals the string exactly. An invisible or gone
     * view hides its whole subtree, since the check returns before its children are visited.
     */
    static boolean shows(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return false;
        }
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Opens the menu with its button and looks for a visible 'Premium version' entry among the
     * options. It presses the button again before returning, so each call presses it twice.
     */
    private static boolean menuHasPremium(MainActivity activity) {
        activity.findViewById(R.id.appbase_btn_menu).performClick();
        boolean found = shows(activity.findViewById(R.id.appbase_ll_menu_options), "Premium version");
        activity.findViewById(R.id.appbase_btn_menu).performClick();
        return found;
    }

    private static String buyLabel(MainActivity activity) {
        TextView buy = (TextView) activity.findViewById(R.id.btn_buy_product);
        // Null rather than an exception while the activity has no buy button yet, so waitFor can
        // keep polling.
        return buy == null ? null : buy.getText().toString();
    }

    /** Starts the app, opens the premium page from the menu and waits for the product. */
    private static MainActivity openPremiumPage() throws InterruptedException {
        MainActivity activity = MainScreenTest.start();
        MainScreenTest.pressMenuEntry(activity, "Premium version");
        assertTrue(AppBase.current instanceof PremiumVersionPage);
        // The label is the title and price given to StoreService.listProduct, 'UDP Camera Premium'
        // and '$2.99', joined by a newline.
        waitFor("product on the buy button", () -> "UDP Camera Premium\n$2.99".equals(buyLabel(activity)));
        return activity;
    }

    @Test
    public void buyPremiumFromTheMenu() throws Exception {
        installStore();
        MainActivity activity = openPremiumPage();
        // Pressing buy and draining the main looper starts the purchase but must leave the licence
        // off until StoreService answers.
        activity.findViewById(R.id.btn_buy_product).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse("the flow stays unpaid", LicenseCheck.isLicensed());

        // false completes the purchase as done; pendingPurchaseGrantsNothing passes true for a
        // pending one.
        StoreService.completePurchase(false);
        waitFor("licence after the purchase", LicenseCheck::isLicensed);
        View window = activity.getWindow().getDecorView();
        waitFor("success message", () -> shows(window, "The product was purchased successfully."));
        // Once the product is owned, the page removes its buy button as GONE, not merely
        // invisible.
        waitFor("owned page", () -> activity.findViewById(R.id.btn_buy_product).getVisibility() == View.GONE);

        // Back leaves the premium page for the main screen, whose menu then no longer offers the
        // premium entry.
        activity.onBackPressed();
        assertTrue(AppBase.current instanceof CvMain);
        assertFalse(menuHasPremium(activity));
    }

    @Test
    public void pendingPurchaseGrantsNothing() throws Exception {
        installStore();
        MainActivity activity = openPremiumPage();
        activity.findViewById(R.id.btn_buy_product).performClick();
        StoreService.completePurchase(true);
        View window = activity.getWindow().getDecorView();
        waitFor("pending message", () -> shows(window, "The purchase is pending."));
        assertFalse(LicenseCheck.isLicensed());
        activity.onBackPressed();
        // A pending purchase leaves the premium entry in the menu.
        assertTrue(menuHasPremium(activity));
    }

    @Test
    public void withoutTheStoreThePageSaysBillingIsUnavailable() throws Exception {
        // installStore is not called, so the billing intent resolves to nothing, and one idle is
        // enough for the error text to reach the buy button.
        MainActivity activity = MainScreenTest.start();
        MainScreenTest.pressMenuEntry(activity, "Premium version");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Billing is not available.", buyLabel(activity));
        assertFalse(LicenseCheck.isLicensed());
    }

    @Test
    public void ownedPurchaseIsRestoredAtTheNextStartAndLiftsTheLimits() throws Exception {
        installStore();
        MainActivity first = openPremiumPage();
        first.findViewById(R.id.btn_buy_product).performClick();
        StoreService.completePurchase(false);
        waitFor("licence after the purchase", LicenseCheck::isLicensed);

        // A new process: unlicensed until the store answers that the product is owned.
        LicenseCheck.setLicensed(false);
        // The package's default shared preferences are the file '<package>_preferences', opened
        // with mode 0 (MODE_PRIVATE). Two text fields are saved before the restart, so the count
        // below starts from 2.
        RuntimeEnvironment.getApplication().getSharedPreferences("com.callelin.udpcamera_preferences", 0).edit()
                .putString("packetFields", "{\"packetFields\": [{\"command\": \"text\", \"arguments\": [\"A\"]}, "
                        + "{\"command\": \"text\", \"arguments\": [\"B\"]}]}").commit();
        MainActivity activity = MainScreenTest.start();
        // The licence comes back at the start alone, without the premium page being opened.
        waitFor("licence restored at start", LicenseCheck::isLicensed);
        assertFalse(menuHasPremium(activity));

        MainScreenTest.pressMenuEntry(activity, "Settings");
        activity.findViewById(R.id.btn_settings_packet_format).performClick();
        activity.findViewById(R.id.btn_add_command).performClick();
        // Two saved fields plus the one just added gives 3, so the add was accepted with the
        // licence on; packetConfig.items is read as a raw Vector.
        assertEquals(3, ((Vector) ((Settings) AppSettings.getInstance()).packetConfig.items).size());
    }
}
