/* Stand-in for the core library's XML font family (outside code, not available here). */
package fontresources;

/**
 * Stand-in for the core library's XML font family: its font file entries.
 */
public final class FontFamily {
    public final FontFamilyEntry[] entries;

    public FontFamily(FontFamilyEntry[] entries) {
        this.entries = entries;
    }
}
