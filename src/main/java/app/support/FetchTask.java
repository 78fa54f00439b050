/*
 * Downloads one URL's bytes on the background pool and hands the result to every handler that the
 * CallbackRegistry holds for that URL. The URL's entry is then removed, so a later addCallback for
 * the same URL starts a new fetch.
 */
package app.support;

import app.events.HttpResponse;

import java.util.List;

public final class FetchTask extends BackgroundTask {
    public final CallbackRegistry registry;
    public final String url;

    public FetchTask(CallbackRegistry callbackRegistry, String url) {
        this.registry = callbackRegistry;
        this.url = url;
    }

    @Override
    public Object doInBackground() {
        FetchResult result;
        try {
            HttpResponse fetch = HttpClient.get().fetch(url, null, false);
            // A 404 produces a result with null data, the same as a thrown failure, so handlers
            // cannot tell a missing resource from a broken fetch.
            if (fetch.statusCode == 404) {
                result = new FetchResult(null);
            } else {
                final byte[] bArr = (byte[]) fetch.body;
                result = new FetchResult(bArr);
            }
        } catch (Throwable th) {
            // fetch(...) might throw an exception. Since we'd like to make sure that we always
            // call the callbacks, we catch any exception here, even of type Error.
            result = new FetchResult(null);
        }
        return result;
    }

    @Override
    public void onPostExecute(Object result) {
        FetchResult fetchResult = (FetchResult) result;
        synchronized (registry.callbacks) {
            List<ResultCallback> callbacks = (List<ResultCallback>) registry.callbacks.get(url);
            if (callbacks != null) {
                for (ResultCallback cb : callbacks) {
                    cb.onResult(fetchResult);
                }
            }
            // The entry is removed while the lock is still held, so a handler added afterwards
            // finds no list, creates a new one and triggers a new FetchTask instead of being
            // missed.
            registry.callbacks.remove(url);
        }
    }

}
