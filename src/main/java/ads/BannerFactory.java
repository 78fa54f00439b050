/*
 * Turns a cached BannerData into a renderer and passes the renderer, or null, to the callback
 * given at construction. HTML responses become a WebView that loads the markup, exposes a c_2
 * object to the page as "appbrain" and gets a URL carrying id and tag parameters. Other responses
 * pick one listed app that is not installed, weighted by the response's weights. That app then
 * gets a SingleAppBannerRenderer in a style that fits whether the app has an icon.
 */
package ads;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.view.ContextThemeWrapper;
import android.webkit.WebView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;

import com.appbrain.a.c_2;
import com.google.android.gms.internal.play_billing.i0_2;
import messages.AdData;
import ads.proto.PingInfo;
import ads.proto.PingInfoBuilder;
import protolite.IntArray;
import core.AppContext;
import admanager.AdRequestData;
import shared.WebBannerListener;
import app.support.MarketUtil;
import app.support.RandomUtil;
import app.support.ResultCallback;
import app.support.UiUtil;

public final class BannerFactory implements ResultCallback {
    /**
     * Gets exactly one onResult call per delivered BannerData. The value is null when there is no
     * data, no eligible app or no WebView.
     */
    public final ResultCallback callback;
    public final Context context;
    public final AdOptions options;

    public BannerFactory(ContextThemeWrapper contextThemeWrapper, AdOptions adOptions, ReportCallback reportCallback) {
        this.callback = reportCallback;
        this.context = contextThemeWrapper;
        this.options = adOptions;
    }

    @Override
    public final void onResult(Object obj) {
        Context applicationContext = this.context;
        BannerData bannerData = (BannerData) obj;
        BannerRenderer bannerContent = null;
        if (bannerData != null) {
            int i = 0;
            // Bit 4 of the response flags marks an HTML banner. CachedBannerLoader reads the same
            // bit to decide what goes into the cache.
            boolean isHtml = (bannerData.response.d & 4) == 4;
            AdOptions adOptions = this.options;
            if (!isHtml) {
                ImageLoader imageLoader = bannerData.owner;
                ArrayList missingApps = new ArrayList();
                int index = 0;
                while (true) {
                    AdData response = bannerData.response;
                    if (index >= response.e.size()) {
                        break;
                    }
                    String pkg = (String) response.e.get(index);
                    // The package this ImageLoader showed last is skipped, so the same app never
                    // appears twice in a row from one loader. If that app is the only uninstalled
                    // one, no app banner is produced.
                    if (!pkg.equals(imageLoader.lastPackage)) {
                        PackageInfo packageInfo;
                        try {
                            // An app becomes a candidate only when the package manager has no
                            // record of the package.
                            packageInfo = AppContext.get().getPackageManager().getPackageInfo(pkg, 0);
                        } catch (PackageManager.NameNotFoundException e) {
                            packageInfo = null;
                        } catch (Throwable e) {
                            if (MarketUtil.marketInfo != null) {
                                PingManager pingManager = PingManager.getInstance();
                                PingInfoBuilder pingBuilder = PingManager.createPing(4);
                                String message = e.getMessage() != null ? e.getMessage() : e.toString();
                                pingBuilder.copyOnWrite();
                                PingInfo ping = (PingInfo) pingBuilder.instance;
                                message.getClass();
                                ping.flags |= 0x10;
                                ping.details = message;
                                pingManager.sendPing(pingBuilder);
                            }
                            packageInfo = null;
                        }
                        if (packageInfo == null) {
                            missingApps.add(Integer.valueOf(index));
                        }
                    }
                    index++;
                }
                int chosen = -1;
                if (!missingApps.isEmpty()) {
                    int totalWeight = 0;
                    Iterator it = missingApps.iterator();
                    while (it.hasNext()) {
                        totalWeight += ((IntArray) bannerData.response.k).weightOf(((Integer) it.next()).intValue());
                    }
                    // Weighted pick. With candidate weights 2, 5 and 3 the total is 10. A draw of
                    // 6 first subtracts 2, leaving 4, then subtracting 5 gives -1, so the second
                    // candidate wins.
                    int pick = RandomUtil.nextInt(totalWeight);
                    Iterator it2 = missingApps.iterator();
                    while (true) {
                        if (!it2.hasNext()) {
                            break;
                        }
                        int intValue = ((Integer) it2.next()).intValue();
                        int rest = pick - ((IntArray) bannerData.response.k).weightOf(intValue);
                        if (rest < 0) {
                            // Recording the chosen package here feeds the skip check above for the
                            // next banner from this loader.
                            imageLoader.lastPackage = (String) bannerData.response.e.get(intValue);
                            chosen = intValue;
                            break;
                        }
                        pick = rest;
                    }
                }
                AdItem adItem = null;
                if (chosen >= 0) {
                    adItem = new AdItem(bannerData.response, chosen);
                }
                if (adItem != null) {
                    boolean hasIcon = !TextUtils.isEmpty(adItem.icon);
                    // Styles listed in ViewFactory.styleIds need an icon, since they are allowed
                    // below only when the app has one. Arrays.binarySearch requires that array to
                    // be sorted.
                    boolean iconStyle = Arrays.binarySearch(ViewFactory.styleIds, adOptions.extraFlags) >= 0;
                    int style = adOptions.extraFlags;
                    // The configured style is kept only when it is 0 to 3 and its icon requirement
                    // matches whether the app has an icon. Otherwise a style is drawn at random:
                    // from all four when there is an icon, or from the styles outside styleIds
                    // when there isn't.
                    if (style < 0 || style >= 4 || hasIcon != iconStyle) {
                        ArrayList allowedStyles = new ArrayList();
                        while (i < 4) {
                            if (hasIcon || Arrays.binarySearch(ViewFactory.styleIds, i) < 0) {
                                allowedStyles.add(Integer.valueOf(i));
                            }
                            i++;
                        }
                        style = ((Integer) allowedStyles.get(RandomUtil.nextInt(allowedStyles.size()))).intValue();
                    }
                    PromoMode promoMode;
                    if (style == 0) {
                        promoMode = new PromoMode(1, 0);
                    } else if (style == 1) {
                        promoMode = new PromoMode(0, 0);
                    } else if (style == 2) {
                        promoMode = new PromoMode(3, null);
                    } else if (style == 3) {
                        promoMode = new PromoMode(2, 0);
                    } else {
                        throw new IllegalStateException("Invalid index for SingleAppBannerRenderer: "
                                .concat(String.valueOf(style)));
                    }
                    // Only modes with usesScreenType receive the options' screenType; every other
                    // mode gets slot 0.
                    int slot = promoMode.usesScreenType ? adOptions.screenType : 0;
                    bannerContent = new SingleAppBannerRenderer(applicationContext, style, slot, promoMode, adOptions, adItem);
                }
            } else {
                // When i0_2.a returns null, no WebView exists and the callback receives null.
                WebView createWebView = i0_2.a(applicationContext);
                if (createWebView != null) {
                    i0_2.b(createWebView);
                    // The HTML body is loaded straight from the response as data, not fetched from
                    // a URL.
                    createWebView.loadData(bannerData.response.p, "text/html", "UTF-8");
                    createWebView.addJavascriptInterface(new c_2(UiUtil.getActivity(applicationContext), false, new WebBannerListener(applicationContext, adOptions), adOptions.customAnalytics), "appbrain");
                    JsonWriter jsonWriter = new JsonWriter(0);
                    AdRequestData adRequestData = adOptions.adId;
                    if (adRequestData != null) {
                        jsonWriter.appendParam("id", String.valueOf(adRequestData.id));
                        String buildTag = AdUtil.toTag(adOptions.customAnalytics);
                        if (buildTag != null) {
                            jsonWriter.appendParam("tag", buildTag);
                        }
                    }
                    // The URL is the response's l string followed by the JsonWriter output and
                    // "&html=1". Without an adId the writer receives no id or tag parameters.
                    String url = bannerData.response.l + jsonWriter.toString() + "&html=1";
                    bannerContent = new WebViewAdapterHolder(createWebView, url);
                }
            }
        }
        this.callback.onResult(bannerContent);
    }
}
