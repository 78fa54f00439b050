// Stand-in for a missing part of the ad library merged into this app, written from its callers.
package shared;

import java.util.concurrent.CopyOnWriteArrayList;

/** Callbacks that may be added and removed while the list is walked. */
public final class CallbackList extends CopyOnWriteArrayList<Object> {
}
