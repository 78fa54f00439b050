package ads;

import sdk.AdListener;

/**
 * Both failed and loaded start false. The listener is fixed for this state.
 */
public final class LoadState {
    public boolean failed;
    public boolean loaded;
    public final AdListener listener;

    public LoadState(AdListener listener) {
        this.listener = listener;
    }
}
