/* Stand-in for the core library's font file entry of an XML font family (outside code, not available here). */
package fontresources;

/**
 * Stand-in for the core library's font file entry of an XML font family.
 */
public final class FontFamilyEntry {
    public final String path;
    public final int weight;
    public final boolean italic;
    public final int resourceId;

    /**
     * Unlike the core library's entry, no variation settings or ttc index are kept.
     */
    public FontFamilyEntry(String path, int weight, boolean italic, int resourceId) {
        this.path = path;
        this.weight = weight;
        this.italic = italic;
        this.resourceId = resourceId;
    }
}
