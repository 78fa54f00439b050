/*
 * Stand-in for the protobuf-lite message runtime that the ad library was built with (outside code).
 * A message keeps its fields public; its field table (fields()) lists them in field-number order:
 *   "#name"      an int field that holds presence bits (the first holds bits 0-31, the second 32-63),
 *   "name:bit"   a field written only when its presence bit is set,
 *   "name"       a field written when it differs from its default,
 *   "name=Type"  a repeated field of int, long, float, String or a message class of this package,
 *   "name@case"  a oneof value; its case field gives the field number (100 + case), oneofType() the class.
 * Encoding and decoding use the coded streams of com.google.protobuf:protobuf-javalite.
 */
package protolite;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.WireFormat;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

@SuppressWarnings({"unchecked", "rawtypes"})
public abstract class ProtoMessage implements Cloneable {
    private static final ConcurrentHashMap<Class<?>, Entry[]> TABLES = new ConcurrentHashMap<>();

    protected abstract String fields();

    /** The builder type of this message; messages with their own builder class override it. */
    protected MessageBuilder newBuilderFor(ProtoMessage copy) {
        return new MessageBuilder(copy);
    }

    /** Class of a oneof value for the given case. */
    protected Class<?> oneofType(int caseNumber) {
        return null;
    }

    public final MessageBuilder createBuilder() {
        return newBuilderFor(copy());
    }

    public final ProtoMessage getDefaultInstance() {
        try {
            return defaultOf(getClass());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Calls an accessor of a message. */
    public static Object invoke(java.lang.reflect.Method accessor, Object message) {
        try {
            return accessor.invoke(message);
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }

    public final ProtoParser getParser() {
        return new ProtoParserFactory(this);
    }

    // Unlike protobuf-lite's parseFrom, this makes no check for missing required fields before the
    // message is returned.
    public static ProtoMessage parseFrom(ProtoMessage defaultInstance, byte[] bytes) throws InvalidProtocolBufferException {
        ProtoMessage m = defaultInstance.copy();
        m.mergeFrom(bytes);
        m.makeImmutable();
        return m;
    }

    public static ProtoList mutableCopy(ProtoList list) {
        return ((AbstractProtoList) list).mutableCopy();
    }

    public final byte[] toByteArray() {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            CodedOutputStream out = CodedOutputStream.newInstance(bytes);
            writeTo(out);
            out.flush();
            return bytes.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    final ProtoMessage copy() {
        try {
            return (ProtoMessage) clone();
        } catch (CloneNotSupportedException e) {
            throw new IllegalStateException(e);
        }
    }

    final void makeImmutable() {
        try {
            for (Entry e : table()) {
                Object v = e.field.get(this);
                if (v instanceof AbstractProtoList) {
                    ((AbstractProtoList) v).isMutable = false;
                }
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    final void mergeFrom(byte[] bytes) throws InvalidProtocolBufferException {
        try {
            CodedInputStream in = CodedInputStream.newInstance(bytes);
            Entry[] table = table();
            for (int tag; (tag = in.readTag()) != 0; ) {
                int number = WireFormat.getTagFieldNumber(tag);
                Entry e = null;
                for (Entry candidate : table) {
                    if (candidate.number == number || candidate.caseField != null && number > 100) {
                        e = candidate;
                        break;
                    }
                }
                if (e == null) {
                    // Unknown fields are skipped and dropped here, so writeTo never emits them
                    // again; protobuf-lite keeps unknown fields and writes them back when the
                    // message is serialized.
                    in.skipField(tag);
                } else if (e.caseField != null) {
                    Class<?> type = oneofType(number - 100);
                    if (type == null) {
                        in.skipField(tag);
                        continue;
                    }
                    e.caseField.setInt(this, number - 100);
                    e.field.set(this, readMessage(in, type));
                } else if (e.elementType != null) {
                    AbstractProtoList<Object> list = (AbstractProtoList<Object>) e.field.get(this);
                    if (!list.isMutable) {
                        list = list.mutableCopy();
                        e.field.set(this, list);
                    }
                    // Numeric repeated elements are read only in unpacked form, one tag per
                    // element; protobuf parsers also accept the packed, length-delimited form,
                    // which this loop would misread.
                    list.add(readValue(in, e.elementType));
                } else {
                    // A second occurrence of a singular message field replaces the earlier value
                    // here, whereas protobuf merges the two messages.
                    e.field.set(this, readValue(in, e.field.getType()));
                    if (e.bit >= 0) {
                        Field bits = table[0].presence[e.bit / 32];
                        bits.setInt(this, bits.getInt(this) | 1 << (e.bit % 32));
                    }
                }
            }
        } catch (IOException | RuntimeException e) {
            throw new InvalidProtocolBufferException(e.getMessage());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Object readValue(CodedInputStream in, Class<?> type) throws IOException, ReflectiveOperationException {
        if (type == int.class || type == Integer.class) return in.readInt32();
        if (type == long.class || type == Long.class) return in.readInt64();
        if (type == boolean.class) return in.readBool();
        if (type == double.class) return in.readDouble();
        if (type == float.class || type == Float.class) return in.readFloat();
        if (type == String.class) return in.readString();
        if (type == ByteString.class) return ByteString.copyFrom(in.readByteArray());
        if (type.isEnum()) return type.getMethod("forNumber", int.class).invoke(null, in.readInt32());
        return readMessage(in, type);
    }

    private static ProtoMessage readMessage(CodedInputStream in, Class<?> type) throws IOException, ReflectiveOperationException {
        ProtoMessage m = defaultOf(type).copy();
        m.mergeFrom(in.readByteArray());
        m.makeImmutable();
        return m;
    }

    static ProtoMessage defaultOf(Class<?> type) throws ReflectiveOperationException {
        for (Field f : type.getFields()) {
            if (f.getType() == type && java.lang.reflect.Modifier.isStatic(f.getModifiers())) {
                return (ProtoMessage) f.get(null);
            }
        }
        throw new IllegalStateException("no default instance: " + type);
    }

    final void writeTo(CodedOutputStream out) throws IOException {
        try {
            Entry[] table = table();
            for (Entry e : table) {
                Object v = e.field.get(this);
                if (e.caseField != null) {
                    int c = e.caseField.getInt(this);
                    if (c != 0 && v != null) {
                        out.writeByteArray(100 + c, ((ProtoMessage) v).toByteArray());
                    }
                } else if (e.elementType != null) {
                    for (Object item : (List<?>) v) {
                        writeValue(out, e.number, item);
                    }
                } else if (e.bit >= 0 ? (table[0].presence[e.bit / 32].getInt(this) & 1 << (e.bit % 32)) != 0 : !isDefault(v)) {
                    writeValue(out, e.number, v);
                }
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static boolean isDefault(Object v) {
        return v == null || v.equals(0) || v.equals(0L) || v.equals(false) || v.equals(0.0) || v.equals(0f)
                || v.equals("") || v instanceof ByteString && ((ByteString) v).size() == 0;
    }

    private static void writeValue(CodedOutputStream out, int number, Object v) throws IOException {
        if (v == null) return;
        if (v instanceof Integer) out.writeInt32(number, (Integer) v);
        else if (v instanceof Long) out.writeInt64(number, (Long) v);
        else if (v instanceof Boolean) out.writeBool(number, (Boolean) v);
        else if (v instanceof Double) out.writeDouble(number, (Double) v);
        else if (v instanceof Float) out.writeFloat(number, (Float) v);
        else if (v instanceof String) out.writeString(number, (String) v);
        else if (v instanceof ByteString) out.writeByteArray(number, ((ByteString) v).toByteArray());
        else if (v instanceof Enum) {
            try {
                out.writeInt32(number, v.getClass().getField("number").getInt(v));
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        } else out.writeByteArray(number, ((ProtoMessage) v).toByteArray());
    }

    private Entry[] table() {
        Entry[] table = TABLES.get(getClass());
        if (table == null) {
            table = parseTable(getClass(), fields());
            TABLES.put(getClass(), table);
        }
        return table;
    }

    private static Entry[] parseTable(Class<?> type, String spec) {
        try {
            List<Entry> entries = new ArrayList<>();
            List<Field> presence = new ArrayList<>();
            for (String item : spec.trim().split("\\s+")) {
                if (item.startsWith("#")) {
                    presence.add(type.getField(item.substring(1)));
                    continue;
                }
                Entry e = new Entry();
                e.number = entries.size() + 1;
                String name = item;
                int at = item.indexOf('@'), eq = item.indexOf('='), colon = item.indexOf(':');
                if (at > 0) {
                    name = item.substring(0, at);
                    e.caseField = type.getField(item.substring(at + 1));
                } else if (eq > 0) {
                    name = item.substring(0, eq);
                    e.elementType = elementType(type, item.substring(eq + 1));
                } else if (colon > 0) {
                    name = item.substring(0, colon);
                    e.bit = Integer.parseInt(item.substring(colon + 1));
                }
                e.field = type.getField(name);
                entries.add(e);
            }
            Entry[] table = entries.toArray(new Entry[0]);
            if (table.length > 0) {
                table[0].presence = presence.toArray(new Field[0]);
            }
            return table;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Class<?> elementType(Class<?> owner, String name) throws ClassNotFoundException {
        switch (name) {
            case "int": return Integer.class;
            case "long": return Long.class;
            case "float": return Float.class;
            case "String": return String.class;
            default: return Class.forName(name.contains(".") ? name : owner.getPackage().getName() + "." + name);
        }
    }

    private static final class Entry {
        int number;
        int bit = -1;
        Field field;
        Field caseField;
        Class<?> elementType;
        Field[] presence;
    }
}
