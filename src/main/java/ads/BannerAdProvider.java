/*
 * Implements several provider and callback interfaces in one class, with the variant field
 * choosing what compute and get return. The static helpers build offer settings from stored
 * preferences and decide whether an offer may be shown now. That decision is based on consent,
 * readiness, time since the last offer and a random draw. recordOffer stores the show time that
 * the next check reads. createLayout builds a vertical banner with a label, a styled button and a
 * striped, curved background.
 */
package ads;

import android.content.Context;
import android.util.Base64;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import drawable.ButtonBackground;
import eventstore.Defaults;
import persistence.EventStoreLimits;
import executor.ExecutorWrapper;
import messages.OfferConfig;
import observer.Observer;
import protolite.MessageBuilder;
import sdk.Reporter;
import sdk.ValueHolder;
import app.support.BackgroundTask;
import app.support.MarketUtil;
import app.support.PackageVersions;
import app.support.PrefsEditor;
import app.support.AppBrainPrefs;
import app.support.PrefsStore;
import app.support.Registry;
import app.support.TextLabel;
import app.support.ValueProvider;
import clock.Clock;

import java.security.SecureRandom;
import java.util.concurrent.Executors;

public final class BannerAdProvider implements LayoutFactory, ValueHolder, ValueProvider, Observer, Reporter {
    /**
     * Selects the branch taken by compute and get; the no-argument constructor uses 23.
     */
    public int variant;

    public BannerAdProvider() {
        this(23);
    }

    public BannerAdProvider(int variant) {
        this.variant = variant;
    }

    /**
     * Maps hint 1, 8 and 9 to the same variant and every other hint to 0; the second argument is
     * not read.
     */
    public BannerAdProvider(int screenSizeHint, int __ignore__) {
        this(
                screenSizeHint == 1 ? 1 : (screenSizeHint != 8 ? (screenSizeHint != 9 ? 0 : 9) : 8));
    }

    public static OfferConfig buildOfferConfig(int defaultTimeout, String configKey,
                                           String probabilityKey) {
        AdPrefs prefs = AdPrefsHolder.prefs;
        // The stored value is in seconds and becomes milliseconds, e.g. default 60 with nothing
        // stored gives an expiry of 60000.
        long timeout = AdPrefs.getInt(configKey, defaultTimeout) * 1000L;
        double probability = AdPrefs.getDouble(probabilityKey, 1.0d);
        MessageBuilder builder = OfferConfig.DEFAULT_INSTANCE.createBuilder();
        builder.copyOnWrite();
        OfferConfig offer = (OfferConfig) builder.instance;
        // Bit 1 marks expiry as set and bit 2 marks probability as set.
        offer.bitField |= 1;
        offer.expiry = timeout;
        builder.copyOnWrite();
        OfferConfig updatedOffer = (OfferConfig) builder.instance;
        updatedOffer.bitField |= 2;
        updatedOffer.probability = probability;
        return (OfferConfig) builder.build();
    }

    public static void styleButton(TextView button, ActionButton slot, DensityHelper dimens) {
        AdStyle style = slot.style;
        // One dp of shadow and half a dp of border width, both scaled by the helper's density.
        int shadowRadius = dimens.toPixels(1.0f);
        float halfDip = dimens.dpToFloat(0.5f);
        ButtonBackground buttonBg =
                Registry.createButtonBackground(style.fillColor, style.pressedColor, style.borderColor,
                        shadowRadius, halfDip);
        Registry.get();
        button.setBackground(buttonBg);
        ViewFactory.styleButton(button, slot);
        // Text size, padding (8 dp sideways, 4 dp vertically) and a 96 dp minimum width all scale
        // with density.
        button.setTextSize(dimens.density * 12.0f);
        button.setPadding(dimens.toPixels(8.0f), dimens.toPixels(4.0f), dimens.toPixels(8.0f),
                dimens.toPixels(4.0f));
        button.setMinWidth(dimens.toPixels(96.0f));
    }

    public static boolean shouldShow(String prefKey, OfferConfig config) {
        // Without consent or a ready library, nothing is shown regardless of config.
        if (!Flags.current.consentGiven() || !AdUtil.isReady()) {
            return false;
        }
        // A null config skips both the time throttle and the random draw.
        if (config == null) {
            return true;
        }
        AdPrefs prefs = AdPrefsHolder.prefs;
        PrefsStore sdkPrefs = AppBrainPrefs.instance.getSdkPrefs();
        long lastTime = sdkPrefs.getLong(prefKey, 0L);
        long now = System.currentTimeMillis();
        // A stored time ahead of the clock is cleared and the check falls through to the random
        // draw rather than refusing.
        if (lastTime > now) {
            // Stored time lies in the future, reset it
            PrefsEditor editor = new PrefsEditor(sdkPrefs);
            editor.putLong(prefKey, 0L);
            AppBrainPrefs.applyEdit(editor);
        } else if (lastTime > now - config.expiry) {
            // Shown too recently
            return false;
        }
        // Probability 1.0 always passes since Math.random is below 1, and 0 never does.
        if (Math.random() < config.probability) {
            return true;
        }
        return false;
    }

    @Override
    public final Object compute() {
        switch (variant) {
            // Returns the stored instance id, or creates one from 9 secure random bytes in
            // URL-safe, unwrapped, unpadded Base64 (flags 11) prefixed with "2:" and hands it to a
            // LaunchAppTask.
            case 3:
                AppBrainPrefs prefs = AppBrainPrefs.instance;
                PrefsStore sdkPrefs = prefs.getSdkPrefs();
                String id = sdkPrefs.getString("prefixed_instance_id_key", null);
                if (id == null) {
                    byte[] randomBytes = new byte[9];
                    new SecureRandom().nextBytes(randomBytes);
                    id = "2:" + Base64.encodeToString(randomBytes, 11);
                    BackgroundTask.executeOnPool(new LaunchAppTask(id, 1));
                }
                return id;
            default:
                // Returns the Play Store version code when a market activity is found, otherwise
                // -1.
                return MarketUtil.getMarketActivity(0L) != null
                        ? PackageVersions.getVersionCode("com.android.vending") : -1;
        }
    }

    @Override
    public final void onKeyChanged(String key) {
    }

    /** Variant 2 stands in for the reporter while the library is not started: it only logs. */
    @Override
    public final void report(String event) {
        app.logging.Logger.log("Ad library not started, not reported: " + event);
    }

    /**
     * Synchronized so that, on this instance, the check and the two timestamp writes happen as one
     * step; last_offer_time is the key shouldShow reads on the next call.
     */
    public final synchronized boolean recordOffer(OfferConfig config, long now) {
        boolean show = BannerAdProvider.shouldShow("last_offer_time", config);
        if (show) {
            AdPrefs prefs = AdPrefsHolder.prefs;
            PrefsStore sdkPrefs = AppBrainPrefs.instance.getSdkPrefs();
            PrefsEditor editor = new PrefsEditor(sdkPrefs);
            // last_intload_time takes the caller's now, while last_offer_time takes the current
            // wall clock.
            editor.putLong("last_intload_time", now);
            editor.putLong("last_offer_time", System.currentTimeMillis());
            AppBrainPrefs.applyEdit(editor);
        }
        return show;
    }

    @Override
    public final Object get() {
        switch (variant) {
            case 17:
                return new ExecutorWrapper(Executors.newSingleThreadExecutor());
            case 18:
                return "com.google.android.datatransport.events";
            case 19:
                return Defaults.SCHEMA_VERSION;
            case 20:
                EventStoreLimits limits = EventStoreLimits.DEFAULT;
                // Mirrors a provider contract that forbids null, so a null default fails
                // immediately.
                if (limits == null) {
                    throw new NullPointerException(
                            "Cannot return null from a non-@Nullable @Provides method");
                }
                return limits;
            case 21:
                // Inside case 21 the inner switch always yields Clock(1), and inside default it
                // always yields Clock(0).
                switch (variant) {
                    case 21:
                        return new Clock(1);
                    default:
                        return new Clock(0);
                }
            default:
                switch (variant) {
                    case 21:
                        return new Clock(1);
                    default:
                        return new Clock(0);
                }
        }
    }

    @Override
    public final RelativeLayout createLayout(Context context, ActionButton slot) {
        // Scales against a 320 by 50 reference size.
        DensityHelper dimensions = slot.computeScale(320, 50);
        int margin = dimensions.toPixels(2.0f);
        int padding = dimensions.toPixels(4.0f);
        int buttonHeight = dimensions.toPixels(80.0f);
        // Vertical padding centres the 80 dp button area in the slot, with a floor of 4 dp.
        int height = (slot.height - buttonHeight) / 2;
        if (height <= padding) {
            height = padding;
        }

        // Text label to the top
        TextLabel label = new TextLabel(context);
        label.setMaxLines(1);
        label.setText(slot.text);
        label.setTextSize(dimensions.density * 13.0f);
        AdStyle style = slot.style;
        label.setTextColor(style.textColor);
        label.setGravity(Gravity.CENTER_HORIZONTAL);
        LinearLayout.LayoutParams labelLayoutParam =
                new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        labelLayoutParam.bottomMargin = margin;

        // Button to the bottom
        TextLabel btn1 = new TextLabel(context);
        TextView btn2 = new TextView(context);
        styleButton(btn1, slot, dimensions);
        styleButton(btn2, slot, dimensions);
        LinearLayout.LayoutParams btnLayoutParam =
                new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, 0);
        btnLayoutParam.weight = 1.0f;
        btnLayoutParam.gravity = Gravity.CENTER_HORIZONTAL;

        // Outline Color: a slightly darker fill color when both are equal
        int fillColor = style.fillColor;
        int outlineColor = style.borderColor;
        if (outlineColor == fillColor) {
            // Keeps the alpha and scales each colour channel by 0.95, e.g. 0xFF336699 becomes
            // 0xFF306091.
            outlineColor = ~0xffffff & fillColor
                    | 0xff0000 & (int) ((fillColor & 0xff0000) * 0.95)
                    | 0xff00 & (int) ((fillColor & 0xff00) * 0.95)
                    | (int) ((fillColor & 0xff) * 0.95) & 0xff;
        }

        StripeBackgroundDrawable backgroundDrawable =
                new StripeBackgroundDrawable(fillColor, outlineColor, slot, dimensions);

        LinearLayout wrapper = new LinearLayout(context);
        wrapper.setGravity(Gravity.CENTER);
        wrapper.setOrientation(LinearLayout.VERTICAL);
        Registry.get();
        wrapper.setBackground(backgroundDrawable);
        wrapper.setPadding(padding, height, padding, height);
        wrapper.addView(label, labelLayoutParam);
        wrapper.addView(btn1, btnLayoutParam);

        // btn2 is styled like btn1 and passed here, but it is not added to the wrapper.
        return ViewFactory.wrapClickable(wrapper, btn1, btn2);
    }

}
