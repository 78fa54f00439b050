/*
 * Static app-wide state and helpers. These are the ad and billing references, the text colours, a
 * run-once set on INSTANCE, a main-thread check, image preloading, and binding of
 * SettingValueSource values to text fields and drop-downs. It also has wrappers over
 * android.util.Log under one tag, an AdTypeInfo builder, and two resource readers for font
 * families and provider certificates. Text fields and drop-downs read the source once when bound
 * and write back to it on each change.
 */
package app.logging;

import android.content.res.Resources;
import android.content.res.TypedArray;
import android.content.res.XmlResourceParser;
import android.os.Looper;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Base64;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import admanager.AdManager;
import admanager.AdRequestData;

import app.actions.ChooserAction;
import app.adconfig.AdTypeInfo;
import app.popup.ChooserOption;
import app.popup.ChooserPopup;
import app.settings.SettingValueSource;
import app.settings.ui.AppBase;
import app.shared.BillingHelper;

import com.callelin.udpcamera.R;
import com.callelin.udpcamera.cv.CvMain;

import fontresources.FontFamily;
import fontresources.FontFamilyEntry;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Vector;

import protolite.MessageBuilder;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * The app's shared statics: the ad manager and billing helper, the theme's text colours, the
 * screens' helpers for text fields and drop-downs, and logging.
 */
public final class Logger {

    /**
     * The only instance; runOnce is reached through it, and its ran set is its only state.
     */
    public static final Logger INSTANCE = new Logger();
    /**
     * Every log call below uses this one tag.
     */
    private static final String TAG = "UdpCamera";

    public static AdManager adManager;
    public static BillingHelper billing;
    /** The theme's text colour and its red one (for values over a limit). */
    public static int defaultTextColor;
    public static int redTextColor;

    /**
     * Holds every runnable passed to runOnce, matched by equals and hashCode, so two equal tasks
     * count as one; entries are never removed.
     */
    private final HashSet<Runnable> ran = new HashSet<Runnable>();

    /** Runs r unless it has run before. */
    public synchronized void runOnce(Runnable r) {
        // ran.add returns false for a runnable already present, so the test and the record are one
        // step. A null is neither run nor recorded, and because r runs while the lock is held, a
        // concurrent call waits until it finishes.
        if (r != null && ran.add(r)) {
            r.run();
        }
    }

    public static void checkMainThread() {
        // Looper.myLooper is null on a thread without a looper, so such a thread fails the check
        // too.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new IllegalStateException("Not in application's main thread");
        }
    }

    /** Loads the main screen's menu images ahead of its first show (runs off the UI thread). */
    public static void prepareScreen(CvMain cvMain) {
        // The returned drawables are dropped; only loading each image matters here.
        int[] images = { R.drawable.ic_media_play_2, R.drawable.ic_media_stop_2, R.drawable.ic_settings_1,
                R.drawable.ic_diamond_1, R.drawable.ic_info_1, R.drawable.ic_exit_1 };
        for (int image : images) {
            cvMain.getResources().getDrawable(image, null);
        }
    }

    /** Back on a sub-screen returns to the screen shown when it was made. */
    public static void register(View screen) {
        ((AppBase) screen).previous = AppBase.current;
    }

    /** Shows the source's value in the field and hands each edit to the source. */
    public static void bindEditText(EditText editText, final SettingValueSource source) {
        // The text is set before the watcher is added, so the initial value is not written back to
        // the source.
        editText.setText(source.getValue());
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit, each keystroke included, stores the whole current text; nothing is
                // checked here.
                source.setValue(s.toString());
            }
        });
    }

    /**
     * Shows the label of the source's value in the drop-down's field; a tap lists the labels and
     * the chosen key goes to the source.
     */
    public static void setupDropDown(LinearLayout dropDown, final String title, final String[] keys,
            final String[] labels, final SettingValueSource source) {
        // The drop-down layout must contain an EditText with the id appbase_et_drop_down.
        EditText editText = (EditText) dropDown.findViewById(R.id.appbase_et_drop_down);
        String value = source.getValue();
        // keys and labels are parallel arrays. For example, keys {"a","b"}, labels {"One","Two"}
        // and value "b" show "Two". With no match the field keeps its text, and with duplicate
        // keys the last match wins.
        for (int i = 0; i < keys.length; i++) {
            if (keys[i].equals(value)) {
                editText.setText(labels[i]);
            }
        }
        editText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The value is read again on each tap, so the selected mark follows changes made
                // after binding.
                String current = source.getValue();
                Vector<ChooserOption> options = new Vector<ChooserOption>();
                for (int i = 0; i < keys.length; i++) {
                    ChooserOption option = new ChooserOption(labels[i], new ChooserAction(source, keys[i]));
                    // Every option whose key equals the current value is marked; a null value
                    // marks none.
                    option.selected = keys[i].equals(current);
                    options.add(option);
                }
                ChooserPopup popup = new ChooserPopup(title, options);
                popup.bindOutsideClick();
                popup.showPopup();
            }
        });
    }

    /**
     * warn, log and debug map to Log.w, Log.i and Log.d.
     */
    public static void warn(String message) {
        Log.w(TAG, message);
    }

    public static void error(String message, Throwable e) {
        Log.e(TAG, message, e);
    }

    /** The ad library's checks: a failed one is logged, and the library goes on. */
    public static void check(String message, boolean condition) {
        // Only a failed condition is logged, at error level; nothing is thrown.
        if (!condition) {
            Log.e(TAG, message);
        }
    }

    public static void log(String message) {
        Log.i(TAG, message);
    }

    public static void debug(String message) {
        Log.d(TAG, message);
    }

    /** The ad library's checks that report as errors: a failed one is logged. */
    public static void error(String message, boolean condition) {
        check(message, condition);
    }

    /**
     * The report and reportError forms without a condition, like error with a Throwable, log at
     * error level; the boolean forms go through check.
     */
    public static void report(String message) {
        Log.e(TAG, message);
    }

    public static void report(String message, boolean condition) {
        check(message, condition);
    }

    public static void reportError(String message) {
        Log.e(TAG, message);
    }

    public static void report(String message, Throwable e) {
        Log.e(TAG, message, e);
    }

    /** The mediation ad type of a request at a placement (1 = interstitial); null without a request. */
    public static AdTypeInfo adTypeOf(AdRequestData request, int placement) {
        // The request is used only for this null test; the result depends on placement alone.
        if (request == null) {
            return null;
        }
        // Bit 0 of bitField0 is set together with typeValue on the builder's instance before build
        // makes the message.
        MessageBuilder builder = AdTypeInfo.DEFAULT_INSTANCE.createBuilder();
        ((AdTypeInfo) builder.instance).bitField0 |= 1;
        ((AdTypeInfo) builder.instance).typeValue = placement;
        return (AdTypeInfo) builder.build();
    }

    /**
     * The Android XML namespace, under which the font, fontWeight and fontStyle attributes are
     * looked up.
     */
    private static final String ANDROID_NS = "http://schemas.android.com/apk/res/android";

    /**
     * Font resources (library part): reads a font-family resource; each font child gives its font
     * file, weight (400 when absent) and italic style. Null when the document has no font-family.
     */
    public static FontFamily parseFontFamily(XmlResourceParser parser, Resources resources) throws XmlPullParserException, IOException {
        int type;
        // The empty loop skips to the first start tag, or stops at the end of the document when
        // there is none.
        while ((type = parser.next()) != XmlPullParser.START_TAG && type != XmlPullParser.END_DOCUMENT) {
        }
        // Null when the document has no start tag or its root is not font-family.
        if (type != XmlPullParser.START_TAG || !"font-family".equals(parser.getName())) {
            return null;
        }
        List<FontFamilyEntry> entries = new ArrayList<>();
        // The depth of font-family. The loop below stops at the end tag at this depth, so font
        // tags nested at any depth inside it are read.
        int depth = parser.getDepth();
        while ((type = parser.next()) != XmlPullParser.END_DOCUMENT
                && (type != XmlPullParser.END_TAG || parser.getDepth() > depth)) {
            if (type != XmlPullParser.START_TAG || !"font".equals(parser.getName())) {
                continue;
            }
            // 0 means the font attribute is absent or not a resource reference, and such a font
            // tag is skipped.
            int fontId = parser.getAttributeResourceValue(ANDROID_NS, "font", 0);
            if (fontId == 0) {
                continue;
            }
            int weight = parser.getAttributeIntValue(ANDROID_NS, "fontWeight", 400);
            // Only a fontStyle of 1 counts as italic; an absent or other value gives upright.
            boolean italic = parser.getAttributeIntValue(ANDROID_NS, "fontStyle", 0) == 1;
            TypedValue value = new TypedValue();
            // References are resolved to the final value. If value.string is null, String.valueOf
            // gives "null".
            resources.getValue(fontId, value, true);
            entries.add(new FontFamilyEntry(String.valueOf(value.string), weight, italic, fontId));
        }
        // A family with no usable font tags gives a zero-length array, not null.
        return new FontFamily(entries.toArray(new FontFamilyEntry[0]));
    }

    /**
     * Downloadable fonts (library part): the provider certificate sets of an array resource,
     * either one set of Base64 strings or an array of such sets.
     */
    public static List<List<byte[]>> readCertificates(Resources resources, int id) {
        // Id 0 names no resource and gives an empty list.
        if (id == 0) {
            return Collections.emptyList();
        }
        List<List<byte[]>> sets = new ArrayList<>();
        TypedArray array = resources.obtainTypedArray(id);
        try {
            // The first item's type sets the shape. Items that are references name one string
            // array each, so two such items give two sets; otherwise the resource is one string
            // array, and an empty array gives one empty set.
            if (array.length() > 0 && array.getType(0) == TypedValue.TYPE_REFERENCE) {
                for (int i = 0; i < array.length(); i++) {
                    sets.add(decodeCertificates(resources.getStringArray(array.getResourceId(i, 0))));
                }
            } else {
                sets.add(decodeCertificates(resources.getStringArray(id)));
            }
        } finally {
            // Recycling in finally returns the TypedArray even when decoding throws.
            array.recycle();
        }
        return sets;
    }

    private static List<byte[]> decodeCertificates(String[] encoded) {
        List<byte[]> certificates = new ArrayList<>();
        for (String certificate : encoded) {
            // Base64.decode throws IllegalArgumentException on malformed input, which leaves
            // readCertificates after the array is recycled.
            certificates.add(Base64.decode(certificate, Base64.DEFAULT));
        }
        return certificates;
    }
}
