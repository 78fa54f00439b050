package app.support;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * A class that keeps a list of URLs and which callbacks are subscribed to them.
 */
public final class CallbackRegistry {
    /**
     * A map from URLs to Lists of BitmapLoadHandlers. Only access while synchronizing on it.
     */
    public final HashMap callbacks = new HashMap();

    /**
     * Adds the given handler to the list of callbacks for the given URL. If the callback
     * list just now changed from empty to having one element, the URL is queued for fetching;
     * otherwise it will already be scheduled for fetching at some point.
     */
    public final void addCallback(String url, BitmapLoadHandler bitmapLoadHandler) {
        // A fetch is started only when the URL had no callback list yet; later handlers join the
        // existing list and the fetch already under way.
        boolean alreadyFetching;
        synchronized (callbacks) {
            List linkedList = (List) callbacks.get(url);
            if (linkedList != null) {
                linkedList.add(bitmapLoadHandler);
                alreadyFetching = true;
            } else {
                ArrayList linkedList2 = new ArrayList();
                linkedList2.add(bitmapLoadHandler);
                callbacks.put(url, linkedList2);
                alreadyFetching = false;
            }
            if (!alreadyFetching) {
                FetchTask fetchTask = new FetchTask(this, url);
                // The fetch is started while holding the lock, so a second caller cannot start a
                // duplicate for the same URL.
                fetchTask.executeTask(new Void[]{null});
            }
        }
    }
}
