/*
 * Builds JSON-like object text. appendField adds "name": value pairs to one shared buffer,
 * separated by ", ", and escapes each value through appendValue. format wraps the buffer in braces
 * and removes spaces that are not needed. appendParam writes query-style pairs into the same
 * buffer. toString returns the raw buffer only in mode 0.
 */
package ads;

import java.io.Serializable;
import java.lang.reflect.Array;
import java.util.Collection;

public final class JsonWriter
{
    public final StringBuilder buffer;
    /**
     * Only toString reads this: mode 0 returns the raw buffer, and any other value falls back to
     * Object.toString.
     */
    public final int mode;

    public JsonWriter(int mode) {
        this.mode = mode;
        this.buffer = mode != 1? new StringBuilder(): new StringBuilder();
    }

    /**
     * Strings are escaped and wrapped in quotes. Any other value is written through its toString,
     * so numbers and booleans come out bare.
     */
    public static void appendValue(Object value, StringBuilder builder) {
        if (value instanceof String) {
            // The backslash is replaced first, so backslashes added by the later replacements are
            // not doubled again. For example, a\b becomes a\\b, and / becomes \/.
            String escaped = ((String) value)
                    .replace("\\", "\\\\")
                    .replace("\b", "\\b")
                    .replace("\f", "\\f")
                    .replace("\n", "\\n")
                    .replace("\r", "\\r")
                    .replace("\t", "\\t")
                    .replace("\"", "\\\"")
                    .replace("/", "\\/");
            StringBuilder escapedBuilder = new StringBuilder();
            char[] chars = escaped.toCharArray();
            int len = chars.length;
            for (int i = 0; i < len; i++) {
                char c = chars[i];
                if (c > 127) {
                    String hex = Integer.toHexString(c).toUpperCase();
                    escapedBuilder.append("\\u" + ("0000" + hex).substring(hex.length()));
                } else {
                    escapedBuilder.append(c);
                }
            }
            String result = escapedBuilder.toString();
            builder.append("\"");
            builder.append(result);
            builder.append("\"");
        } else {
            builder.append(value.toString());
        }
    }

    /**
     * Name and value are appended as given, with no escaping.
     */
    public final void appendParam(String name, String value) {
        buffer.append("&").append(name).append("=").append(value);
    }

    /**
     * A comma goes before every field except the first. Arrays of any element type are read by
     * reflection, and collections are written in iteration order. The trailing ", " is trimmed
     * only when there are elements, so an empty one gives "[  ]". format later shrinks that to
     * "[]".
     */
    public final void appendField(Serializable value, String name) {
        StringBuilder buffer = this.buffer;
        if (buffer.length() > 0) {
            buffer.append(", ");
        }

        buffer.append("\"");
        buffer.append(name);
        buffer.append("\": ");

        if (value == null) {
            buffer.append("null");
        } else if (value.getClass().isArray()) {
            buffer.append("[ ");

            int arrayLength = Array.getLength(value);
            for (int i = 0; i < arrayLength; i++) {
                appendValue(Array.get(value, i), buffer);
                buffer.append(", ");
            }
            if (arrayLength > 0) {
                buffer.setLength(buffer.length() - 2);
            }
            buffer.append(" ]");
        } else if (value instanceof Collection) {
            buffer.append("[ ");
            for (Object item : (Collection<?>) value) {
                appendValue(item, buffer);
                buffer.append(", ");
            }
            if (!((Collection<?>) value).isEmpty()) {
                buffer.setLength(buffer.length() - 2);
            }
            buffer.append(" ]");
        } else {
            appendValue(value, buffer);
        }
    }

    /**
     * For the buffer "a": 1, "b": [ 2, 3 ], the result is {"a": 1, "b": [2, 3]}. Spaces after ':'
     * and ',' survive. The spaces after '{' and '[' and before ']' and '}' are dropped. Newlines
     * outside strings are removed as well.
     */
    public final String format() {
        String json = "{ " + buffer.toString() + " }";
        StringBuilder sb = new StringBuilder();
        boolean insideString = false;
        boolean lastWasColon = false;
        boolean lastWasComma = false;
        boolean escaped = false;

        // spaces outside strings are kept only right after ':' or ','
        for (char c : json.toCharArray()) {
            switch (c) {
                case '\n':
                    if (insideString) {
                        sb.append(c);
                    }
                    continue;
                case '"':
                    // An escaped quote (\") does not end the string.
                    if (!escaped) {
                        insideString = !insideString;
                    }
                    break;
                case ' ':
                    if (!insideString && !lastWasColon && !lastWasComma) {
                        continue;
                    }
                    lastWasColon = false;
                    lastWasComma = false;
                    break;
                case ':':
                    if (!insideString) {
                        lastWasColon = true;
                    }
                    break;
                case ',':
                    if (!insideString) {
                        lastWasComma = true;
                    }
                    break;
                default:
                    lastWasColon = false;
                    break;
            }
            sb.append(c);
            // The flag is true only right after an unescaped backslash inside a string. Because of
            // this, \\ cancels itself and a following quote still closes the string.
            escaped = insideString && c == '\\' && !escaped;
        }

        return sb.toString();
    }

    @Override
    public final String toString() {
        switch (mode) {
            case 0:
                return buffer.toString();
            default:
                return super.toString();
        }
    }
}
