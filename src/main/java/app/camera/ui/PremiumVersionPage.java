/*
 * Builds the premium-version card. When LicenseCheck passes, show fills the content with the owned
 * intro and hides the buy button. Otherwise it needs a ready billing client and queries details
 * for the premium id plus a random id under the package name. A PurchaseAck holding
 * PremiumPageRunnable mode 0 receives the query answer. Every failing path instead calls its
 * onDetailsResponse with an empty list. updateResolutionHints fills the [x] and [y] placeholders
 * in each newly inflated layout.
 */
package app.camera.ui;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.ads.AdSession;
import app.billing.PurchaseAck;
import app.logging.Logger;
import app.menu.popup.MediationAdapter;
import app.packet.editor.DispatchRunnable;
import app.settings.ui.MenuCardView;
import app.settings.ui.Strings;
import app.shared.BillingHelper;

import com.google.android.gms.internal.play_billing.f_2;
import com.google.android.gms.internal.play_billing.s_2;
import com.callelin.udpcamera.R;

import billing.BillingClientImpl;
import billing.BillingResult;
import billing.BillingResults;
import billing.PurchaseQueryRunnable;
import e1.h_2;
import e1.i_2;
import license.LicenseCheck;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Random;

public final class PremiumVersionPage extends MenuCardView {
    public static final int DEFAULT_MODE = 0;

    public PremiumVersionPage() {
        setTitle(R.string.title_premium_version);
        setTitleIcon(R.drawable.ic_diamond_1);
        // INVISIBLE rather than GONE, so the hidden menu button still takes its space in the title
        // bar.
        findViewById(R.id.appbase_btn_menu).setVisibility(View.INVISIBLE);
    }

    @Override
    public void show() {
        super.show();

        if (LicenseCheck.isLicensed()) {
            final ViewGroup linearLayout = (LinearLayout) findViewById(R.id.appbase_ll_content);
            linearLayout.removeAllViews();

            final Activity activity = Strings.getActivity();
            View.inflate(activity, R.layout.layout_cv_premium_version, linearLayout);

            // An owned license needs no purchase, so the buy button is removed from the layout
            // entirely.
            findViewById(R.id.btn_buy_product).setVisibility(View.GONE);
            final TextView textView = (TextView) findViewById(R.id.tv_pv_intro);
            textView.setText(R.string.premium_version_intro_owned);
            updateResolutionHints();
        } else {
            final BillingHelper instance = Logger.billing;

            // A missing helper, or one with pendingEnabled false, shows the unavailable layout
            // instead of querying.
            if (instance == null || !instance.pendingEnabled) {
                showBillingUnavailable();
            } else {
                final String[] inAppSkus = {"com.callelin.udpcamera.premium"};
                final Runnable runnable = new PremiumPageRunnable(this, 0);

                final BillingClientImpl client = (BillingClientImpl) instance.delegate;

                // When the client is not ready, show returns without this method touching the
                // content area.
                if (!client.isReady()) {
                    return;
                }

                final ArrayList arrayList = new ArrayList();

                // The loop covers the single inAppSkus entry. Each id is wrapped in an AdSession
                // with type inapp and built into the list.
                for (int i = 0; i < 1; ++i) {
                    final String sku = inAppSkus[i];
                    final AdSession preloadSession = new AdSession(0);
                    preloadSession.productId = sku;
                    preloadSession.productType = "inapp";
                    arrayList.add(preloadSession.build());
                }

                // A random product id is queried alongside the real one.
                int icr = (new Random(System.currentTimeMillis())).nextInt();
                // For example, 42 gives packageName + ".random42". Math.abs keeps
                // Integer.MIN_VALUE negative, so the suffix can start with a minus sign.
                icr = Math.abs(icr);
                final String s2 = instance.packageName;
                final String icrSku = s2 + ".random" + icr;
                final AdSession session = new AdSession(0);
                session.productId = icrSku;
                session.productType = "inapp";
                arrayList.add(session.build());

                final MediationAdapter adapter = new MediationAdapter();

                // Both entries have been added by now, so on this path the list is never empty.
                if (arrayList.isEmpty()) {
                    throw new IllegalArgumentException("Product list cannot be empty.");
                }

                final HashSet set = new HashSet();
                final Iterator iterator = arrayList.iterator();

                while (iterator.hasNext()) {
                    final h_2 productWrapper = (h_2) iterator.next();

                    // Every b value except play_pass_subs is collected. More than one distinct
                    // value makes the next check throw.
                    if (!"play_pass_subs".equals(productWrapper.b)) {
                        set.add(productWrapper.b);
                    }
                }

                if (set.size() > 1) {
                    throw new IllegalArgumentException("All products should be of the same product type.");
                }

                adapter.target = f_2.m(arrayList);
                final i_2 g = new i_2(adapter);
                final PurchaseAck j = new PurchaseAck(instance, runnable);

                // Readiness is checked again before submitting. Each failing branch logs a
                // BillingResults event and answers j with an empty list.
                if (!client.isReady()) {
                    BillingResult result = BillingResults.NOT_READY;
                    client.logEvent(BillingResults.build(2, 7, result));
                    j.onDetailsResponse(result, new ArrayList());
                } else if (!client.p) {
                    s_2.e("BillingClient", "Querying product details is not supported.");
                    BillingResult result = BillingResults.NOT_SUPPORTED;
                    client.logEvent(BillingResults.build(20, 7, result));
                    j.onDetailsResponse(result, new ArrayList());
                } else {
                    BillingResult resultF;

                    // The query is submitted with 30000L, a DispatchRunnable mode 3 for j and the
                    // client's handler. A non-null return means it was accepted, so show returns
                    // and j is answered later.
                    final Object m = client.submitTask(new PurchaseQueryRunnable(client, g, j, 0), 30000L, new DispatchRunnable(3, j, client), client.getHandler());

                    // A null return is treated as a disconnect: it is logged with code 25 and
                    // answered like the branches above.
                    if (m == null) {
                        resultF = client.getDisconnectedResult();
                        client.logEvent(BillingResults.build(25, 7, resultF));
                    } else {
                        return;
                    }

                    j.onDetailsResponse(resultF, new ArrayList());
                }
            }
        }
    }

    /**
     * Replaces [x] with "1x1 " and [y] with "2048x2048 ", each followed by the unit_pixels string.
     * With unit "px", "[x] to [y]" becomes "1x1 px to 2048x2048 px". Callers inflate a fresh
     * layout first, since after replacing, the placeholders are gone and a repeat call changes
     * nothing.
     */
    public void updateResolutionHints() {
        final TextView textView = (TextView) findViewById(R.id.tv_custom_res);

        final String text = textView.getText().toString();
        final String pixels = Strings.getString(R.string.unit_pixels);

        final String replacedText = text
                .replace("[x]", "1x1 " + pixels)
                .replace("[y]", "2048x2048 " + pixels);

        textView.setText(replacedText);
    }

    /**
     * Rebuilds the content the same way as the owned path but keeps the buy button visible. Its
     * text becomes the billing error, and no click listener is set here.
     */
    public void showBillingUnavailable() {
        final ViewGroup linearLayout = (LinearLayout) findViewById(R.id.appbase_ll_content);
        linearLayout.removeAllViews();

        final Activity activity = Strings.getActivity();
        View.inflate(activity, R.layout.layout_cv_premium_version, linearLayout);

        final Button btn = (Button) findViewById(R.id.btn_buy_product);
        btn.setText(R.string.err_billing_unavailable);

        updateResolutionHints();
    }
}
