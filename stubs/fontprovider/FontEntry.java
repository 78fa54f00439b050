/* Stand-in for the core library's downloadable font file (outside code, not available here). */
package fontprovider;

import android.net.Uri;

/**
 * Stand-in for the core library's downloadable font file: where to read it and how it is styled.
 */
public final class FontEntry {
    public final Uri uri;
    public final int ttcIndex;
    public final int weight;
    public final boolean italic;
    public final int resultCode;

    public FontEntry(Uri uri, int ttcIndex, int weight, boolean italic, int resultCode) {
        this.uri = uri;
        this.ttcIndex = ttcIndex;
        this.weight = weight;
        this.italic = italic;
        this.resultCode = resultCode;
    }
}
