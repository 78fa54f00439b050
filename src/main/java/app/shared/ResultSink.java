/*
 * Collects cursor rows into one byte array for the StoreFunction side and logs billing failures
 * for the PurchaseCallback side.
 */
package app.shared;

import android.database.Cursor;
import android.util.Log;

import persistence.StoreFunction;
import purchases.PurchaseCallback;

import java.io.ByteArrayOutputStream;

/**
 * Merged class; mode 27 is the event transport's payload reader: it joins the "bytes" column of
 * every row of the cursor, in order, into one array. Mode 0 is where billing failures go: it logs them.
 */
public final class ResultSink implements StoreFunction, PurchaseCallback {
    public final int mode;

    public ResultSink(int mode) {
        this.mode = mode;
    }

    @Override
    public Object apply(Object input) {
        // The input must be a Cursor; reading starts at its current position, so rows already
        // passed are not joined, and a cursor with no rows left gives an empty array.
        Cursor cursor = (Cursor) input;
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // A cursor without a "bytes" column throws here, before any row is read.
        int column = cursor.getColumnIndexOrThrow("bytes");
        while (cursor.moveToNext()) {
            byte[] chunk = cursor.getBlob(column);
            // Chunks are appended in row order, for example rows 01 02 and 03 give 01 02 03.
            bytes.write(chunk, 0, chunk.length);
        }
        return bytes.toByteArray();
    }

    @Override
    public void deliver(String debugMessage, int responseCode) {
        Log.w("Billing", "Billing failed (" + responseCode + "): " + debugMessage);
    }
}
