/*
 * Base for the content of a dialog shown in a DialogHost. The constructor makes a light-themed
 * context from the host's activity, subclasses build the view and name their kind, and the
 * lifecycle hooks do nothing by default. The host owns the closed state: close and dismissOnce
 * both read it. wrapInLayout is a separate static helper that frames a content view with a styled
 * border or rounded corners and pads it according to screen size.
 */
package ads;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import app.support.Registry;
import app.support.UiUtil;
import config.AdStyle;


public abstract class DialogController {
    public final DialogHost host;
    public final ContextThemeWrapper themedContext;
    /**
     * Set once DISMISSED has been dispatched and never cleared, so later dismissOnce calls do
     * nothing.
     */
    public boolean dismissed;

    public DialogController(DialogHost host) {
        this.host = host;
        Activity activity = host.getActivity();
        this.themedContext = new ContextThemeWrapper(activity, android.R.style.Theme_DeviceDefault_Light);
        // Runs the subclass override before the subclass's own constructor body, so an override
        // must not depend on subclass fields.
        getKind();
    }

    public abstract View createView(Bundle bundle, Bundle state);

    public abstract String getKind();

    /**
     * Also true for subclasses of InterstitialDialog.
     */
    public boolean isInterstitial() {
        return this instanceof InterstitialDialog;
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onShow() {
    }

    public boolean isCancelable() {
        return false;
    }

    public View createHeader() {
        return null;
    }

    public void onSaveState(Bundle bundle) {
    }

    public boolean onBackPressed() {
        return false;
    }

    public void onDestroy() {
    }

    public final boolean isHostClosed() {
        return this.host.isClosed();
    }

    public final Activity getHostActivity() {
        return this.host.getActivity();
    }

    /**
     * Reads the ad id from the host's arguments under "aid" and gives -1 when the key is absent.
     */
    public static int getAdId(DialogHost dialogHost) {
        return dialogHost.getArguments().getInt("aid", -1);
    }

    /**
     * Sends DISMISSED at most once per controller, and only once the host is closing.
     */
    public static void dismissOnce(DialogController dialogController) {
        if (!dialogController.dismissed && dialogController.isHostClosed()) {
            dialogController.dismissed = true;
            RequestIds.dispatch(getAdId(dialogController.host), AdEvent.DISMISSED);
        }
    }

    public void close() {
        DialogHost dialogHost = this.host;
        // Skips the host call when the host is already closed, so a second close does not close it
        // again.
        if (!dialogHost.isClosed()) {
            dialogHost.close();
        }
    }

    public static RelativeLayout wrapInLayout(View view) {
        AdStyle adStyle;
        GradientDrawable gradientDrawable;
        Drawable drawable;
        FrameLayout frameLayout;
        GradientDrawable fillDrawable;
        // The minimum width is 288 units converted by OverlayCache.toPixels; the same conversion
        // sizes the border, corner radius and padding below.
        view.setMinimumWidth(OverlayCache.toPixels(288.0f));
        view.getContext();
        adStyle = (AdStyle) AdPreferences.get().style;
        int pixels = 0;
        // A null or NONE style skips the border and moves on to rounding the view's own background
        // instead.
        if (adStyle == null || adStyle == AdStyle.NONE) {
            frameLayout = null;
        } else {
            view.getContext();
            int borderColor = AdPreferences.get().borderColor;
            int borderWidth = OverlayCache.toPixels(adStyle.width);
            ViewGroup.MarginLayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            // Margins equal to the stroke width keep the content inside the border. For example,
            // an 8-pixel border gets 8-pixel margins and a corner radius of 2.
            layoutParams.setMargins(borderWidth, borderWidth, borderWidth, borderWidth);
            gradientDrawable = new GradientDrawable();
            gradientDrawable.setStroke(borderWidth, borderColor);
            gradientDrawable.setCornerRadius(((float) borderWidth) / 4.0f);
            FrameLayout borderLayout = new FrameLayout(view.getContext());
            Registry.get().getClass();
            borderLayout.setBackground(gradientDrawable);
            borderLayout.addView(view, layoutParams);
            frameLayout = borderLayout;
        }
        if (frameLayout != null) {
            view = frameLayout;
        } else {
            drawable = view.getBackground();
            // For a layered background, only the first layer is examined.
            if (drawable instanceof LayerDrawable) {
                LayerDrawable layerDrawable = (LayerDrawable) drawable;
                if (layerDrawable.getNumberOfLayers() > 0) {
                    drawable = layerDrawable.getDrawable(0);
                }
            }
            // A plain colour is replaced by a GradientDrawable of the same colour, since
            // ColorDrawable has no corner radius. If the colour came from a layer, the new fill
            // replaces the whole layered background.
            if (drawable instanceof ColorDrawable) {
                fillDrawable = new GradientDrawable();
                fillDrawable.setColor(((ColorDrawable) drawable).getColor());
                Registry.get().getClass();
                view.setBackground(fillDrawable);
                drawable = fillDrawable;
            }
            if (drawable instanceof GradientDrawable) {
                ((GradientDrawable) drawable).setCornerRadius((float) OverlayCache.toPixels(2.0f));
            }
        }
        Resources resources = view.getContext().getResources();
        // Padding depends on the screen: 32 on a large screen, 16 when the smallest width is at
        // least 360dp, and 8 otherwise. For example, a 320dp phone gets 8.
        if (UiUtil.isLargeScreen(view.getContext())) {
            pixels = 32;
        } else if (resources.getConfiguration().smallestScreenWidthDp >= 360) {
            pixels = 16;
        } else {
            pixels = 8;
        }
        int padding = OverlayCache.toPixels((float) pixels);
        // The padding goes on the container returned by AlertDispatcher, not on the framed view.
        RelativeLayout wrapInContainer = AlertDispatcher.wrapInContainer(view, null);
        wrapInContainer.setPadding(padding, padding, padding, padding);
        return wrapInContainer;
    }
}
