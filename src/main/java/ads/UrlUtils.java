/*
 * Reads and writes argument 0 of an ImageField's argument list, treating a missing argument as the
 * empty string. It also holds two helpers for ad links: one opens a URL and one reads a single
 * query parameter.
 */
package ads;

import packet.ImageField;

/**
 * Argument 0 of a packet field: the text, the hex digits, the data type or the image format; and
 * the ad library's query parameters.
 */
public final class UrlUtils {
    private UrlUtils() {
    }

    /** Argument 0, or "" when the field has none. */
    public static String getFieldValue(ImageField field) {
        return field.args.isEmpty() ? "" : (String) field.args.get(0);
    }

    /** Sets argument 0, adding it when the field has none. */
    public static void setFieldValue(ImageField field, String value) {
        if (field.args.isEmpty()) {
            // The list grows only when it is empty; otherwise set replaces just the first argument
            // and leaves the later ones in place.
            field.args.add(value);
        } else {
            field.args.set(0, value);
        }
    }

    /** The ad library's: opens an ad page's link outside the app; true when an app took it. */
    public static boolean openUrl(android.content.Context context, String url, InterstitialOptions options) {
        // options is not read here, and LinkOpener always gets 0 as its third argument.
        return links.LinkOpener.open(context, url, 0);
    }

    /** The ad library's: the value of a parameter in a query string ("as=1&x=2"), null if absent. */
    public static String getParam(String query, String name) {
        for (String pair : query.split("&")) {
            int equals = pair.indexOf('=');
            // A pair with no "=" is a key with an empty value. Keys and values are
            // percent-decoded, and the first matching pair wins, so getParam("x&x=2", "x") gives
            // "".
            String key = equals < 0 ? pair : pair.substring(0, equals);
            if (android.net.Uri.decode(key).equals(name)) {
                return equals < 0 ? "" : android.net.Uri.decode(pair.substring(equals + 1));
            }
        }
        return null;
    }
}
