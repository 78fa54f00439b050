/*
 * Reads a small subset of JSON by text splitting, not by full parsing. The expected order is
 * unwrapObject or unwrapArray, then splitElements on the inside, then lookupValue for a key, then
 * unescapeValue on a string value. Strings are tracked with their backslash escapes so that quoted
 * commas, colons and brackets are not treated as structure. It also holds the language list and a
 * view-swapping helper.
 */
package common;

/**
 * App-wide values and the small JSON reader that Settings uses: a JSON text is taken apart into
 * its top-level elements, which are looked up by key.
 */
public final class AppContext {

    /** The language keys the settings offer: the default (system) key, then language codes. */
    public static String[] languageList;

    /** "{ ... }" without its braces. */
    public static String unwrapObject(String json) {
        return unwrap(json, '{', '}');
    }

    /** "[ ... ]" without its brackets. */
    public static String unwrapArray(String json) {
        return unwrap(json, '[', ']');
    }

    private static String unwrap(String json, char open, char close) {
        String s = json.trim();
        // Strips only when both ends match, so "{" and "[1" come back unchanged (apart from
        // trimming).
        if (s.length() >= 2 && s.charAt(0) == open && s.charAt(s.length() - 1) == close) {
            s = s.substring(1, s.length() - 1);
        }
        return s;
    }

    /**
     * The comma-separated elements of an object's or array's inside, trimmed; commas inside
     * strings, objects and arrays do not split. An empty text gives one empty element.
     */
    public static String[] splitElements(String json) {
        java.util.Vector<String> elements = new java.util.Vector<String>();
        int depth = 0;
        boolean inString = false;
        // start marks where the current element begins.
        int start = 0;
        for (int i = 0; i < json.length(); i++) {
            char c = json.charAt(i);
            if (inString) {
                // A backslash skips the next character, so an escaped quote does not end the
                // string.
                if (c == '\\') {
                    i++;
                } else if (c == '"') {
                    inString = false;
                }
            } else if (c == '"') {
                inString = true;
            } else if (c == '{' || c == '[') {
                // Depth only counts brackets and does not check that they pair up; only commas at
                // depth 0 split.
                depth++;
            } else if (c == '}' || c == ']') {
                depth--;
            } else if (c == ',' && depth == 0) {
                elements.add(json.substring(start, i).trim());
                start = i + 1;
            }
        }
        // The last element is always added, so "" gives one empty element and a trailing comma
        // gives an empty last element. For example, "a":1,"b":[2,3] gives "a":1 and "b":[2,3].
        elements.add(json.substring(start).trim());
        return elements.toArray(new String[0]);
    }

    /**
     * The value of the element "key": value, or def when there is none. A string value is given
     * without its quotes; objects, arrays and numbers as written.
     */
    public static String lookupValue(String[] elements, String key, String def) {
        for (String element : elements) {
            // Elements with no colon outside a string, such as array items, are skipped.
            int colon = keyEnd(element);
            if (colon < 0) {
                continue;
            }
            String name = element.substring(0, colon).trim();
            // Quotes are removed only when both are present, so an unquoted key matches too.
            if (name.length() >= 2 && name.startsWith("\"") && name.endsWith("\"")) {
                name = name.substring(1, name.length() - 1);
            }
            if (!name.equals(key)) {
                continue;
            }
            String value = element.substring(colon + 1).trim();
            // The value is unquoted but still escaped; if a key appears twice, the first element
            // wins. For example, "host": "x" looked up by host gives x.
            if (value.length() >= 2 && value.startsWith("\"") && value.endsWith("\"")) {
                value = value.substring(1, value.length() - 1);
            }
            return value;
        }
        return def;
    }

    // The index of the colon after the element's key, -1 if there is none.
    private static int keyEnd(String element) {
        boolean inString = false;
        for (int i = 0; i < element.length(); i++) {
            char c = element.charAt(i);
            if (inString) {
                if (c == '\\') {
                    i++;
                } else if (c == '"') {
                    inString = false;
                }
            } else if (c == '"') {
                inString = true;
            } else if (c == ':') {
                return i;
            }
        }
        return -1;
    }

    /** Undoes the escaping of a JSON string's inside (\\ \" \/ \b \f \n \r \t \\uXXXX). */
    public static String unescapeValue(String value) {
        if (value == null || value.indexOf('\\') < 0) {
            return value;
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            // A lone backslash at the very end is copied as it is.
            if (c != '\\' || i + 1 >= value.length()) {
                sb.append(c);
                continue;
            }
            char e = value.charAt(++i);
            switch (e) {
                case 'b': sb.append('\b'); break;
                case 'f': sb.append('\f'); break;
                case 'n': sb.append('\n'); break;
                case 'r': sb.append('\r'); break;
                case 't': sb.append('\t'); break;
                case 'u':
                    if (i + 4 < value.length()) {
                        sb.append((char) Integer.parseInt(value.substring(i + 1, i + 5), 16));
                        i += 4;
                        break;
                    }
                    sb.append(e);
                    break;
                // Covers \\, \" and \/ by keeping the character after the backslash.
                default: sb.append(e); break;
            }
        }
        return sb.toString();
    }

    /** Puts neu where old is: same parent, index and layout parameters. */
    public static void replaceView(android.view.View old, android.view.View neu) {
        // old must be attached to a ViewGroup parent.
        android.view.ViewGroup parent = (android.view.ViewGroup) old.getParent();
        int index = parent.indexOfChild(old);
        // Removing first keeps index pointing at the same slot, and neu reuses old's layout
        // parameters.
        parent.removeViewAt(index);
        parent.addView(neu, index, old.getLayoutParams());
    }
}
