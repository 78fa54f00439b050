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
import shared.ClientCallbacks;
import app.support.MarketUtil;
import app.support.RandomUtil;
import app.support.ResultCallback;
import app.support.UiUtil;

public final class BannerFactory implements ResultCallback {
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
        AdSizes bannerContent = null;
        if (bannerData != null) {
            int i = 0;
            boolean z = (bannerData.response.d & 4) == 4;
            AdOptions adOptions = this.options;
            if (!z) {
                ImageLoader imageLoader = bannerData.owner;
                ArrayList arrayList = new ArrayList();
                int i2 = 0;
                while (true) {
                    AdData response = bannerData.response;
                    if (i2 >= response.e.size()) {
                        break;
                    }
                    String pkg = (String) response.e.get(i2);
                    if (!pkg.equals(imageLoader.lastPackage)) {
                        PackageInfo packageInfo;
                        try {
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
                            arrayList.add(Integer.valueOf(i2));
                        }
                    }
                    i2++;
                }
                int i3 = -1;
                if (!arrayList.isEmpty()) {
                    int i4 = 0;
                    Iterator it = arrayList.iterator();
                    while (it.hasNext()) {
                        i4 += ((IntArray) bannerData.response.k).weightOf(((Integer) it.next()).intValue());
                    }
                    int nextInt = RandomUtil.nextInt(i4);
                    Iterator it2 = arrayList.iterator();
                    while (true) {
                        if (!it2.hasNext()) {
                            break;
                        }
                        int intValue = ((Integer) it2.next()).intValue();
                        int i5 = nextInt - ((IntArray) bannerData.response.k).weightOf(intValue);
                        if (i5 < 0) {
                            imageLoader.lastPackage = (String) bannerData.response.e.get(intValue);
                            i3 = intValue;
                            break;
                        }
                        nextInt = i5;
                    }
                }
                int i6 = -1;
                if (i3 >= 0) {
                    i6 = i3;
                }
                AdItem adItem = null;
                if (i6 >= 0) {
                    adItem = new AdItem(bannerData.response, i6);
                }
                if (adItem != null) {
                    boolean z2 = !TextUtils.isEmpty(adItem.icon);
                    boolean z3 = Arrays.binarySearch(ViewFactory.styleIds, adOptions.extraFlags) >= 0;
                    int i7 = adOptions.extraFlags;
                    if (i7 < 0 || i7 >= 4 || z2 != z3) {
                        ArrayList arrayList2 = new ArrayList();
                        while (i < 4) {
                            if (z2 || Arrays.binarySearch(ViewFactory.styleIds, i) < 0) {
                                arrayList2.add(Integer.valueOf(i));
                            }
                            i++;
                        }
                        i7 = ((Integer) arrayList2.get(RandomUtil.nextInt(arrayList2.size()))).intValue();
                    }
                    PromoMode promoMode;
                    if (i7 == 0) {
                        promoMode = new PromoMode(1, 0);
                    } else if (i7 == 1) {
                        promoMode = new PromoMode(0, 0);
                    } else if (i7 == 2) {
                        promoMode = new PromoMode(3, null);
                    } else if (i7 == 3) {
                        promoMode = new PromoMode(2, 0);
                    } else {
                        throw new IllegalStateException("Invalid index for SingleAppBannerRenderer: "
                                .concat(String.valueOf(i7)));
                    }
                    int i8 = promoMode.usesScreenType ? adOptions.screenType : 0;
                    bannerContent = new SingleAppBannerRenderer(applicationContext, i7, i8, promoMode, adOptions, adItem);
                }
            } else {
                WebView createWebView = i0_2.a(applicationContext);
                if (createWebView != null) {
                    i0_2.b(createWebView);
                    createWebView.loadData(bannerData.response.p, "text/html", "UTF-8");
                    createWebView.addJavascriptInterface(new c_2(UiUtil.getActivity(applicationContext), false, new ClientCallbacks(applicationContext, adOptions), adOptions.customAnalytics), "appbrain");
                    JsonWriter jsonWriter = new JsonWriter(0);
                    AdRequestData adRequestData = adOptions.adId;
                    if (adRequestData != null) {
                        jsonWriter.appendParam("id", String.valueOf(adRequestData.id));
                        String buildTag = AdUtil.toTag(adOptions.customAnalytics);
                        if (buildTag != null) {
                            jsonWriter.appendParam("tag", buildTag);
                        }
                    }
                    String url = bannerData.response.l + jsonWriter.toString() + "&html=1";
                    bannerContent = new WebViewAdapterHolder(createWebView, url);
                }
            }
        }
        this.callback.onResult(bannerContent);
    }
}
