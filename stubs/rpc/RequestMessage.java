/* Stand-in for a message class of the ad library (outside code), on the protolite runtime: the request envelope: name and serialized body. */
package rpc;

import protolite.MessageBuilder;
import com.google.protobuf.ByteString;
import protolite.ProtoMessage;

public final class RequestMessage extends ProtoMessage {
    public static final RequestMessage DEFAULT_INSTANCE = new RequestMessage();
    public int bitField;
    public String name = "";
    public ByteString body = ByteString.EMPTY;

    @Override
    protected String fields() {
        return "#bitField name:1 body:2";
    }

    @Override
    protected MessageBuilder newBuilderFor(ProtoMessage copy) {
        return new RequestBuilderProto(copy);
    }
}
