/* Stand-in for a message class of the ad library (outside code), on the protolite runtime: the answer to a conversion event. */
package proto;

import protolite.ProtoMessage;

public final class SendAppEvent extends ProtoMessage {
    public static final SendAppEvent DEFAULT_INSTANCE = new SendAppEvent();

    @Override
    protected String fields() {
        return "";
    }
}
