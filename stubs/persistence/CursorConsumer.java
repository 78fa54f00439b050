/* Stand-in for the event transport's cursor step that counts the events given up after too many attempts (outside code, not available here). */
package persistence;

import android.database.Cursor;

import drops.DropCountUpdate;
import metrics.DropReason;

/**
 * Stand-in for the event transport's cursor step that counts the events given up after too many
 * attempts: each row (count, transport name) is recorded as a MAX_RETRIES_REACHED drop.
 */
public final class CursorConsumer implements StoreFunction {
    public final SQLiteEventStore store;
    public final int mode;

    public CursorConsumer(SQLiteEventStore store, int mode) {
        this.store = store;
        this.mode = mode;
    }

    @Override
    public Object apply(Object input) {
        Cursor cursor = (Cursor) input;
        while (cursor.moveToNext()) {
            store.inTransaction(new DropCountUpdate(cursor.getInt(0), cursor.getString(1), DropReason.MAX_RETRIES_REACHED));
        }
        return null;
    }
}
