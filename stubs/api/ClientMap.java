/* Stand-in for a part of the platform services client library (API manager, sign-in); a sign-in service is not rebuilt here and no job reaches it. */
package api;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** The API manager: pending callbacks by client key. */
public final class ClientMap {
    public final Map clients = new ConcurrentHashMap();
}
