package ads;

import android.os.SystemClock;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Caches banner responses by request key and collects the callbacks of requests in flight.
 */
public final class ImageLoader {

  /**
   * Cached responses by request key.
   */
  public final HashMap<BannerKey, ExpiringValue> cache = new HashMap<BannerKey, ExpiringValue>();
  
  /**
   * Callbacks waiting for each pending request.
   */
  public final HashMap<BannerKey, List<BannerFactory>> pending = 
      new HashMap<BannerKey, List<BannerFactory>>();
  
  public String lastPackage;
  
  /**
   * Singleton instance.
   */
  public static ImageLoader instance;
  
  /**
   * Delivers the cached response if it has not expired, otherwise queues the callback and
   * starts a request for the key if none is running.
   */
  public void load(
      Integer adId, String tag, BannerFactory callback) {
    BannerKey key = new BannerKey(adId, tag);
    ExpiringValue expirable = cache.get(key);
    // Expired entries stay in the map but are skipped. A cached null response is still delivered.
    if (expirable != null && expirable.expiresAt > SystemClock.elapsedRealtime()) {
      callback.onResult(expirable.response);
      return;
    }

    // Pending is checked before the list is created, so only the first caller for a key starts a
    // load. Later callers only queue their callback.
    boolean isPending = pending.containsKey(key);
    List<BannerFactory> list = pending.get(key);
    if (list == null) {
      list = new ArrayList<BannerFactory>();
      pending.put(key, list);
    }
    list.add(callback);
    
    if(!isPending) {
      SystemClock.elapsedRealtime();
      CachedBannerLoader repeat = new CachedBannerLoader(this, key);
      repeat.executeTask(new Void[0]);
    }
  }
}
