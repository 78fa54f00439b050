/* Stand-in for the protobuf-lite message runtime (outside code): a repeated field. */
package protolite;

import java.util.List;

public interface ProtoList<E> extends List<E> {
}
