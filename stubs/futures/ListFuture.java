/* Stand-in for the camera library's list future (outside code, not available here). */
package futures;

import concurrent.Completer;

/**
 * Stand-in for the camera library's list future: the completer that settles the combined result.
 */
public final class ListFuture {
    public Completer completer;
}
