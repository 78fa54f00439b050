/*
 * Builds the offerwall page URL and reacts to the offerwall's lifecycle callbacks. get() fills an
 * OfferwallRequest from the page's current state: orientation, ad size, the optional banner fields
 * from the saved state, the ad id and a mode query. It then wraps the message in a service request
 * of type "ow" and appends it as post data to the page's base URL. The ready callback only logs,
 * the error callback dispatches an event for the host's ad id, and the show callback closes the
 * page.
 */
package ads;

import android.text.TextUtils;

import app.support.ValueProvider;
import admanager.AdRequestData;
import messages.AdSize;
import protolite.ProtoMessage;
import model.OfferwallRequest;
import model.OfferwallRequestBuilder;
import app.logging.Logger;

import java.util.Collections;
import java.util.List;

/**
 * Supplies the offerwall URL and handles the offerwall callbacks.
 */
public final class AdJavaScriptInterface implements ValueProvider, AdLifecycleListener {

  @Override
  public void onReady() {
    Logger.log("AdJavaScriptInterface.showOfferWall() called from offerwall");
  }

  @Override
  public void onError() {
    RequestIds.dispatch(DialogController.getAdId(offerwallPage.host), 
        AdEvent.AD_CLICKED);
  }

  @Override
  public Object get() {
    OfferwallRequestBuilder offerwallRequest = OfferwallRequest.newBuilder();
    int orientation = offerwallPage.themedContext.getResources().getConfiguration().orientation;
    // Each field write first calls copyOnWrite on the builder and then sets the field together
    // with its own bit in bitField0.
    offerwallRequest.copyOnWrite();
    OfferwallRequest message = (OfferwallRequest) offerwallRequest.instance;
    message.bitField0 |= 0x20;
    message.orientation = orientation;

    AdSize source = offerwallPage.source;
    offerwallRequest.copyOnWrite();
    message = (OfferwallRequest) offerwallRequest.instance;
    message.bitField0 |= 2;
    message.adSizeId = source.number;
    
    // A stored value of -1, or no "bt" entry at all, leaves bannerType and its bit 4 unset.
    int bannerType = offerwallPage.savedState.getInt("bt", -1);
    if (bannerType != -1) {
      offerwallRequest.copyOnWrite();
      message = (OfferwallRequest) offerwallRequest.instance;
      message.bitField0 |= 4;
      message.bannerType = bannerType;
    }
    // The containsKey check means a missing "bo" entry leaves the field and bit 8 unset instead of
    // writing a value.
    if (offerwallPage.savedState.containsKey("bo")) {
      boolean bannerOnly = offerwallPage.savedState.getBoolean("bo");
      offerwallRequest.copyOnWrite();
      message = (OfferwallRequest) offerwallRequest.instance;
      message.bitField0 |= 8;
      message.bannerOnly = bannerOnly;
    }
    AdRequestData ad = offerwallPage.options.adId;
    if (ad != null) {
      offerwallRequest.copyOnWrite();
      message = (OfferwallRequest) offerwallRequest.instance;
      message.bitField0 |= 0x40;
      message.adId = ad.id;
    }
    
    // An embedded host gives "frag", otherwise "full". With extra "a=1" the query becomes
    // "a=1&frag"; with an empty or null extra it is just the mode.
    String mode = !offerwallPage.host.isEmbedded() ? "full" : "frag";
    String extra = offerwallPage.options.customAnalytics;
    
    offerwallRequest.setQuery(TextUtils.isEmpty(extra) ? mode: extra + "&" + mode);

    StringBuilder url = new StringBuilder();
    url.append(offerwallPage.baseUrl);
    // If the base URL already has a '?', the parameters are joined with '&'; otherwise '?' starts
    // the query.
    url.append(offerwallPage.baseUrl.contains("?") ? "&" : "?");
    
    RequestBuilder serviceRequest = offerwallPage.requestFiller;
    // The built message goes into a request of type "ow" along with a report built from the
    // pending items, and toPostData turns it into the appended text.
    url.append(OfferwallPage.toPostData(
        serviceRequest.buildRequest(
            (ProtoMessage) offerwallRequest.build(), "ow",
            serviceRequest.options.buildReport(serviceRequest.pendingItems, true))));

    List<?> items = serviceRequest.pendingItems;
    if (items == null) {
      items = Collections.emptyList();
    }
    return url.toString();
  }

  @Override
  public void onShow() {
      // Showing the offerwall closes this page.
      offerwallPage.close();
  }

  public final OfferwallPage offerwallPage;

  public AdJavaScriptInterface(OfferwallPage offerwallPage) {
    this.offerwallPage = offerwallPage;
  }
}
