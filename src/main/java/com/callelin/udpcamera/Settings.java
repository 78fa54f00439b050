/*
 * Holds the app settings (destination endpoint, frame size and the list of packet fields) and
 * moves them to and from SharedPreferences. loadPreferences reads every key with a default, then
 * parses the packetFields JSON string with the AppContext helpers into ImageField objects.
 * savePreferences writes the same keys back, serializing the field list with JsonWriter under the
 * same packetFields key that loadPreferences reads.
 */
package com.callelin.udpcamera;

import android.content.SharedPreferences;

import address.Endpoint;

import ads.JsonWriter;

import common.AppContext;

import config.AppSettings;

import framesize.ResourceIdHolder;

import packet.ImageField;

import app.packet.editor.ItemStore;

import java.util.Vector;

public class Settings extends AppSettings {

    public Endpoint destination;           // destination (receiver) IP address and port
    public ResourceIdHolder frameSize;                  // image (frame) width and height in pixels
    public ItemStore packetConfig;    // list of fields within packet/UDP datagram


    @Override
    public final void loadPreferences(final SharedPreferences preferences) {
        // destination
        destination = new Endpoint(2);
        // Trimming comes first, so a stored value of only spaces also falls back to the default
        // host; the port is read without any range check.
        destination.host = preferences.getString("destIpAddress", "192.168.0.7").trim();
        if (destination.host.isEmpty()) {       // empty after trim()
            destination.host = "192.168.0.7";
        }
        destination.port = preferences.getInt("destPort", 8081);

        // frame size
        frameSize = new ResourceIdHolder();
        frameSize.width = preferences.getInt("width", 320);
        frameSize.height = preferences.getInt("height", 240);

        // packet/UDP datagram fields
        packetConfig = new ItemStore(6);
        // Used only when the key is absent: one img_data field with the arguments jpeg and 80.
        final String default_json = "{" +
                "\"packetFields\": [" +
                    "{\"command\": \"img_data\", \"arguments\": [\"jpeg\", \"80\"]}" +
                "]" +
            "}";
        String json = preferences.getString("packetFields", default_json);
        String rootElements[] = AppContext.splitElements( AppContext.unwrapObject(json) );
        // A missing packetFields entry yields "[]", which leaves the field list empty.
        String field_list = AppContext.lookupValue(rootElements, "packetFields", "[]");
        String fields[] = AppContext.splitElements(AppContext.unwrapArray(field_list));
        ((Vector) packetConfig.items).clear();
        for (String elem : fields) {
            String obj[] = AppContext.splitElements( AppContext.unwrapObject(elem) );
            // A field without a command gets "" and one without arguments gets an empty list; it
            // is still added.
            String command_name = AppContext.lookupValue(obj, "command", "");
            String args_array = AppContext.lookupValue(obj, "arguments", "[]");
            String args[] = AppContext.splitElements( AppContext.unwrapArray(args_array) );
            Vector<String> argumentList = new Vector<>();
            for (String s : args) {
                // Only non-empty arguments are trimmed and unquoted. Null or empty ones still pass
                // through unescapeValue and are added, so argument positions are kept.
                if (s != null && ! s.isEmpty()) {
                    s = s.trim();
                    // Example: an element arriving as "80" in quotes becomes 80 before unescaping.
                    if (s.startsWith("\"") && s.endsWith("\"")) {
                        s = s.substring(1, s.length() - 1);    // "0.0" -> 0.0
                    }
                }
                s = AppContext.unescapeValue(s);
                argumentList.add(s);
            }
            ((Vector) packetConfig.items).add(new ImageField(command_name, argumentList));
        }
    }

    /**
     * Expects destination, frameSize and packetConfig to be set, that is, loadPreferences has run;
     * otherwise the first access throws NullPointerException.
     */
    @Override
    public final void savePreferences(final SharedPreferences.Editor editor) {
        // destination
        editor.putString("destIpAddress", destination.host);
        editor.putInt("destPort", destination.port);

        // frame size
        editor.putInt("width", frameSize.width);
        editor.putInt("height", frameSize.height);

        // packet fields
        final JsonWriter composer = new JsonWriter(1);
        // Written under the packetFields key so the next loadPreferences finds the list at the key
        // it looks up.
        composer.appendField((Vector) packetConfig.items, "packetFields");
        final String field_list = composer.format();
        editor.putString("packetFields", field_list);
    }
}
