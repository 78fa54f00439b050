/*
 * A Runnable that sets an EditText's selection, clamping both ends to the text's length when it
 * runs, so it can be posted after the text has changed.
 */
package app.events;

import android.widget.EditText;

/** Mode 1 selects start..end of the input's text, bounded by the text present when it runs. */
public final class SelectTextTask implements Runnable {
    public final EditText input;
    public final int start;
    public final int end;
    public final int mode;

    public SelectTextTask(EditText input, int start, int end, int mode) {
        this.input = input;
        this.start = start;
        this.end = end;
        this.mode = mode;
    }

    @Override
    public final void run() {
        int length = input.getText().length();
        // For example, with text "abc", start 1 and end 10, the selection becomes 1..3.
        input.setSelection(Math.min(start, length), Math.min(end, length));
    }
}
