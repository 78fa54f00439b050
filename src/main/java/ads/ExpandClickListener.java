/*
 * Click handler for an ExpandableAd whose kind, fixed at construction, picks the action: 0 expands
 * the ad through the static expand helper, and any other value collapses it.
 */
package ads;

import android.view.View;

public final class ExpandClickListener implements View.OnClickListener {
    public final ExpandableAd target;
    public final int kind;

    public ExpandClickListener(ExpandableAd target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onClick(View v) {
        switch (this.kind) {
            case 0:
                ExpandableAd.expand(this.target);
                break;
            default:
                this.target.collapse();
                break;
        }
    }
}
