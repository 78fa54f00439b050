/* Stand-in for a missing part of the ad library merged into this app, written from its callers: the base of the
 * banner styles (PromoMode); usesScreenType tells whether the style follows the screen type. */
package ads;

public abstract class ModeBase {
    public final boolean usesScreenType;

    public ModeBase(boolean usesScreenType) {
        this.usesScreenType = usesScreenType;
    }
}
