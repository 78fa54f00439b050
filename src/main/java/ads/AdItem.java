/*
 * Turns one indexed entry of an AdData's parallel lists into a single immutable ad record.
 */
package ads;

import messages.AdData;
import messages.AdExtra;
import protolite.IntArray;

public final class AdItem {
    public final String body;
    public final int count;
    public final String clickUrl;
    public final String iconUrl;
    public final String imageUrl;
    public final String title;
    public final String sourceId;
    public final boolean hasVideo;
    public final String icon;
    public final String ctaText;

    /**
     * Reads slot i from every text and URL list, so each must hold at least i+1 entries; hasVideo
     * and sourceId are shared by all items built from the same data.
     */
    public AdItem(AdData data, int i) {
        IntArray countList;
        title = (String) data.titles.get(i);
        body = (String) data.bodies.get(i);
        ctaText = (String) data.ctaTexts.get(i);
        iconUrl = (String) data.iconUrls.get(i);
        imageUrl = (String) data.imageUrls.get(i);
        clickUrl = (String) data.clickUrls.get(i);
        countList = data.counts;
        // Counts may be shorter than the other lists: with two counts and i = 3 the count falls
        // back to 0.
        count = (countList.size > i) ? countList.getInt(i) : 0;
        hasVideo = data.hasVideo;
        sourceId = data.sourceId;
        AdExtra extra;
        // With no extras at all, AdExtra.DEFAULT_INSTANCE supplies the icon. Otherwise extras must cover
        // index i.
        if (data.extras.size() == 0) {
        	extra = AdExtra.DEFAULT_INSTANCE;
        } else {
            extra = (AdExtra) data.extras.get(i);
        }
        icon = extra.icon;
    }
}
