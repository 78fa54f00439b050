/*
 * Fetches a banner AdData for one BannerKey on a background thread. On completion it delivers the
 * result to every callback waiting on that key in the ImageLoader. The request carries the key's
 * size number, position and tag and is posted under "ba", and the reply is parsed as AdData. Any
 * exception or null reply yields a null result.
 */
package ads;

import android.text.TextUtils;

import java.util.List;

import messages.AdData;
import messages.AdSize;
import model.OfferwallRequest;
import model.OfferwallRequestBuilder;
import protolite.ProtoParser;
import protolite.ProtoParserFactory;
import rpc.RequestFactory;
import app.support.BackgroundTask;
import app.support.ResultCallback;

public final class CachedBannerLoader extends BackgroundTask {
    public final ImageLoader cache;
    public final BannerKey key;

    public CachedBannerLoader(ImageLoader cache, BannerKey key) {
        this.cache = cache;
        this.key = key;
    }

    @Override
    public final Object doInBackground() {
        OfferwallRequestBuilder b = OfferwallRequest.newBuilder();
        AdSize type = this.key.type;
        if (type != null) {
            b.copyOnWrite();
            OfferwallRequest m = (OfferwallRequest) b.instance;
            // Bit 2 marks adSizeId as set and bit 64 below marks adId, so key fields that are
            // absent stay unset in the request.
            m.bitField0 |= 2;
            m.adSizeId = type.number;
        }
        Integer num = this.key.position;
        if (num != null) {
            int i = num.intValue();
            b.copyOnWrite();
            OfferwallRequest m2 = (OfferwallRequest) b.instance;
            m2.bitField0 |= 64;
            m2.adId = i;
        }
        String str = this.key.tag;
        // An empty or null tag is left out rather than sent as an empty query.
        if (!TextUtils.isEmpty(str)) {
            b.setQuery(str);
        }
        try {
            RequestFactory requestSender = InterstitialFactory.getInstance();
            OfferwallRequest adDataMessage = (OfferwallRequest) b.build();
            ProtoParser parser = AdData.DEFAULT_INSTANCE.getParser();
            byte[] bArr = requestSender.post(adDataMessage, "ba");
            return bArr == null ? null : (AdData) ((ProtoParserFactory) parser).parse(bArr);
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public final void onPostExecute(Object obj) {
        AdData resp = (AdData) obj;
        ImageLoader imageLoader = this.cache;
        BannerData bannerData = resp == null ? null : new BannerData(imageLoader, resp);
        BannerKey bannerKey = this.key;
        // Null results and non-HTML responses are stored in the cache as ExpiringValue entries;
        // HTML responses are never stored.
        if (bannerData == null || (((bannerData.response.d & 4) == 4) ^ true)) {
            imageLoader.cache.put(bannerKey, new ExpiringValue(bannerData));
        }
        // remove takes the waiting list out of the map, so each waiter is notified once with the
        // same BannerData or null.
        for (ResultCallback resultCallback : (List<? extends ResultCallback>) imageLoader.pending.remove(bannerKey)) {
            resultCallback.onResult(bannerData);
        }
    }
}
