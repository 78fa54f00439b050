/*
 * A click listener that, for any kind, starts the store's purchase flow for b on the current
 * activity through the billing client in Logger.billing.
 */
package app.settings.ui;

import android.view.View;

import app.logging.Logger;
import billing.BillingClientImpl;
import e1.g_2;

/**
 * Click listener chosen by kind. Kind 2, the premium page's buy button (a the page, b the
 * product): opens the store's purchase flow; its outcome reaches the purchases-updated listener.
 */
public final class ActionClickListener implements View.OnClickListener {
    public final int kind;
    public final Object a;
    public final Object b;

    public ActionClickListener(int kind, Object a, Object b) {
        this.kind = kind;
        this.a = a;
        this.b = b;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            // Every kind reaches default, so b must be a g_2 and Logger.billing's delegate a
            // BillingClientImpl, or the click throws ClassCastException.
            default:
                ((BillingClientImpl) Logger.billing.delegate).launchBillingFlow(Strings.getActivity(), (g_2) b);
                break;
        }
    }
}
