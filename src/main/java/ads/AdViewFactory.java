/*
 * Builds one banner ad view from fixed options and the size it must fill. createAd sorts the size
 * into a class and picks a layout provider and flags from it. It packs the option fields into one
 * tracking number and looks up localized left and right labels. It hands these, with a click
 * listener, to the provider to build the layout. It returns the layout together with an encoded
 * click-parameter string.
 */
package ads;

import android.content.Context;
import android.content.res.Resources;
import android.widget.RelativeLayout;

import app.packet.editor.BannerAdHandle;
import admanager.AdRequestData;

public final class AdViewFactory extends BannerRenderer {

    /**
     * Indexed by config.type, so type must be 0 to 3.
     */
    public static final int[] leftLabels = new int[]{0, 1, 2, 3};

    /**
     * Indexed by config.theme, so theme must be 0 to 2.
     */
    public static final int[] rightLabels = new int[]{23, 4, 24};

    public final AdOptions config;
    public final Context context;

    public AdViewFactory(Context context, AdOptions config) {
        this.context = context;
        this.config = config;
    }

    @Override
    public final BannerAdHandle createAd(int width, int height) {
        int size = BannerRenderer.classifySize(width, height);

        int flags;
        LayoutFactory adProvider;
        // Size class 2 forces the banner layout and flags 7; any other class except 3 takes flags
        // from config and uses them to index textStyles.
        switch (size) {
            case 3:
                // No ad for this size
                return null;
            case 2:
                adProvider = ViewFactory.bannerStyle;
                flags = 7;
                break;
            default:
                flags = config.flags;
                adProvider = ViewFactory.textStyles[flags];
                break;
        }

        // Encode all information for click logging into one integer value
        int trackingId =
                config.screenType + 128 * config.type + 16 * flags + 1024 * config.theme;

        AdRequestData adId = config.adId;

        // Click listener to call when user clicks on a banner
        BannerClickListener clickListener = new BannerClickListener(this, adId, trackingId);
        AdStyle adStyle = ViewFactory.colorSchemes[config.screenType];

        // Determine which ad texts to use
        Resources resources = context.getResources();
        // The device locale's language code chooses which translation Texts returns for each label
        // id.
        String language = resources.getConfiguration().locale.getLanguage();
        String leftLabel = Texts.get(language, leftLabels[config.type]);
        String rightLabel = Texts.get(language, rightLabels[config.theme]);

        ActionButton slot = new ActionButton(leftLabel, rightLabel, adStyle, width, height, clickListener);

        RelativeLayout layout = adProvider.createLayout(context, slot);

        // Build the click parameter string
        JsonWriter writer = new JsonWriter(0);
        writer.appendParam("bt", String.valueOf(trackingId));
        // The id and tag parameters are written only when an ad id exists, and the tag only when
        // AdUtil yields one.
        if (adId != null) {
            writer.appendParam("id", String.valueOf(adId.id));
            String tag = AdUtil.toTag(config.customAnalytics);
            if (tag != null) {
                writer.appendParam("tag", tag);
            }
        }
        return new BannerAdHandle(21, layout, writer.toString());
    }

}
