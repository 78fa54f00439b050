/* Stand-in for the event transport's SQLite event store (outside code, not available here). */
package persistence;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Base64;

import clock.Clock;
import encoding.Encoding;
import eventstore.Defaults;
import priority.PriorityMapping;
import transport.TransportContext;

import java.util.Iterator;
import java.util.function.Supplier;

/**
 * Stand-in for the event transport's SQLite event store: holds the database with the tables that
 * the store steps (app.events.EventTaskHandler modes 3-6, app.shared.TaskDispatcher) read and
 * write, and runs those steps in transactions.
 */
public final class SQLiteEventStore {
    public static final Encoding DEFAULT_ENCODING = new Encoding("proto");

    public final Object clock;
    public final EventStoreLimits limits;
    public final Supplier namespaceProvider;
    private final SQLiteOpenHelper helper;

    /** A null name keeps the database in memory. */
    public SQLiteEventStore(Context context, String name, Clock clock, EventStoreLimits limits, Supplier namespaceProvider) {
        this.clock = clock;
        this.limits = limits;
        this.namespaceProvider = namespaceProvider;
        this.helper = new SQLiteOpenHelper(context, name, null, Defaults.SCHEMA_VERSION) {
            @Override
            public void onConfigure(SQLiteDatabase db) {
                db.setForeignKeyConstraintsEnabled(true);
            }

            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL("CREATE TABLE transport_contexts (_id INTEGER PRIMARY KEY, backend_name TEXT NOT NULL,"
                        + " priority INTEGER NOT NULL, next_request_ms INTEGER NOT NULL, extras TEXT)");
                db.execSQL("CREATE TABLE events (_id INTEGER PRIMARY KEY, context_id INTEGER NOT NULL,"
                        + " transport_name TEXT NOT NULL, timestamp_ms INTEGER NOT NULL, uptime_ms INTEGER NOT NULL,"
                        + " payload_encoding TEXT, payload BLOB NOT NULL, code INTEGER, num_attempts INTEGER NOT NULL,"
                        + " inline BOOLEAN NOT NULL DEFAULT 1,"
                        + " FOREIGN KEY (context_id) REFERENCES transport_contexts(_id) ON DELETE CASCADE)");
                db.execSQL("CREATE TABLE event_payloads (event_id INTEGER NOT NULL, sequence_num INTEGER NOT NULL,"
                        + " bytes BLOB NOT NULL, PRIMARY KEY (event_id, sequence_num),"
                        + " FOREIGN KEY (event_id) REFERENCES events(_id) ON DELETE CASCADE)");
                db.execSQL("CREATE TABLE event_metadata (_id INTEGER PRIMARY KEY, event_id INTEGER NOT NULL,"
                        + " name TEXT NOT NULL, value TEXT NOT NULL,"
                        + " FOREIGN KEY (event_id) REFERENCES events(_id) ON DELETE CASCADE)");
                db.execSQL("CREATE TABLE log_event_dropped (log_source TEXT NOT NULL, reason INTEGER NOT NULL,"
                        + " events_dropped_count INTEGER NOT NULL, PRIMARY KEY (log_source, reason))");
                db.execSQL("CREATE TABLE global_log_event_state (last_metrics_upload_ms INTEGER NOT NULL)");
                ContentValues state = new ContentValues();
                state.put("last_metrics_upload_ms", clock.getTime());
                db.insert("global_log_event_state", null, state);
            }

            // Upgrades do nothing in this stub, so a database made with an older schema version
            // keeps its old tables; the event transport's own store runs its schema migrations
            // here.
            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }

    public SQLiteDatabase getDb() {
        return helper.getWritableDatabase();
    }

    /** Runs the step on the database inside one transaction and returns its result. */
    public Object inTransaction(StoreFunction step) {
        SQLiteDatabase db = getDb();
        db.beginTransaction();
        try {
            Object result = step.apply(db);
            db.setTransactionSuccessful();
            return result;
        } finally {
            db.endTransaction();
        }
    }

    /** Runs the step on the cursor, then closes the cursor. */
    public static Object tryWithCursor(Cursor cursor, StoreFunction step) {
        try {
            return step.apply(cursor);
        } finally {
            cursor.close();
        }
    }

    /** The row id of the stored context with the same backend, priority and extras, or null. */
    public static Long getTransportContextId(SQLiteDatabase db, TransportContext context) {
        StringBuilder where = new StringBuilder("backend_name = ? and priority = ?");
        String backend = context.backendName;
        String priority = String.valueOf(PriorityMapping.toInt(context.priority));
        String[] args;
        if (context.extras != null) {
            where.append(" and extras = ?");
            args = new String[]{backend, priority, Base64.encodeToString(context.extras, 0)};
        } else {
            where.append(" and extras is null");
            args = new String[]{backend, priority};
        }
        Cursor cursor = db.query("transport_contexts", new String[]{"_id"}, where.toString(), args, null, null, null);
        try {
            return cursor.moveToFirst() ? cursor.getLong(0) : null;
        } finally {
            cursor.close();
        }
    }

    /** Joins the ids as "(1,2,3)". */
    public static String toIdList(Iterable ids) {
        StringBuilder list = new StringBuilder("(");
        Iterator iterator = ids.iterator();
        while (iterator.hasNext()) {
            list.append(iterator.next());
            if (iterator.hasNext()) {
                list.append(',');
            }
        }
        return list.append(')').toString();
    }
}
