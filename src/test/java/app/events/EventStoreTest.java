/*
 * Robolectric tests that drive SQLiteEventStore through EventTaskHandler and TaskDispatcher and
 * then inspect its tables with raw SQL. Each test builds events with fixed timestamps and JSON
 * encoding and persists each one in a transaction. It then asserts on the events, event_payloads,
 * event_metadata, transport_contexts and log_event_dropped tables. setUp gives every test a fresh
 * store whose limits split payloads over 4 bytes into chunks, and count runs a query that yields a
 * single value.
 */
package app.events;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.ContentValues;
import android.database.Cursor;

import app.packet.editor.EventBuilder;
import app.packet.editor.ReadState;
import app.shared.TaskDispatcher;
import clock.Clock;
import encoding.Encoding;
import event.EventPriority;
import metrics.DropReason;
import metrics.DroppedEventRecord;
import metrics.EventGroup;
import metrics.MetricsSnapshot;
import persistence.EventStoreLimits;
import persistence.PersistedEvent;
import persistence.SQLiteEventStore;
import transport.EventEncoding;
import transport.EventInternal;
import transport.TransportContext;
import uploads.EventStoreHolder;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The event transport's SQLite store as EventTaskHandler (modes 3-6) and TaskDispatcher use it. */
@RunWith(RobolectricTestRunner.class)
public class EventStoreTest {
    /**
     * Every persisted event uses this context, which is why transport_contexts ends up with one
     * row.
     */
    private static final TransportContext CONTEXT = new TransportContext("backend", new byte[]{1, 2}, EventPriority.DEFAULT);
    private SQLiteEventStore store;

    @Before
    public void setUp() {
        // Payloads over 4 bytes are stored in chunks.
        store = newStore(new EventStoreLimits(10L * 1024 * 1024, 4));
    }

    private static SQLiteEventStore newStore(EventStoreLimits limits) {
        // The namespace supplier always returns "namespace", which the metrics snapshot later
        // reports.
        return new SQLiteEventStore(RuntimeEnvironment.getApplication(), null, new Clock(0), limits, () -> "namespace");
    }

    private static EventInternal event(String name, byte[] payload, Integer code, Map<String, String> metadata) {
        EventBuilder builder = new EventBuilder(4);
        builder.metadata = metadata;
        builder.setTransportName(name);
        builder.eventMillis = 1000L;
        builder.uptimeMillis = 2000L;
        builder.code = code;
        builder.setEncodedPayload(new EventEncoding(new Encoding("json"), payload));
        return builder.build();
    }

    private long persist(SQLiteEventStore target, EventInternal event) {
        // Mode 6 inserts the event and returns its row id, or -1 when the store has no room, as
        // the full-store test shows.
        return (Long) target.inTransaction(new EventTaskHandler(target, event, CONTEXT, 6));
    }

    private List<PersistedEvent> readAll() {
        List<PersistedEvent> events = new ArrayList<>();
        // Mode 4 turns each row into a PersistedEvent appended to the list and joins chunked
        // payloads back together; ORDER BY _id keeps insertion order.
        SQLiteEventStore.tryWithCursor(store.getDb().rawQuery(
                "SELECT _id, transport_name, timestamp_ms, uptime_ms, payload_encoding, payload, code, inline FROM events ORDER BY _id",
                null), new EventTaskHandler(store, events, CONTEXT, 4));
        return events;
    }

    private long count(String sql, String... args) {
        Cursor cursor = store.getDb().rawQuery(sql, args);
        try {
            // Every query given here yields one row; moveToFirst is not checked, so an empty
            // result makes getLong throw.
            cursor.moveToFirst();
            return cursor.getLong(0);
        } finally {
            cursor.close();
        }
    }

    @Test
    public void storedEventsReadBackWithInlineAndChunkedPayloads() {
        long small = persist(store, event("small", new byte[]{7, 8}, null, Collections.singletonMap("k", "v")));
        // 10 bytes exceed the 4-byte limit and are chunked, while the 2-byte payload above stays
        // inline.
        byte[] large = {1, 2, 3, 4, 5, 6, 7, 8, 9, 10};
        persist(store, event("large", large, 42, new HashMap<>()));

        List<PersistedEvent> events = readAll();
        assertEquals(2, events.size());
        assertEquals(small, events.get(0).id);
        assertArrayEquals(new byte[]{7, 8}, events.get(0).event.payload.bytes);
        assertEquals("json", events.get(0).event.payload.encoding.name);
        assertNull(events.get(0).event.code);
        assertEquals(1000L, events.get(0).event.eventMillis);
        assertArrayEquals(large, events.get(1).event.payload.bytes);
        assertEquals(Integer.valueOf(42), events.get(1).event.code);
        // 10 bytes in chunks of at most 4; the context is stored once for both events.
        assertEquals(3, count("SELECT COUNT(*) FROM event_payloads"));
        assertEquals(1, count("SELECT COUNT(*) FROM event_metadata WHERE event_id = ? AND name = 'k' AND value = 'v'", String.valueOf(small)));
        assertEquals(1, count("SELECT COUNT(*) FROM transport_contexts"));
    }

    @Test
    public void fullStoreDropsTheEventAndCountsIt() {
        // A maximum size of 0 leaves no room, so every persist is refused with -1 and counted as
        // CACHE_FULL under its transport name.
        SQLiteEventStore full = newStore(new EventStoreLimits(0, 4));
        assertEquals(-1L, persist(full, event("t", new byte[]{1}, null, new HashMap<>())));
        assertEquals(-1L, persist(full, event("t", new byte[]{1}, null, new HashMap<>())));
        // Pointing store at the full store lets count query that database.
        store = full;
        assertEquals(0, count("SELECT COUNT(*) FROM events"));
        // Both refusals share source and reason, so they add up to 2 in one row; a second row
        // would make this single-value read return 1.
        assertEquals(2, count("SELECT events_dropped_count FROM log_event_dropped WHERE log_source = 't' AND reason = ?",
                String.valueOf(DropReason.CACHE_FULL.ordinal())));
    }

    @Test
    public void failedUploadsCountAttemptsAndDropAtSixteenIntoTheMetrics() {
        long worn = persist(store, event("worn", new byte[]{1}, null, new HashMap<>()));
        long fresh = persist(store, event("fresh", new byte[]{2}, null, new HashMap<>()));
        ContentValues attempts = new ContentValues();
        // Setting 15 puts worn one failure short of the limit of 16.
        attempts.put("num_attempts", 15);
        store.getDb().update("events", attempts, "_id = ?", new String[]{String.valueOf(worn)});

        // Mode 3 increments every event's attempts, then deletes those at 16 or more and records
        // them per transport as MAX_RETRIES_REACHED: worn goes from 15 to 16 and is dropped, while
        // fresh goes from 0 to 1 and stays.
        store.inTransaction(new EventTaskHandler(store, "UPDATE events SET num_attempts = num_attempts + 1",
                "SELECT COUNT(*), transport_name FROM events WHERE num_attempts >= 16 GROUP BY transport_name", 3));

        assertEquals(0, count("SELECT COUNT(*) FROM events WHERE _id = ?", String.valueOf(worn)));
        assertEquals(1, count("SELECT num_attempts FROM events WHERE _id = ?", String.valueOf(fresh)));
        // This handler form reads the drop rows into a MetricsSnapshot grouped by log source,
        // adding the namespace and the default storage limit.
        MetricsSnapshot snapshot = (MetricsSnapshot) SQLiteEventStore.tryWithCursor(
                store.getDb().rawQuery("SELECT log_source, reason, events_dropped_count FROM log_event_dropped", null),
                new EventTaskHandler(store, new HashMap(), new ReadState()));
        assertEquals(1, snapshot.groups.size());
        EventGroup group = (EventGroup) snapshot.groups.get(0);
        assertEquals("worn", group.logSource);
        DroppedEventRecord record = (DroppedEventRecord) group.records.get(0);
        assertEquals(DropReason.MAX_RETRIES_REACHED, record.reason);
        assertEquals(1L, record.count);
        assertEquals("namespace", snapshot.appNamespace);
        assertEquals(EventStoreLimits.DEFAULT.maxStorageSizeBytes, snapshot.globalMetrics.storage.maxCacheSizeBytes);
    }

    @Test
    public void uploaderDeletesEventsWithTheirPartsAndRecordsInvalidPayloads() {
        long sent = persist(store, event("a", new byte[]{1, 2, 3, 4, 5, 6}, null, Collections.singletonMap("k", "v")));
        long kept = persist(store, event("b", new byte[]{1}, null, new HashMap<>()));
        // The same store fills both roles EventStoreHolder takes.
        EventStoreHolder uploader = new EventStoreHolder(store, store);

        // Mode 8 deletes the listed events together with their payload chunks and metadata; the
        // empty list in the next call leaves kept in place.
        new TaskDispatcher(8, uploader, Collections.singletonList(sent)).handle();
        new TaskDispatcher(8, uploader, Collections.emptyList()).handle();
        // Mode 9 adds each transport's count to its INVALID_PAYLOD drop record, here 3 for "b",
        // without deleting b's event.
        new TaskDispatcher(9, uploader, Collections.singletonMap("b", 3)).handle();

        assertEquals(1, count("SELECT COUNT(*) FROM events"));
        assertEquals(kept, count("SELECT _id FROM events"));
        assertEquals(0, count("SELECT COUNT(*) FROM event_payloads"));
        assertEquals(0, count("SELECT COUNT(*) FROM event_metadata"));
        assertEquals(3, count("SELECT events_dropped_count FROM log_event_dropped WHERE log_source = 'b' AND reason = ?",
                String.valueOf(DropReason.INVALID_PAYLOD.ordinal())));
    }
}
