/*
 * Treats every editor action from a text field, whatever its action id or key event, as a call to
 * the SearchView's o() and reports it handled.
 */
package app.packet.editor;

import android.view.KeyEvent;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;

public final class SearchEditorActionListener implements TextView.OnEditorActionListener {
    public final SearchView searchView;

    public SearchEditorActionListener(SearchView searchView) {
        this.searchView = searchView;
    }

    @Override
    public final boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
        this.searchView.o();
        // Returning true tells the TextView the action was consumed.
        return true;
    }
}
