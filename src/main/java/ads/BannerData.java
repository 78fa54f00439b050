/*
 * Pairs a fetched AdData response with the ImageLoader whose cache holds it.
 */
package ads;

import messages.AdData;

public final class BannerData {
    public final ImageLoader owner;
    public final AdData response;

    public BannerData(ImageLoader owner, AdData response) {
        this.owner = owner;
        this.response = response;
    }
}
