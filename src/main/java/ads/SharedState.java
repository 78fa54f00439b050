/*
 * Process-wide static state: string-keyed callbacks, a set of listeners, and a nullable pending
 * id.
 */
package ads;

import java.util.HashMap;
import java.util.HashSet;

public abstract class SharedState {
    public static final HashMap<String, AlertCallback> cache = new HashMap<>();
    public static final HashSet<AlertListener> seen = new HashSet<>();
    public static Integer pendingId;
}
