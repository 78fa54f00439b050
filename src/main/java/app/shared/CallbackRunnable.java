/*
 * Runs the wrapped Action when executed as a Runnable. Modes 0, 1 and 2 call it directly, and any
 * other mode checks it for null first, so only those other modes tolerate a missing delegate.
 */
package app.shared;

import camera.Action;

public final class CallbackRunnable implements Runnable {
    public final Action delegate;
    public final int mode;

    public CallbackRunnable(Action delegate, int mode) {
        this.mode = mode;
        this.delegate = delegate;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                delegate.execute();
                break;
            case 1:
                delegate.execute();
                break;
            case 2:
                delegate.execute();
                break;
            default:
                if (delegate != null) {
                    delegate.execute();
                }
                break;
        }
    }

}
