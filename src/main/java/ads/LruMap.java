/*
 * Keeps at most 32 entries by dropping the eldest after each insert.
 */
package ads;

import java.util.LinkedHashMap;
import java.util.Map;

public final class LruMap extends LinkedHashMap {

  @Override
  public boolean removeEldestEntry(Map.Entry eldest) {
    return size() > 32;
  }

}
