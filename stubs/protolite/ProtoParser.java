/* Stand-in for the protobuf-lite message runtime (outside code): a message parser. */
package protolite;

import com.google.protobuf.InvalidProtocolBufferException;

public interface ProtoParser {
    ProtoMessage parse(byte[] bytes) throws InvalidProtocolBufferException;
}
