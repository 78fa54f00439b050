package app.support;

import app.logging.Logger;

/**
 * Runs either the file write or the step that queues it, chosen by kind.
 */
public final class DelayedWriter implements Runnable {
    // Kind 0 writes the store to its file; any other kind clears the dirty flag and
    // schedules the kind 0 writer on the pool.
    public final PrefsStore store;
    public final int kind;

    public DelayedWriter(PrefsStore store, int kind) {
        this.kind = kind;
        this.store = store;
    }

    @Override
    public void run() {
        switch (kind) {
        case 0:
            PrefsStore prefsStore = store;
            try {
                        PrefsStore.writeToFile(prefsStore, prefsStore.file);
                    } catch (Exception e) {
                        Logger.error("Couldn't write to " + prefsStore.file, e);
                    }
            break;
        default:
            PrefsStore prefsStore2 = store;
            // The dirty flag is cleared before the write is queued, so an apply made during the
            // write posts a new delayed write.
            prefsStore2.dirty.set(false);
            BackgroundTask.executeOnPool(prefsStore2.writer);
            break;
        }
    }
}
