/* Stand-in for the camera library's aspect-ratio strategy (the library is not available here). */
package strategy;

/** The preferred aspect ratio of the frames, width : height. */
public final class ImageStrategy {
    /** 4:3. */
    public static final ImageStrategy DEFAULT = new ImageStrategy(4, 3);

    public final int ratioWidth;
    public final int ratioHeight;

    public ImageStrategy(int ratioWidth, int ratioHeight) {
        this.ratioWidth = ratioWidth;
        this.ratioHeight = ratioHeight;
    }
}
