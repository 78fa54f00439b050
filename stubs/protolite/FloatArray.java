/* Stand-in for the protobuf-lite message runtime (outside code): a repeated float field. */
package protolite;

import java.util.Arrays;

public final class FloatArray extends AbstractProtoList<Float> {
    public float[] values;
    public int size;

    public FloatArray() {
        this(new float[0], 0, false);
    }

    private FloatArray(float[] values, int size, boolean mutable) {
        super(null, mutable);
        this.values = values;
        this.size = size;
    }

    @Override
    AbstractProtoList<Float> mutableCopy() {
        return new FloatArray(Arrays.copyOf(values, Math.max(size, 10)), size, true);
    }

    public void ensureIndexInRange(int index) {
        if (index < 0 || index >= size) {
            throw new IndexOutOfBoundsException("Index:" + index + ", Size:" + size);
        }
    }

    public float getFloat(int index) {
        ensureIndexInRange(index);
        return values[index];
    }

    public void addFloat(float value) {
        checkMutable();
        if (size == values.length) {
            values = Arrays.copyOf(values, size * 3 / 2 + 1);
        }
        values[size++] = value;
    }

    @Override
    public Float get(int index) {
        return getFloat(index);
    }

    @Override
    public int size() {
        return size;
    }

    /**
     * Only appends are allowed here, and any other index throws; protobuf-lite's FloatArrayList
     * also inserts at any index within the size, shifting later values.
     */
    @Override
    public void add(int index, Float element) {
        if (index != size) {
            throw new UnsupportedOperationException();
        }
        addFloat(element);
    }
}
