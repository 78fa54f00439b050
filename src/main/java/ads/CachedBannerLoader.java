package ads;

import android.text.TextUtils;

import java.util.List;

import messages.AdData;
import messages.AdTaskBuilder;
import messages.AdTaskStore;
import messages.AdSize;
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
        AdTaskStore b = (AdTaskStore) AdTaskBuilder.DEFAULT_INSTANCE.createBuilder();
        AdSize type = this.key.type;
        if (type != null) {
            b.copyOnWrite();
            AdTaskBuilder m = (AdTaskBuilder) b.instance;
            m.d |= 2;
            m.f = type.number;
        }
        Integer num = this.key.position;
        if (num != null) {
            int i = num.intValue();
            b.copyOnWrite();
            AdTaskBuilder m2 = (AdTaskBuilder) b.instance;
            m2.d |= 64;
            m2.k = i;
        }
        String str = this.key.tag;
        if (!TextUtils.isEmpty(str)) {
            b.setTag(str);
        }
        try {
            RequestFactory requestSender = InterstitialFactory.getInstance();
            AdTaskBuilder adDataMessage = (AdTaskBuilder) b.build();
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
        ImageLoader imageLoader2 = ImageLoader.instance;
        BannerData bannerData = resp == null ? null : new BannerData(imageLoader, resp);
        BannerKey bannerKey = this.key;
        if (bannerData == null || (((bannerData.response.d & 4) == 4) ^ true)) {
            imageLoader.cache.put(bannerKey, new ExpiringValue(bannerData));
        }
        for (ResultCallback resultCallback : (List<? extends ResultCallback>) imageLoader.pending.remove(bannerKey)) {
            resultCallback.onResult(bannerData);
        }
    }
}
