/* Stand-in for a missing part of the ad library merged into this app (mediation), written from its callers: kind 1 fails a shown
 * adapter that has not reported by its time-out. */
package app.mediation;

public final class EntryTask implements Runnable {
    public final MediationEntry entry;
    public final int kind;

    public EntryTask(MediationEntry entry, int kind) {
        this.entry = entry;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 1 && entry.state == MediationState.OPENING) {
            entry.onResult(MediationResult.TIMEOUT);
        }
    }
}
