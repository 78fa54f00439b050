/* Stand-in for the protobuf-lite message runtime (outside code): a repeated int field. */
package protolite;

import java.util.Arrays;

public final class IntArray extends AbstractProtoList<Integer> {
    public int[] values;
    public int size;

    public IntArray() {
        this(new int[0], 0, false);
    }

    private IntArray(int[] values, int size, boolean mutable) {
        super(null, mutable);
        this.values = values;
        this.size = size;
    }

    @Override
    AbstractProtoList<Integer> mutableCopy() {
        return new IntArray(Arrays.copyOf(values, Math.max(size, 10)), size, true);
    }

    public void ensureIndexInRange(int index) {
        if (index < 0 || index >= size) {
            throw new IndexOutOfBoundsException("Index:" + index + ", Size:" + size);
        }
    }

    public int getInt(int index) {
        ensureIndexInRange(index);
        return values[index];
    }

    /** The weight kept at an index. */
    public int weightOf(int index) {
        return getInt(index);
    }

    public void addInt(int value) {
        checkMutable();
        if (size == values.length) {
            values = Arrays.copyOf(values, size * 3 / 2 + 1);
        }
        values[size++] = value;
    }

    @Override
    public Integer get(int index) {
        return getInt(index);
    }

    @Override
    public int size() {
        return size;
    }

    /**
     * Only appends are allowed here, and any other index throws; protobuf-lite's IntArrayList also
     * inserts at any index within the size, shifting later values.
     */
    @Override
    public void add(int index, Integer element) {
        if (index != size) {
            throw new UnsupportedOperationException();
        }
        addInt(element);
    }
}
