/*
 * Keeps one copied packet field as a class name plus JSON text in a process-wide singleton, and
 * turns that text into a new ImageField on each paste, so pasted fields never share an argument
 * list.
 */
package session;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Vector;

import packet.ImageField;

/**
 * The packet editor's clipboard: a copied field is kept as its class name and JSON text, and each
 * paste rebuilds a new field from it.
 */
public final class FieldClipboard {
    private static final FieldClipboard INSTANCE = new FieldClipboard();

    public String className;
    public String content;

    public static FieldClipboard getInstance() {
        return INSTANCE;
    }

    /** A new ImageField built from the copied JSON, or null when nothing was copied. */
    public synchronized Object getContent() {
        // Only a copied ImageField is rebuilt; no copy, or any other class name, gives null.
        if (content == null || !ImageField.class.getCanonicalName().equals(className)) {
            return null;
        }
        try {
            JSONObject json = new JSONObject(content);
            JSONArray arguments = json.getJSONArray("arguments");
            Vector<String> args = new Vector<>();
            for (int i = 0; i < arguments.length(); i++) {
                args.add(arguments.getString(i));
            }
            return new ImageField(json.getString("command"), args);
        } catch (Exception e) {
            return null;
        }
    }
}
