/* Stand-in for a message class of the ad library (outside code), on the protolite runtime: the remote config: clears and edits of the preference stores. */
package messages;

import protolite.AbstractProtoList;
import protolite.ProtoList;
import protolite.ProtoMessage;

public final class AdUpdate extends ProtoMessage {
    public static final AdUpdate DEFAULT_INSTANCE = new AdUpdate();
    public int flags;
    public boolean clearInternal;
    public boolean clearSdk;
    public ProtoList<AdEdit> sdkEdits = new AbstractProtoList<>();
    public ProtoList<AdEdit> internalEdits = new AbstractProtoList<>();
    public boolean updateRemset;

    @Override
    protected String fields() {
        return "#flags clearInternal:0 clearSdk:1 sdkEdits=AdEdit internalEdits=AdEdit updateRemset:2";
    }
}
