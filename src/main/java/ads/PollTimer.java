package ads;

import android.os.SystemClock;

/**
 * Holds a start time, taken at construction, and a polling interval.
 */
public final class PollTimer {
  // The start time, relative to the SystemClock.elapsedRealtime()
  public long startTime = SystemClock.elapsedRealtime();
  /**
   * 2000 ms, i.e. 2 seconds.
   */
  public long intervalMillis = 2000;
}
