/* Stand-in for a missing part of the ad library merged into this app, written from its callers: the colour
 * scheme of a banner and its action button (ViewFactory.colorSchemes holds the schemes, in this constructor's
 * order). */
package ads;

public final class AdStyle {
    public final int startColor;
    public final int endColor;
    public final int labelColor;
    public final int fillColor;
    public final int pressedColor;
    public final int borderColor;
    public final int textColor;
    public final int iconColor;

    /** The default scheme: the first of ViewFactory.colorSchemes. */
    public AdStyle() {
        this(0xFF444444, 0xFF111111, 0xFFEEEEEE, 0xFF45BBD3, 0xFF3DA6BA, 0xFFFFFFFF, 0xFFFFFFFF, 0xFF58A802);
    }

    public AdStyle(int startColor, int endColor, int labelColor, int fillColor, int pressedColor, int borderColor,
            int textColor, int iconColor) {
        this.startColor = startColor;
        this.endColor = endColor;
        this.labelColor = labelColor;
        this.fillColor = fillColor;
        this.pressedColor = pressedColor;
        this.borderColor = borderColor;
        this.textColor = textColor;
        this.iconColor = iconColor;
    }
}
