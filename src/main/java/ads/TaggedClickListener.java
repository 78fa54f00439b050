/*
 * Click handler whose kind picks both the action and the type of its target: 0 closes an
 * InterstitialDialog, 1 reloads a WebAdView's web view, and any other value finishes an AdResponse
 * alert with false. A target of the wrong type for its kind throws ClassCastException on click.
 */
package ads;

import android.view.View;

import core.AppContext;
import messages.AdResponse;

public final class TaggedClickListener implements View.OnClickListener {
    public final Object target;
    public final int kind;

    public TaggedClickListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onClick(View v) {
        switch (this.kind) {
            case 0:
                ((InterstitialDialog) this.target).close();
                break;
            case 1:
                ((WebAdView) this.target).webView.reload();
                break;
            default:
                AppContext.finishAlert((AdResponse) this.target, false);
                break;
        }
    }
}
