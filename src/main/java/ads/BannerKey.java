/*
 * Identifies one banner request by size type, position and tag. It serves as the key for
 * ImageLoader's cache and its map of pending callbacks. The constructor always sets type to
 * AdSize.BANNER, so two keys differ only by position and tag.
 */
package ads;

import messages.AdSize;

public final class BannerKey {
    public final AdSize type;
    public final Integer position;
    public final String tag;

    public BannerKey(Integer position, String tag) {
        this.type = AdSize.BANNER;
        this.position = position;
        this.tag = tag;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Compares exact classes rather than using instanceof. A null position or tag equals only
        // another null.
        if (obj != null && BannerKey.class == obj.getClass()) {
            BannerKey bannerKey = (BannerKey) obj;
            if (this.type != bannerKey.type) {
                return false;
            }
            Integer num = this.position;
            if (num == null ? bannerKey.position != null : !num.equals(bannerKey.position)) {
                return false;
            }
            String str = this.tag;
            String str2 = bannerKey.tag;
            return str != null ? str.equals(str2) : str2 == null;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        AdSize adSize = this.type;
        // Combines the fields with the usual 31 multiplier, counting null as 0, so keys that are
        // equal also hash equally.
        int hashCode = (adSize != null ? adSize.hashCode() : 0) * 31;
        Integer num = this.position;
        int hashCode2 = (hashCode + (num != null ? num.hashCode() : 0)) * 31;
        String str = this.tag;
        return hashCode2 + (str != null ? str.hashCode() : 0);
    }
}
