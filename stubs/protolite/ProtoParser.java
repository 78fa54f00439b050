/* Stand-in for the protobuf-lite message runtime (outside code): a message parser. */
package protolite;

public interface ProtoParser {
    ProtoMessage parse(byte[] bytes) throws ProtoParseException;
}
