/*
 * Fetches ad configuration in the background and applies it to the shared ad preferences
 * afterwards. doInBackground posts the cache key under the name "ai" and parses any reply bytes
 * into an AdMessage. onPostExecute receives that message and passes its update section to
 * AdPrefsHolder.prefs.
 */
package ads;

import messages.AdDataBuilder;
import messages.AdMessage;
import messages.AdUpdate;
import protolite.ProtoParser;
import protolite.ProtoParserFactory;
import rpc.RequestFactory;
import app.support.BackgroundTask;

public final class AsyncConfigLoader extends BackgroundTask {

    public final AdDataBuilder cacheKey;

    public AsyncConfigLoader(AdDataBuilder cacheKey) {
        this.cacheKey = cacheKey;
    }

    @Override
    public final Object doInBackground() {
        AdMessage config = null;
        // Any failure in the request or parsing is printed and turns into a null result, which
        // onPostExecute ignores.
        try {
            RequestFactory cache = InterstitialFactory.getInstance();
            AdDataBuilder key = this.cacheKey;
            ProtoParser parser = AdMessage.DEFAULT_INSTANCE.getParser();
            byte[] bytes = cache.post(key, "ai");
            config = (AdMessage) (bytes == null ? null : ((ProtoParserFactory) parser).parse(bytes));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return config;
    }

    @Override
    public final void onPostExecute(Object result) {
        AdMessage config = (AdMessage) result;
        // Bit 1 marks that the message carries a config section; if the section object is null the
        // default update is applied instead.
        if (config != null && (config.bitField & 1) == 1) {
            AdPrefs prefs = AdPrefsHolder.prefs;
            AdUpdate update = config.config;
            prefs.applyUpdate(update == null ? AdUpdate.DEFAULT_INSTANCE : update);
        }
    }
}
