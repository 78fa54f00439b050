/*
 * Mutable holder of pending and done lists, a counter, and an enabled flag that starts true.
 */
package ads;

import java.util.ArrayList;

public final class QueueState {
    public final ArrayList pending;
    public final ArrayList done;
    public int count;
    public boolean enabled;

    public QueueState() {
        this.pending = new ArrayList<>();
        this.done = new ArrayList<>();
        this.enabled = true;
    }
}
