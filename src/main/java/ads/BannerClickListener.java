package ads;

import android.app.Activity;
import android.view.View;

import app.support.UiUtil;
import config.ActionBuilder;
import config.AdRequestData;
import model.AdSize;
import request.AdRequestWrapper;

/**
 * Turns a banner click into an interstitial built from the banner's request data and the owner's
 * settings.
 */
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
        interstitial.request = adRequest;
        interstitial.apply(this.owner.config.settings);
        AdRequestWrapper request = new AdRequestWrapper(new InterstitialOptions(interstitial), AdSize.BANNER);
        request.position = this.position;
        request.enabled = true;
        Activity activity = UiUtil.getActivity(this.owner.context);
        // The interstitial is dispatched before the owner's config loads again.
        AlertDispatcher.show(activity, request);
        this.owner.config.load();
    }
}
