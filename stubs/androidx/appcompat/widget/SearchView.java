/* Stand-in for the app-compat search view (outside code, not available here). */
package androidx.appcompat.widget;

import android.content.Context;
import android.widget.EditText;
import android.widget.LinearLayout;

import app.packet.editor.SearchEditorActionListener;

/**
 * Stand-in for the app-compat search view: a query field whose editor action submits the query
 * to the listener.
 */
public class SearchView extends LinearLayout {
    public interface OnQueryTextListener {
        boolean onQueryTextSubmit(String query);
    }

    public final EditText queryText;
    public OnQueryTextListener listener;

    public SearchView(Context context) {
        super(context);
        queryText = new EditText(context);
        queryText.setSingleLine(true);
        queryText.setOnEditorActionListener(new SearchEditorActionListener(this));
        addView(queryText);
    }

    /** Submits the query unless it is empty. */
    public void o() {
        String query = queryText.getText().toString();
        // The listener's return value is ignored here; in app-compat, false or no listener also
        // hides the keyboard.
        if (!query.trim().isEmpty() && listener != null) {
            listener.onQueryTextSubmit(query);
        }
    }
}
