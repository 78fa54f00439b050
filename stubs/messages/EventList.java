/* Stand-in for a message class of the ad library (outside code), on the protolite runtime: the interstitial triggers of the remote config. */
package messages;

import protolite.AbstractProtoList;
import protolite.ProtoList;
import protolite.ProtoMessage;

public final class EventList extends ProtoMessage {
    public static final EventList DEFAULT_INSTANCE = new EventList();
    public ProtoList<EventMessage> d = new AbstractProtoList<>();

    @Override
    protected String fields() {
        return "d=EventMessage";
    }
}
