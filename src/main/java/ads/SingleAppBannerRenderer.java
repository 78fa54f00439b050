/*
 * Builds one promotional banner view at a given pixel size. createAd classifies the size and
 * encodes the banner type, slot and ad id into a source id, which the click callback and the
 * returned handle share. For recognised hosts it rewrites the icon URL to carry a size suffix
 * taken from the height. It then builds the layout that the theme's PromoMode.mode selects, with
 * colours from the slot's scheme or fixed values, and wraps every result in a BannerAdHandle.
 */
package ads;

import android.content.Context;
import android.graphics.Path;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.StateListDrawable;
import android.graphics.drawable.shapes.PathShape;
import android.graphics.drawable.shapes.RectShape;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import app.packet.editor.AdContent;
import app.packet.editor.AdContentCallback;
import app.packet.editor.BannerAdHandle;
import app.packet.editor.ItemStore;
import app.support.ImageLoader;
import app.support.Registry;
import app.support.TextLabel;
import app.support.TrustedHosts;
import com.google.android.gms.internal.play_billing.l1_2;
import admanager.AdRequestData;
import drawables.RoundedBackground;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.List;

public final class SingleAppBannerRenderer extends BannerRenderer {

  /**
   * Creates an ad.
   */
  @Override
  public BannerAdHandle createAd(int width, int height) {
    // Size class 2 forces banner type 7 with the default style. Size class 3 yields no ad at all.
    int sizeClass = classifySize(width, height);
    ModeBase style;
    int bannerType;
    switch (sizeClass) {
      case 2:
        bannerType = 7;
        style = ViewFactory.defaultStyle;
        break;
      case 3:
        return null;
      // Size class 1, the only other value, uses the renderer's own format and theme.
      default:
        bannerType = adFormat;
        style = theme;
    }
    // The colour scheme is picked by slot, so slot must be a valid index into
    // ViewFactory.colorSchemes.
    AdStyle styl2 = ViewFactory.colorSchemes[slot];
    
    // Collects the parameters that the source id carries.
    JsonWriter qb = new JsonWriter(0);
    // Example: banner type 7 in slot 2 gives 7000 + 4096 + 2 = 11098.
    qb.appendParam("bt", String.valueOf(bannerType * 1000 + 4096 + slot));
    AdRequestData adId = request.adId;
    // The id and tag are only sent when the request carries an ad id; a null tag is left out.
    if (adId != null) {
      qb.appendParam("id", String.valueOf(adId.id));
      // The analytics tag comes from the request's custom name.
      String tag = AdUtil.toTag(request.customAnalytics);
      if (tag != null) {
        qb.appendParam("tag", tag);
      }
    }
    // The source id is the configured id followed by the encoded parameters, so different banner
    // types and slots give different ids.
    String sourceId = config.sourceId + qb.toString();
    // The callback holds the same sourceId that is returned in the handle.
    AdContent ad = new AdContent(config.ctaText, config.iconUrl, config.body,
        new AdContentCallback(this, sourceId));
    
    // trusted scheme start
    String iconUrl = config.icon;
    
    // Stays null unless the icon URL parses and passes one of the checks below; the URL is
    // rewritten only then.
    URI trustedScheme = null;
    
    List<String> whitelist = TrustedHosts.HOSTS;
    // The icon URL is only rewritten if its path already ends in a size suffix such as "=s96" or
    // "=w64-c", or its host matches one fixed host under "/identicons/", or it ends with a listed
    // host.
    if (iconUrl != null && !iconUrl.isEmpty()) {
      URI uri = null;
      // An unparseable URL leaves uri null, and the icon URL is used unchanged.
      try {
        uri = new URI(iconUrl);
      } catch (URISyntaxException ex) {
        // not a valid URI, so the icon URL is used as it is
      }

      if (uri != null) {
        boolean valid = false;
        // For example "/img=s96-c" and "/img=w64" match, while "/img=x96" and "/img=s96-d" don't.
        if (uri.getPath().matches(".*=(s|w|h)[0-9]+(-c)?$")) {
          valid = true;
        } else if (uri.getHost() != null) {
          if (uri.getHost().endsWith("promo-cdn.example")
              && uri.getPath().startsWith("/identicons/")) {
            valid = true;
          } else {
            // A listed host also matches any longer host that ends with it, such as a subdomain.
            for (String host : whitelist) {
              if (uri.getHost().endsWith(host)) {
                valid = true;
                break;
              }
            }
          }
        }
        if (valid) {
          trustedScheme = uri;
        }
      }
    }
    // trusted scheme end
    

    String iconFetcher = iconUrl;
    // An icon URL that didn't pass the checks, or didn't parse, skips the rewrite and stays as
    // config.icon.
    if (trustedScheme != null) {
      // The requested size is capped at 1600; a height of 2000 asks for 1600.
      int maxSize = height > 1600 ? 1600 : height;
      // Strips any existing size suffix, so "…/img=s96-c" becomes "…/img" before a new suffix is
      // added.
      String path = trustedScheme.getPath().replaceFirst("=(s|w|h)[0-9]+(-c)?$", "");
      try {
        // getPath returns the decoded path, and the seven-argument constructor quotes illegal
        // characters again. The rebuilt URI keeps every other part and loses only the size suffix.
        URI fetcherScheme =
            new URI(
                trustedScheme.getScheme(),
                trustedScheme.getUserInfo(),
                trustedScheme.getHost(),
                trustedScheme.getPort(),
                path,
                trustedScheme.getQuery(),
                trustedScheme.getFragment());
        
        iconFetcher = fetcherScheme.toString();
        
      } catch (URISyntaxException e) {
        // The URI parts come from an already parsed URI, so this path is turned into an unchecked
        // exception.
        throw new IllegalArgumentException(e);
      }
      // A zero or negative height adds no size suffix.
      if (maxSize > 0) {
        
        Object[] objArr = new Object[1];
        objArr[0] = maxSize;
        
        // The suffix is built from maxSize by the format string.
        iconFetcher = iconFetcher + String.format(l1_2.n(3), objArr);
      }
    }
    
    String imageUrl;
    // A path starting with "/" is relative and is resolved against Endpoints.base.
    if (iconFetcher == null || !iconFetcher.startsWith("/")) {
      // Absolute URLs and a null icon pass through unchanged.
      imageUrl = iconFetcher;
    } else {
      // For example "/img.png" becomes Endpoints.base followed by "/img.png".
      imageUrl = Endpoints.base + iconFetcher;
    }
    
    // The loader gets the final image URL, the slot's scheme and the requested size, and each mode
    // below derives its scale from it.
    AdLoader loader = new AdLoader(ad, 
        imageUrl,
        styl2,
        width, 
        height);
    
    Context ctx = context;
    
    // Every mode below assigns the view that the handle returns.
    View list = null;
    
    // The style must be a PromoMode, or this cast throws ClassCastException.
    PromoMode adType = (PromoMode) style;
    
    // Modes 0, 1 and 3 build a row through ViewFactory.buildRow and differ only in the pieces they
    // pass. Mode 2 is a bare image, and any other value builds a vertical card.
    switch (adType.mode) {
      case 0:

        // Density is scaled against a 320×50 reference banner.
        DensityHelper dh = loader.computeScale(320, 50);

        // Mode 0 uses a new AdStyle rather than the slot's scheme, and fixed colours below.
        AdStyle s = new AdStyle();

        // In reference units: a 50dp row, a 4dp inset and a 4dp gap.
        int size = dh.toPixels(50.0f);
        int inset = dh.toPixels(4.0f);
        int gap = dh.toPixels(4.0f);

        // The path draws a downward arrow inside a 38×38 box, scaled to the drawable's bounds.
        Path p = new Path();
        p.moveTo(14.0F, 7.0F);
        p.lineTo(23.0F, 7.0F);
        p.lineTo(23.0F, 19.0F);
        p.lineTo(29.0F, 19.0F);
        p.lineTo(19.0F, 30.0F);
        p.lineTo(9.0F, 19.0F);
        p.lineTo(14.0F, 19.0F);
        p.close();
        // 38×38 is the path's own coordinate box, which PathShape maps onto the bounds, so the
        // 48dp intrinsic size scales the arrow.
        PathShape shape = new PathShape(p, 38.0F, 38.0F);

        ShapeDrawable ic = new ShapeDrawable(shape);
        ic.setIntrinsicHeight(dh.toPixels(48.0f));
        ic.setIntrinsicWidth(dh.toPixels(48.0f));

        // -1 is opaque white (0xFFFFFFFF).
        ic.getPaint().setColor(-1);

        GradientDrawable gradient = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
            new int[]{-14474461, -13421773});

        // Mode 3 passes border colour, fill colour, darkened fill, a 1dp width and 0 in this
        // order; here border and fill share one colour.
        RoundedBackground bg = Registry.rounded(-14653729, -14653729,
            ViewFactory.darken(-14653729), dh.toPixels(1.0f), 0.0f);

        list = ViewFactory.buildRow(ctx, loader, dh, s, ic, bg, size, inset, gap, true, true, gradient);
        break;

      case 1:

        // Mode 1 has a 12dp inset, no gap and a new AdStyle.
        s = new AdStyle();
        dh = loader.computeScale(320, 50);
        size = dh.toPixels(50.0f);
        inset = dh.toPixels(12.0f);
      
        ShapeDrawable icon = ViewFactory.createIcon(-1, dh);
      
        // This shape is only shown while the row is pressed, through the state list.
        ShapeDrawable pressed_shape = new ShapeDrawable(new RectShape());
        // The pressed layer and the background both take their shading from the PromoMode, through
        // factories built with 0 and 1.
        GradientShaderFactory pressed_gradient = new GradientShaderFactory(adType, 0);
        pressed_shape.setShaderFactory(pressed_gradient);
        StateListDrawable active_state = Registry.pressedState(pressed_shape);
      
        ShapeDrawable bg_shape = new ShapeDrawable(new RectShape());
        GradientShaderFactory gradient_background = new GradientShaderFactory(adType, 1);
        bg_shape.setShaderFactory(gradient_background);
      
      
        list = ViewFactory.buildRow(ctx, loader, dh, s, icon, active_state, size, inset, 0, 
            false, true, bg_shape);
        break;

      case 2:
        // No row and no scale here: the view is just the image at imageUrl, and the binder
        // receives the view and the loader.
        list = new ImageView(ctx);
       
        ImageLoader lr = ImageLoader.getInstance();
        ImageClickBinder binder = new ImageClickBinder(adType, (ImageView) list, loader);
        // Starts the load while holding the lock on the shared loader instance.
        synchronized (lr)  {
          lr.loadImage((ImageView) list, imageUrl, binder);
        }
        break;

      case 3:
        dh = loader.computeScale(320, 50);
        // Mode 3 takes all of its colours from the slot's scheme, styl2.
        size = dh.toPixels(60);
        inset = dh.toPixels(12);
        
        s = styl2;
        // The icon takes the scheme's iconColor, where modes 0 and 1 use white.
        icon = ViewFactory.createIcon(styl2.iconColor, dh);
        
        // The darkened fill becomes the rounded background's third colour, as in mode 0.
        int darkerAccentColor = ViewFactory.darken(styl2.fillColor);
        int dp1 = dh.toPixels(1.0f);
        RoundedBackground rounded = Registry.rounded(s.borderColor, s.fillColor, darkerAccentColor, 
            dp1, 0.0f);
        
        gradient = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
            new int[]{styl2.startColor, styl2.endColor});
        
        list = ViewFactory.buildRow(ctx, loader, dh, s, icon, rounded, size, inset, 0, false, 
            false, gradient);
        break;

      default:
        // The default mode builds a vertical card: image, title and a button at the bottom.
        dh = loader.computeScale(100, 200);
      
        // In the 100×200 reference units: a 4dp inset and an 8dp gap.
        inset = dh.toPixels(4);
        gap = dh.toPixels(8);
      
        ImageView img = new ImageView(ctx);
        // The card's image comes from the AdContent, not from the rewritten imageUrl above, which
        // goes only to the loader and to mode 2.
        ImageLoader.getInstance().displayImage(img, (String) ad.imageUrl);
      
        // Example: width 300, height 600 and 50dp = 100px give min(200, 150, 100) = 100.
        size = Math.min(height / 3, Math.min(width / 2, OverlayCache.dpToPx(50.0f)));

        // The image is a square of that size, with a 16dp bottom margin.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(size, size);
        lp.bottomMargin = dh.toPixels(16.0f);
        lp.leftMargin = inset;
        lp.rightMargin = inset;
        lp.topMargin = inset;

        TextLabel title = new TextLabel(ctx);
        title.setText((String) ad.title);
        // A card 90dp wide or narrower allows 5 title lines; a wider card allows 4.
        int mLines = width > OverlayCache.dpToPx(90.0f) ? 4 : 5;
      

        title.setMaxLines(mLines);
        title.setTypeface(Typeface.SANS_SERIF);
        title.setTextSize(dh.density * 16.0F);

        title.setTextColor(styl2.labelColor);
        // 17 is Gravity.CENTER.
        title.setGravity(Gravity.CENTER);

        // -1 is MATCH_PARENT and -2 is WRAP_CONTENT. Weight 1 gives the title the height left
        // over.
        LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        titleParams.leftMargin = inset;
        titleParams.rightMargin = inset;
        titleParams.bottomMargin = gap;
        titleParams.weight = 1.0f;

        // The button row has a fixed height of 60 reference units and is pinned to the bottom.
        LinearLayout.LayoutParams menuParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, dh.toPixels(60.0f));
      
        int mainMenuPadding = dh.toPixels(8.0f);
        ImageView menuImage = new ImageView(ctx);
        icon = ViewFactory.createIcon(styl2.iconColor, dh);
      

        menuImage.setImageDrawable(icon);
        menuImage.setPadding(mainMenuPadding, mainMenuPadding, mainMenuPadding, mainMenuPadding);
      
        rounded = Registry.rounded(styl2.borderColor, styl2.fillColor,
            ViewFactory.darken(styl2.fillColor), dh.toPixels(1.0f), 0.0f);
      
        menuImage.setBackground(rounded);
      
        // Clicking the button runs the ad's own click listener; the card itself gets the margin
        // toggle below.
        menuImage.setOnClickListener((View.OnClickListener) ad.clickListener);

        // The button fills its frame, less the margins set next.
        FrameLayout.LayoutParams menuImageParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        // 80 is Gravity.BOTTOM.
        menuImageParams.gravity = 80;
        menuImageParams.setMargins(inset, gap, inset, inset);

        FrameLayout menuFrameLayout = new FrameLayout(ctx);
        menuFrameLayout.addView(menuImage, menuImageParams);

        menuParams.gravity = 80;

        gradient = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
            new int[]{styl2.startColor, styl2.endColor});

        // The children go in this order: image, title, button frame.
        LinearLayout verticalLL = new LinearLayout(ctx);
        verticalLL.setOrientation(LinearLayout.VERTICAL);
        verticalLL.setGravity(Gravity.CENTER);

        verticalLL.setBackground(gradient);
        verticalLL.addView(img, lp);
        verticalLL.addView(title, titleParams);
        verticalLL.addView(menuFrameLayout, menuParams);

        // This must stay after addView: menuImage only has layout params once it is added. The
        // margins read here are inset, gap, inset and inset.
        final ViewGroup.MarginLayoutParams vParams = (ViewGroup.MarginLayoutParams) menuImage.getLayoutParams();
        int leftMargin;
        int rightMargin;
        int topMargin;
        int bottomMargin;
        leftMargin = vParams.leftMargin;
        rightMargin = vParams.rightMargin;
        topMargin = vParams.topMargin;
        bottomMargin = vParams.bottomMargin;
      
        list = verticalLL;
      
        ItemStore store = new ItemStore(null);
        // The listener gets the original margins so it can change them and put them back.
        verticalLL.setOnClickListener(new ToggleMarginsClickListener(menuImage, store, leftMargin,
            topMargin, rightMargin, bottomMargin));
    }

    // Every mode is returned under type 21. Mode 2 returns a bare ImageView.
    return new BannerAdHandle(21, list, sourceId);
  }

  public final Context context;
  /**
   * Banner type used for size class 1; size class 2 sends 7 instead.
   */
  public final int adFormat;
  /**
   * Index into ViewFactory.colorSchemes; it is also added to the bt value.
   */
  public final int slot;
  /**
   * Declared as ModeBase but set from a PromoMode in the constructor, and createAd casts it back.
   */
  public final ModeBase theme;
  /**
   * Supplies the ad id and the analytics name.
   */
  public final AdOptions request;
  /**
   * Supplies the source id prefix, the ad texts and the icon URL.
   */
  public final AdItem config;

  public SingleAppBannerRenderer(Context context, int adFormat, int slot, PromoMode theme, AdOptions request,
      AdItem config) {
    this.context = context;
    this.adFormat = adFormat;
    this.slot = slot;
    this.theme = theme;
    this.request = request;
    this.config = config;
  }

}
