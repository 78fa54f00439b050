/* Stand-in for the protobuf-lite message runtime (outside code): a repeated field of messages or strings;
 * adding to it needs a mutable copy (isMutable). */
package protolite;

import java.util.AbstractList;
import java.util.ArrayList;

public class AbstractProtoList<E> extends AbstractList<E> implements ProtoList<E> {
    public boolean isMutable;
    private final ArrayList<E> items;

    /**
     * Starts immutable, so add, set and remove throw until mutableCopy; protobuf-lite's
     * AbstractProtobufList starts mutable from its no-argument constructor.
     */
    public AbstractProtoList() {
        this(new ArrayList<>(), false);
    }

    AbstractProtoList(ArrayList<E> items, boolean mutable) {
        this.items = items;
        isMutable = mutable;
    }

    AbstractProtoList<E> mutableCopy() {
        return new AbstractProtoList<>(new ArrayList<>(this), true);
    }

    final void checkMutable() {
        if (!isMutable) {
            throw new UnsupportedOperationException();
        }
    }

    @Override
    public E get(int index) {
        return items.get(index);
    }

    @Override
    public int size() {
        return items.size();
    }

    @Override
    public void add(int index, E element) {
        checkMutable();
        items.add(index, element);
    }

    @Override
    public E set(int index, E element) {
        checkMutable();
        return items.set(index, element);
    }

    @Override
    public E remove(int index) {
        checkMutable();
        return items.remove(index);
    }
}
