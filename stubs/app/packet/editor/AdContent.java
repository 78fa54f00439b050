/* Stand-in for a missing part of the ad library merged into this app (banners), written from its callers: the four
 * parts of a one-app banner row: title, text, image URL and click listener. */
package app.packet.editor;

public final class AdContent {
    public final Object title;
    public final Object text;
    public final Object imageUrl;
    public final Object clickListener;

    public AdContent(Object title, Object text, Object imageUrl, Object clickListener) {
        this.title = title;
        this.text = text;
        this.imageUrl = imageUrl;
        this.clickListener = clickListener;
    }
}
