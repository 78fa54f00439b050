/* Stand-in for the protobuf-lite message runtime (outside code): the parser of one message type. */
package protolite;

import com.google.protobuf.InvalidProtocolBufferException;

public final class ProtoParserFactory implements ProtoParser {
    public final ProtoMessage defaultInstance;

    public ProtoParserFactory(ProtoMessage defaultInstance) {
        this.defaultInstance = defaultInstance;
    }

    @Override
    public ProtoMessage parse(byte[] bytes) throws InvalidProtocolBufferException {
        return ProtoMessage.parseFrom(defaultInstance, bytes);
    }
}
