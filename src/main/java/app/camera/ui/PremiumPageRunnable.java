/*
 * Runs the steps of the premium page chosen by mode. Mode 0, which PremiumVersionPage passes to
 * its product query, only reposts mode 1 to the UI thread. Mode 1 rebuilds the page content, finds
 * the premium product in ProductCache and labels the buy button with its name and price. Any other
 * mode shows the page again, but only if the license check passes.
 */
package app.camera.ui;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import app.billing.ProductCache;
import app.settings.ui.ActionClickListener;
import app.settings.ui.Strings;

import com.callelin.udpcamera.R;

import e1.g_2;
import e1.e_2;
import license.LicenseCheck;

public final class PremiumPageRunnable implements Runnable {
    public final int mode;
    public final PremiumVersionPage page;

    public PremiumPageRunnable(final PremiumVersionPage page, final int mode) {
        this.mode = mode;
        this.page = page;
    }

    @Override
    public void run() {
        final PremiumVersionPage ui;
        switch (mode) {
            // Mode 0 touches no views; all layout work happens in mode 1 on the UI thread.
            case 0:
                ui = page;
                Strings.runOnUiThread(new PremiumPageRunnable(ui, 1));
                break;
            case 1:
                final PremiumVersionPage ui_linearLayout = page;
                final ViewGroup linearLayout = (LinearLayout) ui_linearLayout.findViewById(R.id.appbase_ll_content);
                linearLayout.removeAllViews();

                final Activity activity = Strings.getActivity();
                View.inflate(activity, R.layout.layout_cv_premium_version, linearLayout);

                ui = ui_linearLayout;
                ui.updateResolutionHints();

                g_2 product = null;

                // The cache is scanned under its class lock. The first entry whose c equals the
                // premium id is taken.
                synchronized (ProductCache.class) {
                    for (Object item : ProductCache.products) {
                        final g_2 g = (g_2) item;
                        if ("com.callelin.udpcamera.premium".equals(g.c)) {
                            product = g;
                            break;
                        }
                    }
                }

                // On either failure below, the fresh layout keeps its default button with no
                // listener set here, and only a message is shown.
                if (product == null) {
                    Strings.showMessage("productDetails == null");
                    break;
                }

                final e_2 offerDetails = product.a();

                if (offerDetails == null) {
                    Strings.showMessage("otpDetails == null");
                    break;
                }

                final String productName = product.f;
                final String price = offerDetails.a;
                // The button shows two lines, for example "Premium" above "$2.99" when f and a
                // hold those values.
                final String text = productName + "\n" + price;

                final Button btn = (Button) ui.findViewById(R.id.btn_buy_product);
                btn.setText(text);
                // The click is routed to ActionClickListener mode 2 together with this page and
                // the found product.
                btn.setOnClickListener(new ActionClickListener(2, ui, product));
                break;
            default:
                ui = page;
                if (LicenseCheck.isLicensed()) {
                    ui.show();
                }
                break;
        }
    }
}
