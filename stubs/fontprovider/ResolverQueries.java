/* Stand-in for the core library's font provider query helper (outside code, not available here). */
package fontprovider;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.os.CancellationSignal;

/**
 * Stand-in for the core library's font provider query helper.
 */
public final class ResolverQueries {
    private ResolverQueries() {
    }

    public static Cursor query(ContentResolver resolver, Uri uri, String[] projection, String selection, String[] selectionArgs,
            String sortOrder, CancellationSignal cancel) {
        return resolver.query(uri, projection, selection, selectionArgs, sortOrder, cancel);
    }
}
