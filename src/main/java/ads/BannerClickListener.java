/*
 * Turns a banner click into an interstitial. It builds an ActionBuilder that carries the banner's
 * ad request and the owner's custom analytics name, then wraps it in a BANNER-sized ShowRequest
 * that records the banner's position. It shows that request on the activity found from the owner's
 * context and then tells the owner's config about the click.
 */
package ads;

import android.app.Activity;
import android.view.View;

import app.support.UiUtil;
import admanager.ActionBuilder;
import admanager.AdRequestData;
import messages.AdSize;
import app.display.ShowRequest;

public final class BannerClickListener implements View.OnClickListener {
    public final AdViewFactory owner;
    public final AdRequestData adRequest;
    public final int position;

    public BannerClickListener(AdViewFactory owner, AdRequestData adRequest, int position) {
        this.owner = owner;
        this.adRequest = adRequest;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        ActionBuilder interstitial = new ActionBuilder();
        interstitial.adId = adRequest;
        interstitial.setName(this.owner.config.customAnalytics);
        ShowRequest request = new ShowRequest(new InterstitialOptions(interstitial), AdSize.BANNER);
        // The position is fixed at construction, so each listener carries one slot's position.
        request.position = this.position;
        request.enabled = true;
        Activity activity = UiUtil.getActivity(this.owner.context);
        // The interstitial is dispatched before the owner's listener hears of the click.
        AlertDispatcher.show(activity, request);
        this.owner.config.notifyClick();
    }
}
