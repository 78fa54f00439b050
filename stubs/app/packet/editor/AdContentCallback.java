/* Stand-in for a missing part of the ad library merged into this app (banners), written from its callers: a click on
 * a one-app banner opens the app's click URL and is told to the banner's listener. */
package app.packet.editor;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import ads.SingleAppBannerRenderer;

public final class AdContentCallback implements View.OnClickListener {
    public final SingleAppBannerRenderer owner;
    /** The banner's source id with its click parameters. */
    public final String sourceId;

    public AdContentCallback(SingleAppBannerRenderer owner, String sourceId) {
        this.owner = owner;
        this.sourceId = sourceId;
    }

    @Override
    public void onClick(View view) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(owner.config.clickUrl));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            owner.context.startActivity(intent);
        } catch (RuntimeException e) {
            // No app opens the URL on this device.
        }
        owner.request.notifyClick();
    }
}
