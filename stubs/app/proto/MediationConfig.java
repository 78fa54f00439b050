/* Stand-in for a message class of the ad library (outside code), on the protolite runtime: the mediation config: adapters and their weights. */
package app.proto;

import protolite.AbstractProtoList;
import protolite.FloatArray;
import protolite.ProtoList;
import protolite.ProtoMessage;

public final class MediationConfig extends ProtoMessage {
    public static final MediationConfig DEFAULT_INSTANCE = new MediationConfig();
    public ProtoList<AdapterConfig> adapters = new AbstractProtoList<>();
    public FloatArray weights = new FloatArray();

    @Override
    protected String fields() {
        return "adapters=AdapterConfig weights=float";
    }
}
