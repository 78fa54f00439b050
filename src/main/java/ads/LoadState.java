package ads;

import api.AdCallback;

/**
 * Both clicked and loaded start false. The listener is fixed for this state.
 */
public final class LoadState {
    public boolean clicked;
    public boolean loaded;
    public final AdCallback listener;

    public LoadState(AdCallback listener) {
        this.listener = listener;
    }
}
