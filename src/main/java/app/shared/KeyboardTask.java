/*
 * Asks the input method manager to show the soft keyboard for the given input.
 */
package app.shared;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/** Mode 22 opens the soft keyboard on the given input. */
public final class KeyboardTask implements Runnable {
    public final EditText input;
    public final int mode;

    public KeyboardTask(EditText input, int mode) {
        this.input = input;
        this.mode = mode;
    }

    @Override
    public final void run() {
        InputMethodManager imm = (InputMethodManager) input.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // SHOW_IMPLICIT is a request the system may decline, and the input generally needs focus;
        // the boolean result is ignored.
        imm.showSoftInput(input, InputMethodManager.SHOW_IMPLICIT);
    }
}
