/* Stand-in for the protobuf-lite message runtime (outside code): a message builder. It writes into instance, which
 * copyOnWrite() replaces by a copy once build() has handed the instance out. */
package protolite;

import com.google.protobuf.InvalidProtocolBufferException;

public class MessageBuilder {
    public ProtoMessage instance;
    private boolean built;

    public MessageBuilder(ProtoMessage instance) {
        this.instance = instance;
    }

    public final void copyOnWrite() {
        if (built) {
            instance = instance.copy();
            built = false;
        }
    }

    /**
     * Skips the required-field check that protobuf-lite's build() makes before returning.
     */
    public final ProtoMessage build() {
        instance.makeImmutable();
        built = true;
        return instance;
    }

    public final MessageBuilder mergeFrom(byte[] bytes) throws InvalidProtocolBufferException {
        copyOnWrite();
        instance.mergeFrom(bytes);
        return this;
    }
}
