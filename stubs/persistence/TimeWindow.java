/* Stand-in for the event transport's metrics time window (outside code, not available here). */
package persistence;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import metrics.ClientMetrics;

/**
 * Stand-in for the event transport's metrics time window: starts at the stored last upload time
 * (or at the given start when none is stored) and ends at the given end.
 */
public final class TimeWindow implements StoreFunction {
    public final long startMs;
    public final long endMs;

    public TimeWindow(long startMs, long endMs) {
        this.startMs = startMs;
        this.endMs = endMs;
    }

    @Override
    public Object apply(Object input) {
        Cursor cursor = ((SQLiteDatabase) input).rawQuery("SELECT last_metrics_upload_ms FROM global_log_event_state LIMIT 1", null);
        try {
            return new ClientMetrics(cursor.moveToFirst() ? cursor.getLong(0) : startMs, endMs);
        } finally {
            cursor.close();
        }
    }
}
