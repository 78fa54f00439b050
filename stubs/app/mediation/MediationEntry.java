/* Stand-in for a missing part of the ad library merged into this app (mediation), written from its callers: one adapter of a
 * mediation config; it loads when its adapter class can be created. */
package app.mediation;

import app.packet.editor.AdapterHolder;
import app.proto.AdapterConfig;
import com.google.protobuf.ByteString;

public final class MediationEntry {
    /** How long a shown adapter has to report before it counts as failed. */
    public final long timeout = 10000L;
    public final Mediator mediator;
    public final AdapterConfig config;
    public MediationState state = MediationState.LOADING;
    public Class<?> source;
    public AdapterHolder adapter;

    public MediationEntry(Mediator mediator, AdapterConfig config) {
        this.mediator = mediator;
        this.config = config;
    }

    public final boolean load() {
        try {
            source = Class.forName(config.className);
            adapter = new AdapterHolder(source.getDeclaredConstructor().newInstance(), config.className);
            state = MediationState.LOADED;
            return true;
        } catch (ReflectiveOperationException | RuntimeException | LinkageError e) {
            state = MediationState.FAILED;
            return false;
        }
    }

    public final void onResult(MediationResult result) {
        state = MediationState.FAILED;
        EventStore.getInstance().setResponse(mediator.owner.adId, ByteString.EMPTY, result.code);
    }

    public final void destroy() {
        state = MediationState.DESTROYED;
    }
}
