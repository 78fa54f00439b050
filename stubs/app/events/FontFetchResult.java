/* Stand-in for the core library's font fetch result (outside code, not available here). */
package app.events;

import fontprovider.FontEntry;

/**
 * Stand-in for the core library's font fetch result: status (0 found, 1 wrong certificates) and
 * the fonts the provider returned.
 */
public final class FontFetchResult {
    public final int statusCode;
    public final FontEntry[] fonts;

    public FontFetchResult(int statusCode, FontEntry[] fonts) {
        this.statusCode = statusCode;
        this.fonts = fonts;
    }
}
