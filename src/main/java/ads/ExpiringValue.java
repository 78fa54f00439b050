/*
 * Pairs a banner response with an expiry time of 120 s for a null response or 420 s otherwise,
 * counted from elapsedRealtime.
 */
package ads;

import android.os.SystemClock;

public final class ExpiringValue {

  // The expiration time, relative to the SystemClock.elapsedRealtime()
  public final long expiresAt;
  public final BannerData response;

  public ExpiringValue(BannerData response) {
    long ttl = response == null ? 1000 * 120 : 1000 * 420;
    this.expiresAt = SystemClock.elapsedRealtime() + ttl;
    this.response = response;
  }

}
