/*
 * Holds a packet field's type and its argument strings. toString writes them as {"command":
 * <type>, "arguments": [<arg>, ...]}, with each value written by JsonWriter.appendValue.
 */
package packet;

import ads.JsonWriter;

import java.util.Vector;

/**
 * One field of the UDP packet: its type ("command", e.g. img_data) and its arguments. toString()
 * gives the JSON object that Settings saves and the clipboard holds.
 */
public final class ImageField {

    public String type;
    public Vector<String> args;

    public ImageField(String type, Vector<String> args) {
        this.type = type;
        this.args = args;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("{\"command\": ");
        JsonWriter.appendValue(type, sb);
        sb.append(", \"arguments\": [");
        // ", " goes only between arguments, so an empty list gives "arguments": [].
        for (int i = 0; i < args.size(); i++) {
            if (i > 0) {
                sb.append(", ");
            }
            JsonWriter.appendValue(args.get(i), sb);
        }
        return sb.append("]}").toString();
    }
}
