package entries;

import org.json.JSONObject;

/**
 * Stand-in for the billing library's entry parsed from one JSON object of a product's offer list
 * (MediationAdapter type 21). Only the constructor is called; it keeps the object.
 */
public final class MenuEntry {

    public final JSONObject json;

    public MenuEntry(JSONObject json) {
        this.json = json;
    }
}
