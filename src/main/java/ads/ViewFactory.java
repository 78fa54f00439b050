/*
 * Builds ad row views in code from static helpers. buildRow takes a caller-made icon and
 * drawables, reads the image, title, text and click listener from the loader's callback, and lays
 * them out as a clickable area beside a right-pinned button. The other helpers make a filled
 * vector icon, darken a color, wrap a layout with a click listener, and style action buttons.
 * Static tables hold fourteen color schemes and four layout factories, plus single banner and
 * promo defaults; nothing else keeps state between calls.
 */
package ads;

import android.content.Context;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.PathShape;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.packet.editor.AdContent;
import app.packet.editor.IndexedClickListener;
import app.packet.editor.ItemStore;
import app.support.ImageLoader;
import app.support.Registry;
import app.support.TextLabel;

/**
 * Helper class for creating views.
 */
public abstract class ViewFactory {

    /**
     * Draws on an 88 by 88 grid that PathShape scales to the drawable's bounds, with intrinsic
     * size toPixels(44). The shapes are an arch of outer radius 22 and inner radius 14 around
     * (44,24), a box from y 24 to 88 with bottom corners of radius 5, and a triangle at (32,40),
     * (32,73), (61,56.5). The inner arch and the triangle wind against their outer shapes, so the
     * default non-zero fill leaves them hollow.
     */
    public static ShapeDrawable createIcon(int color, DensityHelper densityHelper) {
        Path path = new Path();
        RectF rect = new RectF();

        path.moveTo(0, 24f);
        rect.set(22f, 2f, 66f, 46f);
        path.arcTo(rect, 180, 180);

        path.moveTo(88f, 24f);
        rect.set(78f, 78f, 88f, 88f);
        path.arcTo(rect, 0, 90);
        rect.set(0, 78f, 10f, 88f);
        path.arcTo(rect, 90f, 90f);
        path.lineTo(0, 24f);
        path.close();

        rect.set(30f, 10, 58, 38);
        path.arcTo(rect, 0, -180);
        path.close();

        path.moveTo(32, 40);
        path.lineTo(32, 73);
        path.lineTo(61, 56.5f);

        path.close();

        ShapeDrawable shapeDrawable = new ShapeDrawable(new PathShape(path, 88f, 88f));
        shapeDrawable.setIntrinsicHeight(densityHelper.toPixels(44));
        shapeDrawable.setIntrinsicWidth(densityHelper.toPixels(44));
        shapeDrawable.getPaint().setColor(color);
        return shapeDrawable;
    }

    /**
     * Scales each channel to two thirds, rounding down, and forces full opacity, so the input
     * alpha is dropped. Each channel is multiplied in place, so fractional bits spill into the
     * channel below and the mask clears them. The largest product, 0x1FE0000, fits an int.
     * Example: 0x3366CC gives 0x22, 0x44 and 0x88, so 0xFF224488.
     */
    public static int darken(int color) {
        int red = (color & 0xFF0000) * 2 / 3;
        int green = (color & 0xFF00) * 2 / 3;
        int blue = (color & 0xFF) * 2 / 3;
        return 0xFF000000 | (red & 0xFF0000) | (green & 0xFF00) | (blue & 0xFF);
    }

    /**
     * Builds a row with an image and a title over a description on the left, and an exit button
     * pinned right. The casts require info.title and info.text to be Strings, info.imageUrl the
     * String handed to ImageLoader, and info.clickListener a View.OnClickListener; otherwise a
     * ClassCastException is thrown.
     */
    public static RelativeLayout buildRow(Context context, AdLoader buttonHolder,
            DensityHelper densityHelper, AdStyle adStyle,
            ShapeDrawable icon, Drawable buttonDrawable, int reserveBorderWidth, int reservePaddingPx,
            int buttonBorderPx, boolean bigLabel, boolean bold, Drawable cardDrawable) {
        // Every size goes through toPixels so the row scales with densityHelper. The image is a 42
        // square and the button height starts from 50.
        int paddingPx = densityHelper.toPixels(4);
        int imageMarginPx = densityHelper.toPixels(8);
        int buttonHeight = densityHelper.toPixels(50);
        int imageSize = densityHelper.toPixels(42);

        // Clickable part of ad
        LinearLayout clickablePart = new LinearLayout(context);
        clickablePart.setOrientation(LinearLayout.HORIZONTAL);
        clickablePart.setPadding(paddingPx, paddingPx, paddingPx, paddingPx);

        ImageView imageView = new ImageView(context);
        AdContent info = buttonHolder.callback;
        ImageLoader.getInstance().displayImage(imageView, (String) info.imageUrl);
        LinearLayout.LayoutParams imageLayoutParams = new LinearLayout.LayoutParams(imageSize, imageSize);
        imageLayoutParams.gravity = Gravity.CENTER_VERTICAL;
        imageLayoutParams.rightMargin = imageMarginPx;

        // Layout for description
        TextLabel titleLabel = new TextLabel(context);
        titleLabel.setMaxLines(1);
        if (bold) {
            titleLabel.setTypeface(titleLabel.getTypeface(), Typeface.BOLD);
        }
        titleLabel.setText((String) info.title);
        // bigLabel shrinks both title and description by 3 (16 to 13 and 13 to 10) while letting
        // the description use two lines instead of one.
        titleLabel.setTextSize((bigLabel ? 13.0f : 16.0f) * densityHelper.density);
        titleLabel.setTextColor(adStyle.labelColor);

        TextLabel descriptionLabel = new TextLabel(context);
        descriptionLabel.setMaxLines(bigLabel ? 2 : 1);
        descriptionLabel.setText((String) info.text);
        descriptionLabel.setTextSize((bigLabel ? 10.0f : 13.0f) * densityHelper.density);
        descriptionLabel.setTextColor(adStyle.labelColor);

        LinearLayout textLayout = new LinearLayout(context);
        textLayout.setOrientation(LinearLayout.VERTICAL);
        textLayout.addView(titleLabel);
        textLayout.addView(descriptionLabel);

        LinearLayout.LayoutParams textLayoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        textLayoutParams.gravity = Gravity.CENTER_VERTICAL;
        clickablePart.addView(imageView, imageLayoutParams);
        clickablePart.addView(textLayout, textLayoutParams);

        RelativeLayout.LayoutParams clickablePartLayoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        // Keeps the clickable part from running under the button, which is pinned right over this
        // same reserved width.
        clickablePartLayoutParams.rightMargin = reserveBorderWidth;

        // Button part of ad
        int buttonPadding = buttonBorderPx * 2;
        String systemLanguage = context.getResources().getConfiguration().locale.getLanguage();
        TextView revealButton = new TextView(context);
        revealButton.setText(Texts.get(systemLanguage, 0x17));
        revealButton.setTextSize(densityHelper.density * 16.0f);
        revealButton.setTextColor(adStyle.textColor);
        revealButton.setMaxLines(1);
        // Starts GONE and so takes no space. The clickable part's IndexedClickListener receives it
        // together with the exit container.
        revealButton.setVisibility(View.GONE);
        revealButton.setPadding(densityHelper.toPixels(16), 0, densityHelper.toPixels(8), 0);

        ImageView exitButtonImage = new ImageView(context);
        exitButtonImage.setImageDrawable(icon);
        exitButtonImage.setPadding(reservePaddingPx, reservePaddingPx, reservePaddingPx, reservePaddingPx);
        // Width and height each lose twice the border. With the buttonBorderPx margins set below,
        // the button's width while revealButton is GONE adds back up to reserveBorderWidth before
        // any padding from buttonDrawable. For example, 60 px reserved with a 2 px border gives a
        // 56 px image plus 2 + 2 px of margin.
        LinearLayout.LayoutParams exitButtonLayoutParams = new LinearLayout.LayoutParams(
                reserveBorderWidth - buttonPadding,
                buttonHeight - buttonPadding);
        exitButtonImage.setLayoutParams(exitButtonLayoutParams);

        LinearLayout exitButton = new LinearLayout(context);
        exitButton.setOrientation(LinearLayout.HORIZONTAL);
        exitButton.setGravity(Gravity.CENTER_VERTICAL);
        exitButton.addView(revealButton);
        exitButton.addView(exitButtonImage);
        ItemStore exitView = new ItemStore(exitButton);

        clickablePart.setOnClickListener(new IndexedClickListener(1, revealButton, exitView));

        // Clicks on the button go to the ad's own listener, and clicks elsewhere in the row go to
        // the IndexedClickListener set above.
        exitButton.setOnClickListener((View.OnClickListener) info.clickListener);

        Registry.get();
        exitButton.setBackground(buttonDrawable);

        // Passed as the height argument: WRAP_CONTENT when a border is drawn, otherwise
        // MATCH_PARENT so the button fills the row's height.
        int exitButtonWidth = buttonBorderPx > 0
                ? RelativeLayout.LayoutParams.WRAP_CONTENT
                : RelativeLayout.LayoutParams.MATCH_PARENT;
        RelativeLayout.LayoutParams exitButtonParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                exitButtonWidth);
        exitButtonParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        exitButtonParams.addRule(RelativeLayout.CENTER_VERTICAL);
        exitButtonParams.leftMargin = buttonBorderPx;
        exitButtonParams.rightMargin = buttonBorderPx;

        // Two horizontally arranged elements
        RelativeLayout twobuttons = new RelativeLayout(context);
        Registry.get();
        // cardDrawable backs the whole row, beneath both the clickable part and the button.
        twobuttons.setBackground(cardDrawable);
        twobuttons.addView(clickablePart, clickablePartLayoutParams);
        twobuttons.addView(exitButton, exitButtonParams);
        return twobuttons;
    }

    /**
     * Puts buttonLayout inside a new RelativeLayout that it fills. buttonLayout gets a
     * ViewAnchorClickListener holding the advertise button, the explanation, the wrapper and an
     * ItemStore of the wrapper. Callers must add the returned wrapper to their layout, since
     * buttonLayout now has a parent and cannot be added elsewhere.
     */
    public static RelativeLayout wrapClickable(LinearLayout buttonLayout,
            TextLabel explanation, TextView advertiseButton) {
        RelativeLayout relativeLayout = new RelativeLayout(buttonLayout.getContext());
        relativeLayout.addView(buttonLayout,
                new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.MATCH_PARENT,
                        RelativeLayout.LayoutParams.MATCH_PARENT));
        ItemStore exitView = new ItemStore(relativeLayout);
        buttonLayout.setOnClickListener(new ViewAnchorClickListener(
                advertiseButton, explanation, relativeLayout, exitView));
        return relativeLayout;
    }

    /**
     * Copies the slot's text, text color and click listener onto the view, and sets bold, centered
     * text of at most two lines. slot.style must be non-null.
     */
    public static void styleButton(TextView buttonView, ActionButton slot) {
        buttonView.setMaxLines(2);
        buttonView.setGravity(Gravity.CENTER);
        buttonView.setTextColor(slot.style.textColor);
        buttonView.setText(slot.text);
        buttonView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        buttonView.setOnClickListener(slot.clickListener);
    }

    /**
     * Fourteen schemes of eight ARGB colors each, passed in AdStyle's constructor order. Every
     * value is opaque except the sixth of the fourth scheme, which is 0x00000000 and so fully
     * transparent.
     */
    public static final AdStyle[] colorSchemes = {
            new AdStyle(0xFF444444, 0xFF111111, 0xFFEEEEEE, 0xFF45BBD3, 0xFF3DA6BA, 0xFFFFFFFF, 0xFFFFFFFF, 0xFF58A802),
            new AdStyle(0xFFFFFFFF, 0xFFEEEEEE, 0xFF333333, 0xFF45BBD3, 0xFF3DA6BA, 0xFFFFFFFF, 0xFFFFFFFF, 0xFF58A802),
            new AdStyle(0xFFD8D8D8, 0xFFD8D8D8, 0xFF333333, 0xFF58A802, 0xFF58A802, 0xFFFFFFFF, 0xFFFFFFFF, 0xFF58A802),
            new AdStyle(0xFF363636, 0xFF363636, 0xFFFFFFFF, 0xFF0096D5, 0xFF0096D5, 0x00000000, 0xFFFFFFFF, 0xFFFF6E03),
            new AdStyle(0xFF0096D5, 0xFF0096D5, 0xFFFFFFFF, 0xFFD55500, 0xFFD55500, 0xFFFFFFFF, 0xFFFFFFFF, 0xFF58A802),
            new AdStyle(0xFFFFFFFF, 0xFFFFFFFF, 0xFF000000, 0xFF58A802, 0xFF58A802, 0xFFFFFFFF, 0xFFFFFFFF, 0xFFFF6E03),
            new AdStyle(0xFFFF7A00, 0xFFDF6C02, 0xFFFFFFFF, 0xFFE1004C, 0xFFE1004C, 0xFFFFFFFF, 0xFFFFFFFF, 0xFFFFCA00),
            new AdStyle(0xFFA66F00, 0xFFBF8F30, 0xFFFFFFFF, 0xFFFFAA00, 0xFFFFAA00, 0xFFFFFFFF, 0xFFFFFFFF, 0xFFFFD073),
            new AdStyle(0xFFA60C00, 0xFFBF3A30, 0xFFFFFFFF, 0xFFFF1300, 0xFFFF1300, 0xFFFFFFFF, 0xFFFFFFFF, 0xFFC15A52),
            new AdStyle(0xFF007F16, 0xFF259238, 0xFFFFFFFF, 0xFF0D6E1E, 0xFF0D6E1E, 0xFFFFFFFF, 0xFFFFFFFF, 0xFF38E156),
            new AdStyle(0xFF1744A2, 0xFF2C4478, 0xFFFFFFFF, 0xFF072667, 0xFF072667, 0xFFFFFFFF, 0xFFFFFFFF, 0xFF6687CD),
            new AdStyle(0xFF430567, 0xFF5A2878, 0xFFFFFFFF, 0xFF6C10A2, 0xFF6C10A2, 0xFFFFFFFF, 0xFFFFFFFF, 0xFFA460CD),
            new AdStyle(0xFFE5E5E5, 0xFFC8C7C7, 0xFF424142, 0xFFFFFFFF, 0xFFFFFFFF, 0xFFFFFFFF, 0xFF424142, 0xFFCECECE),
            new AdStyle(0xFFFFFFFF, 0xFFFFFFFF, 0xFF424142, 0xFFF2EFE5, 0xFFF2EFE5, 0xFFB9AA99, 0xFF424142, 0xFFE6E2D4),
    };

    /**
     * The two TextAdRenderer entries differ by typeface and three float factors. The trailing
     * comments give each entry's index.
     */
    public static final LayoutFactory[] textStyles = {
            new TextAdRenderer(Typeface.DEFAULT, 1 / 3f, 1f, 1.0f), // 0
            new TextAdRenderer(Typeface.SERIF, 3 / 10f, 1 / 2f, 1.5f), // 1
            new Tracker(28, null), // 2
            new BannerAdProvider(0, 0), // 3
    };

    public static final Tracker bannerStyle = new Tracker(29, null);

    public static final int[] styleIds = new int[]{
            3
    };

    public final static PromoMode defaultStyle = new PromoMode(4, null);
}
