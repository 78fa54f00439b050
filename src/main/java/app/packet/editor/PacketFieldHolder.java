/*
 * A multi-role holder whose integer kind decides what its three untyped slots contain and which
 * methods apply. It can back the packet-field editor, where it rebuilds the resulting-packet
 * preview, shows field menus and relays chosen values. It can also wrap a styled-attribute array
 * for themed color, drawable and font lookups, hold camera state (a scheduled timeout, an id-keyed
 * camera map guarded by a lock, output-size correction), act as a builder for delay and backend
 * settings, encode metrics to JSON, create event transports and handle billing connection results.
 * Each constructor sets kind and fills the slots, and most methods cast the slots to their role's
 * types, so a method must only run on a holder built for that role. Attribute holders must be
 * released with recycle after their reads, and builder setters must run before the build methods.
 */
package app.packet.editor;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.ImageFormat;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Log;
import android.util.Size;
import android.util.TypedValue;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.camera.camera2.internal.compat.quirk.ExcludedSupportedSizesQuirk;
import androidx.camera.camera2.internal.compat.quirk.ExtraSupportedOutputSizeQuirk;

import com.callelin.udpcamera.R;
import com.callelin.udpcamera.Settings;

import ads.BannerAdProvider;
import ads.FieldAddClickListener;
import ads.Tracker;
import ads.UrlUtils;

import purchases.PurchaseCallback;
import cache.MemoryCache;
import session.FieldClipboard;
import config.AppSettings;
import common.HexUtils;
import concurrent.Completer;
import concurrent.Task;
import concurrent.TaskFuture;
import core.ExecutorProvider;
import core.InitException;
import core.UnavailableException;
import delay.DelayConfig;
import device.QuirkRegistry;
import encoder.EncodeFailure;
import encoder.Serializer;
import encoder.TypeSerializer;
import event.EventPriority;
import encoding.Encoding;
import font.FontCallback;
import fontresources.FontFamily;
import framesize.ResourceIdHolder;
import app.logging.Logger;
import events.PacketDescriptor;
import json.JsonEncoderContext;
import listener.ResultListener;
import metrics.MetricsSnapshot;
import packet.ImageField;
import app.popup.ChooserOption;
import app.popup.ChooserPopup;
import app.popup.InputPopup;
import app.popup.PopupBase;
import quirk.ExcludedSizesQuery;
import resources.ThemedResources;
import billing.BillingResult;
import java.util.concurrent.Executor;
import scheduling.ScheduledTaskFuture;
import app.camera.ui.SettingsScreen;
import send.EventTransport;
import app.settings.SettingValueSource;
import app.shared.BillingHelper;
import shared.CameraSession;
import shared.CameraSource;
import app.shared.ResultSink;
import shared.TimeoutRunnable;
import telemetry.TelemetryApi;
import transport.TransportContext;
import transport.TransportRuntime;
import typeface.TypefaceCompat;
import app.settings.ui.Strings;
import app.util.AppUtils;
import app.util.ItemActionRunnable;
import app.util.ListAddRunnable;
import util.QualityInputPopup;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.lang.reflect.AccessibleObject;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Vector;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import org.xmlpull.v1.XmlPullParserException;

// Field holder (3 slots)
public final class PacketFieldHolder implements Task, ResultListener, SettingValueSource {
    // selects which role the holder plays; the meaning of the three slots depends on it
    public final int kind;

    /**
     * The three slots are untyped and read through casts, so a slot holding an object of another
     * type makes the calling method fail with ClassCastException; a null slot passes the cast and
     * fails only when dereferenced.
     */
    public Object primary;
    public Object secondary;
    public Object tertiary;

    /**
     * Kind 4 prepares a lock object, an insertion-ordered map and a set for the camera-map role
     * used by addCameras and copyValues. Kinds 10 and 12 leave all slots null. Every other kind
     * reaches the reflective lookups below.
     */
    public PacketFieldHolder(int kind) throws NoSuchMethodException {
        this.kind = kind;
        if (kind == 4) {
            primary = new Object();
            secondary = new LinkedHashMap<>();
            tertiary = new HashSet<>();
            return;
        }
        // These two kinds return before any lookup, so their slots stay null until callers assign
        // them directly.
        if (kind == 10 || kind == 12) {
            return;
        }
        // reflective access to hidden AutoCompleteTextView methods; missing ones stay null
        try {
            AccessibleObject declaredMethod = AutoCompleteTextView.class.getDeclaredMethod("doBeforeTextChanged");
            primary = declaredMethod;
            declaredMethod.setAccessible(true);
        } catch (NoSuchMethodException e) {
        }
        try {
            AccessibleObject declaredMethod = AutoCompleteTextView.class.getDeclaredMethod("doAfterTextChanged");
            secondary = declaredMethod;
            declaredMethod.setAccessible(true);
        } catch (NoSuchMethodException e) {
        }
        try {
            // getMethod finds only public methods, unlike the getDeclaredMethod calls above, and
            // the boolean.class argument selects the one-argument overload.
            AccessibleObject method = AutoCompleteTextView.class.getMethod("ensureImeVisible", boolean.class);
            tertiary = method;
            method.setAccessible(true);
        } catch (NoSuchMethodException e) {
        }
    }

    /**
     * The argument order differs from the five-argument constructor: tertiary comes first here, so
     * callers must match the order of this signature.
     */
    public PacketFieldHolder(Object tertiary, Object primary, Object secondary, int kind) {
        this.kind = kind;
        this.tertiary = tertiary;
        this.primary = primary;
        this.secondary = secondary;
    }

    /**
     * Stores the slots in their natural order, primary then secondary then tertiary.
     */
    public PacketFieldHolder(Object primary, Object secondary, Object tertiary, int kind, int ignored) {
        this.kind = kind;
        this.primary = primary;
        this.secondary = secondary;
        this.tertiary = tertiary;
    }

    /**
     * The kind 20 editor role: primary is the root layout that rebuildPacketView and inflateLayout
     * search and inflate into, while secondary and tertiary are reused per field as the current
     * text views.
     */
    public PacketFieldHolder(LinearLayout root) {
        kind = 20;
        primary = root;
    }

    /**
     * The kind 1 attribute role: primary is the Context used for themed resource resolution, and
     * secondary is the TypedArray that every attribute getter reads until recycle is called.
     */
    public PacketFieldHolder(Context context, TypedArray array) {
        kind = 1;
        primary = context;
        secondary = array;
    }

    /**
     * The flag starts false so that later code can tell whether the scheduled timeout has already
     * been handled; primary keeps the scheduled future returned by the session's scheduler.
     */
    public PacketFieldHolder(DeviceStateCallback callback) {
        kind = 2;
        tertiary = callback;
        secondary = new AtomicBoolean(false);
        // timeout task fired after 2 seconds
        primary = ((CameraSession) callback.session).scheduler.schedule(new TimeoutRunnable(this, 0), 2000L,
                TimeUnit.MILLISECONDS);
    }

    /**
     * secondary is the registered quirk instance or null. filterOutputSizes treats null as the
     * quirk being absent, and tertiary carries the camera id for the exclusion table.
     */
    public PacketFieldHolder(String cameraId) {
        kind = 3;
        secondary = (ExtraSupportedOutputSizeQuirk) QuirkRegistry.get(ExtraSupportedOutputSizeQuirk.class);
        primary = cameraId;
        tertiary = new ExcludedSizesQuery(cameraId);
    }

    /**
     * Kind 13 keeps the API name string in tertiary alongside the two API objects.
     */
    public PacketFieldHolder(TelemetryApi contextApi, BannerAdProvider api) {
        kind = 13;

        tertiary = "ClientTelemetry.API";
        primary = contextApi;
        secondary = api;
    }

    /**
     * Kind 19 keeps the field list and the callback that runs when a new field is added; tertiary
     * holds the click listener.
     */
    public PacketFieldHolder(FieldAddClickListener tc, Vector fields, Runnable onNewField) {
        kind = 19;
        tertiary = tc;
        primary = fields;
        secondary = onNewField;
    }

    /**
     * Builds an attribute-role holder over the attributes resolved for the given styleable and
     * default style attribute, with no default style resource.
     */
    public static PacketFieldHolder fromAttributes(Context context, AttributeSet attrs, int[] styleable, int defStyle) {
        // The TypedArray obtained here is owned by the holder and must be released with recycle.
        return new PacketFieldHolder(context, context.obtainStyledAttributes(attrs, styleable, defStyle, 0));
    }

    /**
     * Kind 18 shows the per-field actions, and every other kind shows the add-field menu; the
     * integer passed to each runnable is the action index (0 to 3 for move up, move down, copy and
     * delete; 0 for paste and 1 for a new field).
     */
    public final void showFieldMenu() {
        switch (kind) {
            case 18: {
                Vector<ChooserOption> menuItems = new Vector<>();
                menuItems.add(new ChooserOption(R.drawable.ic_arrow_v_up_1, R.string.option_move_up, new ItemActionRunnable(this, 0)));
                menuItems.add(new ChooserOption(R.drawable.ic_arrow_v_down_1, R.string.option_move_down, new ItemActionRunnable(this, 1)));
                menuItems.add(new ChooserOption(R.drawable.ic_content_copy_1, R.string.option_copy, new ItemActionRunnable(this, 2)));
                menuItems.add(new ChooserOption(R.drawable.ic_content_delete_1, R.string.option_delete, new ItemActionRunnable(this, 3)));
                PopupBase popup = new ChooserPopup(Strings.getString(R.string.title_field), menuItems);
                popup.bindOutsideClick();
                popup.showPopup();
                break;
            }
            default: {
                // With an empty clipboard or a non-field item, the menu holds only the new-field
                // option.
                Vector<ChooserOption> menuItems = new Vector<>();
                // Paste is offered only when the item held by FieldClipboard is an ImageField.
                if (FieldClipboard.getInstance().getContent() instanceof ImageField) {
                    menuItems.add(new ChooserOption(R.drawable.ic_content_paste_1, R.string.option_paste, new ListAddRunnable(this, 0)));
                }
                menuItems.add(new ChooserOption(R.drawable.ic_add_1, R.string.option_new_field, new ListAddRunnable(this, 1)));
                PopupBase popup = new ChooserPopup(Strings.getString(R.string.title_add_field), menuItems);
                popup.bindOutsideClick();
                popup.showPopup();
                break;
            }
        }

    }

    /**
     * Writes into whichever bytes view rebuildPacketView last stored in tertiary; a null view
     * means the current field layout has no bytes line, so the call does nothing.
     */
    public final void setBytesText(String bytes) {
        TextView bytesTextView = (TextView) tertiary;
        if (bytesTextView == null)
            return;

        bytesTextView.setText(bytes);
    }

    /**
     * Same null tolerance for the argument view held in secondary, which lets rebuildPacketView
     * call it for every field type without checking the layout.
     */
    public final void setArgumentText(String text) {
        TextView argumentTextView = (TextView) secondary;
        if (argumentTextView == null)
            return;

        argumentTextView.setText(text);
    }

    /**
     * Redraws the whole preview from current settings: it clears the container, inflates one view
     * per expanded field, fills each view with its value and byte form, and sums the bytes into
     * the packet size. It overwrites secondary and tertiary as per-field scratch, so those slots
     * do not keep values across calls in this role.
     */
    public final void rebuildPacketView() {
        Settings settings = (Settings) AppSettings.getInstance();
        Vector fields = (Vector) settings.packetConfig.items;

        int previewWidth = settings.frameSize.width;
        int previewHeight = settings.frameSize.height;

        Vector<ImageField> imgFields = ItemStore.expand(fields);
        int imgWidth = ResourceIdHolder.resolve(previewWidth);
        int imgHeight = ResourceIdHolder.resolve(previewHeight);

        // removeAllViews makes the method idempotent, so repeated calls replace the previous
        // preview instead of appending to it.
        LinearLayout llPacketFields = ((LinearLayout) primary).findViewById(R.id.ll_resulting_packet);
        llPacketFields.removeAllViews();

        int packetSize = 0;

        // Image Data Fields
        int imgDataLength;
        // A format of 0 means no image data field, so its length is 0. Fixed formats derive the
        // length from the pixel count, for example 640x480 gives 921600 bytes for rgb_888 (3 per
        // pixel), 153600 for gray_4 (half a byte per pixel) and 38400 for gray_1. The integer
        // divisions drop any remainder.
        int imgFormat = new PacketDescriptor(imgFields).getFormatResId();

        if (imgFormat == 0) {
            imgDataLength = 0;
        } else if (imgFormat == R.string.image_format_rgb_888) {
            imgDataLength = 3 * imgWidth * imgHeight;
        } else if (imgFormat == R.string.image_format_gray_8) {
            imgDataLength = imgWidth * imgHeight;
        } else if (imgFormat == R.string.image_format_gray_4) {
            imgDataLength = imgWidth * imgHeight / 2;
        } else if (imgFormat == R.string.image_format_gray_2) {
            imgDataLength = imgWidth * imgHeight / 4;
        } else if (imgFormat == R.string.image_format_gray_1) {
            imgDataLength = imgWidth * imgHeight / 8;
        } else {
            // Any other format, such as the jpeg or png options, has no length known in advance;
            // -1 marks that length as variable for the rest of the method.
            imgDataLength = -1;
        }

        for (ImageField field : imgFields) {
            String type = field.type;
            String arg = UrlUtils.getFieldValue(field);
            // Reset before each field so that setArgumentText and setBytesText cannot write into
            // the views of the previous field when the new layout lacks one of them.
            secondary = null;
            tertiary = null;

            LinearLayout llPacketField = null;
            int fieldLayoutId = 0;

            switch (type) {
                case "img_data":
                    llPacketField = (LinearLayout) inflateLayout(R.layout.ll_field_img_data);
                    fieldLayoutId = R.layout.ll_field_img_data;

                    secondary = (TextView) llPacketField.findViewById(R.id.tv_argument);
                    break;
                case "img_width":
                case "img_height":
                    // An argument of "string" means the number is sent as decimal text, so the
                    // layout with an extra bytes line is used; any other argument names a binary
                    // integer encoding shown as hex only.
                    if ("string".equals(arg)) {
                        llPacketField = (LinearLayout) inflateLayout(R.layout.ll_field_type_string);
                        fieldLayoutId = R.layout.ll_field_type_string;

                        tertiary = (TextView) llPacketField.findViewById(R.id.tv_argument_bytes);
                    } else {
                        llPacketField = (LinearLayout) inflateLayout(R.layout.ll_field_type_byte_array);
                        fieldLayoutId = R.layout.ll_field_type_byte_array;
                    }
                    secondary = (TextView) llPacketField.findViewById(R.id.tv_argument);
                    break;
                case "img_data_len_bytes":
                    if ("string".equals(arg)) {
                        // With a variable image length, the textual length cannot be shown, so a
                        // dedicated layout is used and both text views stay null. The
                        // value-filling step below then only adds to the size, and its text calls
                        // do nothing.
                        if (imgDataLength == -1) {
                            llPacketField = (LinearLayout) inflateLayout(R.layout.ll_field_img_data_len);
                            fieldLayoutId = R.layout.ll_field_img_data_len;
                        } else {
                            llPacketField = (LinearLayout) inflateLayout(R.layout.ll_field_type_string);
                            fieldLayoutId = R.layout.ll_field_type_string;

                            secondary = (TextView) llPacketField.findViewById(R.id.tv_argument);
                            tertiary = (TextView) llPacketField.findViewById(R.id.tv_argument_bytes);
                        }
                    } else {
                        llPacketField = (LinearLayout) inflateLayout(R.layout.ll_field_type_byte_array);
                        fieldLayoutId = R.layout.ll_field_type_byte_array;

                        secondary = (TextView) llPacketField.findViewById(R.id.tv_argument);
                    }
                    break;
                case "text":
                    llPacketField = (LinearLayout) inflateLayout(R.layout.ll_field_type_string);
                    fieldLayoutId = R.layout.ll_field_type_string;

                    secondary = (TextView) llPacketField.findViewById(R.id.tv_argument);
                    tertiary = (TextView) llPacketField.findViewById(R.id.tv_argument_bytes);
                    break;
                case "hex":
                    llPacketField = (LinearLayout) inflateLayout(R.layout.ll_field_type_byte_array);
                    fieldLayoutId = R.layout.ll_field_type_byte_array;

                    secondary = (TextView) llPacketField.findViewById(R.id.tv_argument);
                    break;
            }

            // The second switch fills the views and accumulates packetSize; it relies on the first
            // switch having left secondary and tertiary pointing at the right views, or null.
            byte[] data = null;
            switch (type) {
                case "img_data":
                    // When imgDataLength is -1 this adds -1, but the total is then replaced by the
                    // variable label below, so the sum is never shown.
                    packetSize += imgDataLength;
                    break;
                case "img_width":
                    // The binary form contributes the fixed width of the chosen encoding, and the
                    // text form contributes the byte count of the decimal string, for example
                    // "640" becomes three characters.
                    if (!"string".equals(arg)) {
                        packetSize += AppUtils.sizeOfEncoding(arg);
                        setArgumentText(HexUtils.toHex(AppUtils.encodeInteger(arg, imgWidth)));
                    } else {
                        data = HexUtils.toBytes(imgWidth + "");
                        packetSize += data.length;
                        setArgumentText("" + imgWidth);
                        setBytesText(HexUtils.toHex(data));
                    }
                    break;

                case "img_height":
                    if (!"string".equals(arg)) {
                        packetSize += AppUtils.sizeOfEncoding(arg);
                        setArgumentText(HexUtils.toHex(AppUtils.encodeInteger(arg, imgHeight)));
                    } else {
                        data = HexUtils.toBytes(imgHeight + "");
                        packetSize += data.length;
                        setArgumentText("" + imgHeight);
                        setBytesText(HexUtils.toHex(data));
                    }
                    break;

                case "text":
                    data = HexUtils.toBytes(arg);
                    packetSize += data.length;
                    setArgumentText(HexUtils.toDisplayText(arg));
                    setBytesText(HexUtils.toHex(data));
                    break;
                case "hex":
                    data = HexUtils.hexToBytes(arg);
                    packetSize += data.length;
                    setArgumentText(HexUtils.toHex(data));
                    break;
                case "img_data_len_bytes":
                    if (!"string".equals(arg)) {
                        packetSize += AppUtils.sizeOfEncoding(arg);
                        // One "??" is shown per byte of the chosen width: one for uint8, two for
                        // uint16 and four for uint32, with both byte orders sharing a placeholder.
                        if (imgDataLength != -1) {
                            data = AppUtils.encodeInteger(arg, imgDataLength);
                            setArgumentText(HexUtils.toHex(data));
                        } else {
                            // length not known in advance: show placeholder bytes
                            switch (arg) {
                                case "uint8":
                                    setArgumentText("??");
                                    break;
                                case "uint16_le":
                                case "uint16_be":
                                    setArgumentText("?? ??");
                                    break;
                                case "uint32_le":
                                case "uint32_be":
                                    setArgumentText("?? ?? ?? ??");
                                    break;
                            }
                        }
                    } else {
                        data = HexUtils.toBytes(imgDataLength + "");
                        packetSize += data.length;
                        setArgumentText("" + imgDataLength);
                        setBytesText(HexUtils.toHex(data));
                    }
                    break;
            }

            // Fields whose type matched no case leave llPacketField null and are neither shown nor
            // counted.
            if (llPacketField != null) {
                // inflateLayout inflates without a parent, so the root's own layout parameters are
                // not applied, and they are set here before the view is added.
                llPacketField.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT));
                llPacketFields.addView(llPacketField);

                // image data details: size and format
                if (fieldLayoutId == R.layout.ll_field_img_data) {
                    Vector<String> imgArgs = field.args;
                    String text = imgWidth + "x" + imgHeight + ", ";
                    int resId;

                    // The details line always starts with the dimensions, for example "640x480, ",
                    // followed by the format name.
                    switch (imgArgs.get(0)) { // image data arg index 0 = format key
                        case "gray_1":
                            resId = R.string.image_format_gray_1;
                            break;
                        case "gray_2":
                            resId = R.string.image_format_gray_2;
                            break;
                        case "gray_4":
                            resId = R.string.image_format_gray_4;
                            break;
                        case "gray_8":
                            resId = R.string.image_format_gray_8;
                            break;
                        case "jpeg":
                            // The quality falls back to 80 when the second argument is missing or
                            // not a number, because get(1) or parseInt then throws into the empty
                            // catch.
                            int quality = 80;
                            try {
                                quality = Integer.parseInt(imgArgs.get(1));
                            } catch (Exception ignore) {
                            }
                            text = text + Strings.getString(R.string.image_format_jpeg) + ", Q = " + quality;

                            resId = 0;
                            break;
                        case "png":
                            resId = R.string.image_format_png;
                            break;
                        case "rgb_888":
                            resId = R.string.image_format_rgb_888;
                            break;
                        default:
                            resId = 0;
                            break;
                    }

                    // jpeg has already appended its name and quality, and unknown keys have
                    // nothing to add, so both use 0 to skip this step.
                    if (resId != 0) {
                        text += Strings.getString(resId);
                    }

                    TextView dimensions = llPacketField.findViewById(R.id.tv_image_data_details);
                    dimensions.setText(text);
                }
            }
        }

        TextView tvPacketSize = ((LinearLayout) primary).findViewById(R.id.tv_packet_size);
        TextView tvPacketSizeBytes = ((LinearLayout) primary).findViewById(R.id.tv_packet_size_bytes);

        // A known length shows the numeric total with its bytes label and colors it red when it
        // exceeds the limit. A variable length shows the variable text and hides the label, since
        // the sum is meaningless then.
        if (imgDataLength != -1) {
            tvPacketSize.setText(packetSize + "");
            tvPacketSizeBytes.setVisibility(View.VISIBLE);

            // highlight packets larger than the maximum UDP payload (65507 bytes)
            int errColor = packetSize > 65507
                    ? app.logging.Logger.redTextColor
                    : app.logging.Logger.defaultTextColor;

            tvPacketSize.setTextColor(errColor);
            tvPacketSizeBytes.setTextColor(errColor);
        } else {
            tvPacketSize.setText(R.string.variable);
            tvPacketSizeBytes.setVisibility(View.GONE);
        }
    }

    @Override
    public final String setFutureResult(Completer request) {
        // The listener object runs on the direct executor, so it executes on whichever thread
        // completes the future.
        androidx.activity.a_2 watchdogPost = new androidx.activity.a_2(this, 2);
        Executor executor = ExecutorProvider.direct();

        TaskFuture future = request.future;
        if (future != null)
            future.addListener(watchdogPost, executor);

        ((ScheduledTaskFuture) tertiary).completerRef.set(request);
        // The returned string only labels the pending future for debugging, using secondary's
        // toString.
        return "HandlerScheduledFuture-" + ((Callable) secondary).toString();
    }

    /**
     * Receives the value chosen in a settings popup. Kind 16 changes the field type and then
     * refreshes three things in order: the field's own view, the command list, and the packet
     * preview held by the screen's view holder.
     */
    @Override
    public final void setValue(String value) {
        switch (kind) {
            case 16: {
                ImageField field = (ImageField) primary;

                field.type = value;

                SettingsScreen screen = (SettingsScreen) tertiary;
                LinearLayout view = (LinearLayout) secondary;

                // The field view is rebound before the list is rebuilt so that the rebuilt list
                // and preview see the new type.
                screen.bindCommandField(field, view);
                ((SettingsScreen) this.tertiary).rebuildCommandList();

                ((PacketFieldHolder) ((SettingsScreen) this.tertiary).view).rebuildPacketView();
                break;
            }

            // Other kinds store the value as the field's argument. Any value other than jpeg
            // finishes at once through the secondary callback, and jpeg first asks for a quality.
            default: {
                UrlUtils.setFieldValue((ImageField) primary, value);

                if (!"jpeg".equals(value)) {
                    ((Runnable) secondary).run();
                    break;
                }

                String title = Strings.getString(R.string.title_jpeg_quality);

                int quality;
                try {
                    Vector<String> imgArgs = ((ImageField) primary).args;
                    // An absent second argument becomes an empty string, which parseInt rejects,
                    // so the catch sets the default 80 used for both the prefilled text and the
                    // hint.
                    String sq = imgArgs.size() < 2 ? "" : imgArgs.get(1);
                    quality = Integer.parseInt(sq);
                } catch (Exception ignore) {
                    quality = 80;
                }

                InputPopup inputPopup = new QualityInputPopup(this, title, "" + quality);
                inputPopup.getEtInput().setHint("80");

                inputPopup.showPopup();
                break;
            }
        }
    }

    /**
     * Mirrors setValue: kind 16 reports the field type and other kinds the field argument, so a
     * popup can preselect the current choice.
     */
    @Override
    public final String getValue() {
        switch (kind) {
            case 16: {
                return ((ImageField) primary).type;
            }

            default:
                return UrlUtils.getFieldValue(((ImageField) primary));
        }
    }

    /**
     * Corrects a camera's reported output sizes for one format: it starts from a copy of the
     * defaults, appends extra sizes when the extra-sizes quirk is present, then removes every size
     * listed for the current device, camera id and format. For example, defaults of 4000x3000 and
     * 1920x1080 for JPEG on camera "0" of a device that excludes 4000x3000 return only 1920x1080.
     */
    public final Size[] filterOutputSizes(Size[] defaultSizes, int format) {
        // Copying into an ArrayList leaves the caller's array untouched and allows the additions
        // and removals below.
        List<Size> result = new ArrayList<>(Arrays.asList(defaultSizes));

        // if ExtraSupportedOutputSizeQuirk enabled
        if ((ExtraSupportedOutputSizeQuirk) this.secondary != null) {
            Size[] override = new Size[0];

            // Extra sizes are added only for the PRIVATE format on a single brand and model pair;
            // addAll does not remove duplicates, so a size already in the defaults would appear
            // twice.
            if (format == ImageFormat.PRIVATE) {
                boolean legacy =

                        "motorola".equalsIgnoreCase(Build.BRAND)
                                && "moto e5 play".equalsIgnoreCase(Build.MODEL);

                if (legacy) {
                    override = new Size[]{ // 1440x1080, 960x720
                            new Size(1440, 1080),
                            new Size(960, 720)
                    };
                }
            }
            if (override.length > 0) {
                result.addAll(Arrays.asList(override));
            }
        }

        // tertiary must be the query built by the kind 3 constructor, because its camera id drives
        // the exclusion table.
        ExcludedSizesQuery tc = (ExcludedSizesQuery) this.tertiary;

        // sizes to exclude, only when ExcludedSupportedSizesQuirk applies
        List<Size> exclusion = new ArrayList<>();
        // The device checks run in order and the first match wins, so each device gets exactly one
        // exclusion list. A device that satisfies the quirk but matches no branch only logs a
        // warning, and the sizes are then returned unchanged apart from the extras.
        if ((ExcludedSupportedSizesQuirk) QuirkRegistry.get(ExcludedSupportedSizesQuirk.class) != null) {
            String cameraId = tc.cameraId;

            if ("OnePlus".equalsIgnoreCase(Build.BRAND) && "OnePlus6".equalsIgnoreCase(Build.DEVICE)) {
                if (cameraId.equals("0") && format == ImageFormat.JPEG) {
                    exclusion.add(new Size(4160, 3120));
                    exclusion.add(new Size(4000, 3000));
                }
            } else if ("OnePlus".equalsIgnoreCase(Build.BRAND) && "OnePlus6T".equalsIgnoreCase(Build.DEVICE)) {
                if (cameraId.equals("0") && format == ImageFormat.JPEG) {
                    exclusion.add(new Size(4160, 3120));
                    exclusion.add(new Size(4000, 3000));
                }
            } else if ("HUAWEI".equalsIgnoreCase(Build.BRAND) && "HWANE".equalsIgnoreCase(Build.DEVICE)) {
                if (cameraId.equals("0")) {
                    if (format == ImageFormat.YUV_420_888 || format == ImageFormat.PRIVATE) {
                        exclusion.add(new Size(720, 720));
                        exclusion.add(new Size(400, 400));
                    }
                }
            } else if (ExcludedSupportedSizesQuirk.c()) {
                if (cameraId.equals("0")) {
                    if (format == ImageFormat.PRIVATE) {
                        exclusion.add(new Size(4128, 3096));
                        exclusion.add(new Size(4128, 2322));
                        exclusion.add(new Size(3088, 3088));
                        exclusion.add(new Size(3264, 2448));
                        exclusion.add(new Size(3264, 1836));
                        exclusion.add(new Size(2048, 1536));
                        exclusion.add(new Size(2048, 1152));
                        exclusion.add(new Size(1920, 1080));
                    } else if (format == ImageFormat.YUV_420_888) {
                        exclusion.add(new Size(4128, 2322));
                        exclusion.add(new Size(3088, 3088));
                        exclusion.add(new Size(3264, 2448));
                        exclusion.add(new Size(3264, 1836));
                        exclusion.add(new Size(2048, 1536));
                        exclusion.add(new Size(2048, 1152));
                        exclusion.add(new Size(1920, 1080));
                    }
                } else if (cameraId.equals("1")) {
                    if (format == ImageFormat.PRIVATE || format == ImageFormat.YUV_420_888) {
                        exclusion.add(new Size(3264, 2448));
                        exclusion.add(new Size(3264, 1836));
                        exclusion.add(new Size(2448, 2448));
                        exclusion.add(new Size(1920, 1920));
                        exclusion.add(new Size(2048, 1536));
                        exclusion.add(new Size(2048, 1152));
                        exclusion.add(new Size(1920, 1080));
                    }
                }
            } else if (ExcludedSupportedSizesQuirk.b()) {
                if (cameraId.equals("0")) {
                    if (format == ImageFormat.PRIVATE) {
                        exclusion.add(new Size(4128, 3096));
                        exclusion.add(new Size(4128, 2322));
                        exclusion.add(new Size(3088, 3088));
                        exclusion.add(new Size(3264, 2448));
                        exclusion.add(new Size(3264, 1836));
                        exclusion.add(new Size(2048, 1536));
                        exclusion.add(new Size(2048, 1152));
                        exclusion.add(new Size(1920, 1080));
                    } else if (format == ImageFormat.YUV_420_888) {
                        exclusion.add(new Size(2048, 1536));
                        exclusion.add(new Size(2048, 1152));
                        exclusion.add(new Size(1920, 1080));
                    }
                } else if (cameraId.equals("1")) {
                    if (format == ImageFormat.PRIVATE || format == ImageFormat.YUV_420_888) {
                        exclusion.add(new Size(2576, 1932));
                        exclusion.add(new Size(2560, 1440));
                        exclusion.add(new Size(1920, 1920));
                        exclusion.add(new Size(2048, 1536));
                        exclusion.add(new Size(2048, 1152));
                        exclusion.add(new Size(1920, 1080));
                    }
                }
            } else if ("REDMI".equalsIgnoreCase(Build.BRAND) && "joyeuse".equalsIgnoreCase(Build.DEVICE)) {
                if (cameraId.equals("0")) {
                    if (format == ImageFormat.JPEG) {
                        exclusion.add(new Size(9280, 6944));
                    }
                }
            } else {
                AppUtils.warn("ExcludedSupportedSizesQuirk", "Cannot retrieve list of supported sizes to exclude on this device.");
            }
        }

        // removeAll uses Size equality, which compares width and height, so every equal entry is
        // dropped, including any duplicate added with the extras.
        if (!exclusion.isEmpty()) {
            result.removeAll(exclusion);
        }

        // An empty result is only logged, and the caller still receives an empty array.
        if (result.isEmpty()) {
            AppUtils.warn("OutputSizesCorrector", "Sizes array becomes empty after excluding problematic output sizes.");
        }
        return result.toArray(new Size[0]);
    }

    /**
     * The builder role: primary and secondary hold Long values and tertiary a Set. All missing
     * names are collected before failing, so one exception reports every gap, for example null
     * delta and flags give "Missing required properties: delta flags".
     */
    public final DelayConfig buildDelayConfig() {
        String missing = "";

        if ((Long) this.primary == null) {
            missing += " delta";
        }
        if ((Long) this.secondary == null) {
            missing += " maxAllowedDelay";
        }
        if ((Set) this.tertiary == null) {
            missing = missing + " flags";
        }

        if (!missing.isEmpty()) {
            throw new IllegalStateException("Missing required properties:" + missing);
        }
        return new DelayConfig((Long) this.primary, (Long) this.secondary, (Set) this.tertiary);
    }

    /**
     * Only the name and priority are required; secondary, the byte array, is passed through
     * unchecked and may be null. The setters below reject null, so this check catches values that
     * were never set.
     */
    public final TransportContext buildBackendInfo() {
        String missing = "";
        if ((String) this.primary == null)
            missing += " backendName";
        if ((EventPriority) this.tertiary == null)
            missing += " priority";
        if (!missing.isEmpty())
            throw new IllegalStateException("Missing required properties:" + missing);
        return new TransportContext((String) this.primary, (byte[]) this.secondary, (EventPriority) this.tertiary);
    }

    /**
     * Builds a JSON encoding context over the output from the three slots: object encoders, value
     * encoders and a fallback. It then hands the snapshot to the object encoder registered for
     * MetricsSnapshot, which writes through that context.
     */
    public final void encodeTo(MetricsSnapshot snapshot, ByteArrayOutputStream output) throws IOException {
        Map objectEncoders = (Map) this.primary;
        Map valueEncoders = (Map) this.secondary;
        TypeSerializer fallbackEncoder = (TypeSerializer) this.tertiary;
        JsonEncoderContext jsonDataEncoder = new JsonEncoderContext(output, objectEncoders, valueEncoders, fallbackEncoder);

        Serializer encoder = (TypeSerializer) objectEncoders.get(MetricsSnapshot.class);

        // A missing registration fails before anything is written to the output.
        if (encoder == null) {
            throw new EncodeFailure("No encoder for " + MetricsSnapshot.class);
        }
        encoder.encode(snapshot, jsonDataEncoder);
    }

    /**
     * This and the other simple getters delegate to the wrapped TypedArray with the caller's
     * default, so they are valid only before recycle.
     */
    public final boolean getFlag(int index, boolean defaultValue) {
        return ((TypedArray) this.secondary).getBoolean(index, defaultValue);
    }

    /**
     * The copy is taken under the same lock addCameras holds, so it never observes a partly added
     * batch. The returned set is independent of later map changes and keeps insertion order.
     */
    public final LinkedHashSet copyValues() {
        synchronized (this.primary) {
            return new LinkedHashSet<>(((Map) this.secondary).values());
        }
    }

    /**
     * When the attribute holds a resource reference, it is resolved through the context so that
     * themed color state lists apply. A missing attribute, a literal color or a null result falls
     * back to the TypedArray's own value.
     */
    public final ColorStateList getColorStateList(int i) {
        if (((TypedArray) this.secondary).hasValue(i)) {
            int resourceId = ((TypedArray) this.secondary).getResourceId(i, 0);
            if (resourceId != 0) {
                ColorStateList colorStateList = ThemedResources.getColorStateList((Context) this.primary, resourceId);
                if (colorStateList != null) {
                    return colorStateList;
                }
            }
        }
        return ((TypedArray) this.secondary).getColorStateList(i);
    }

    public final int getPixelOffset(int index, int defaultValue) {
        return ((TypedArray) this.secondary).getDimensionPixelOffset(index, defaultValue);
    }

    public final int getPixelSize(int index, int defaultValue) {
        return ((TypedArray) this.secondary).getDimensionPixelSize(index, defaultValue);
    }

    public final Drawable getDrawable(int i) {
        if (((TypedArray) this.secondary).hasValue(i)) {
            int resourceId = ((TypedArray) this.secondary).getResourceId(i, 0);
            if (resourceId != 0) {
                return ThemedResources.getDrawable((Context) this.primary, resourceId);
            }
        }
        // Unlike getColorStateList, a null from the themed lookup is returned as is, and this
        // fallback runs only when no resource id is present.
        return ((TypedArray) this.secondary).getDrawable(i);
    }

    /**
     * Returns null without calling the callback when the attribute has no font resource or the
     * context is restricted. Otherwise every path reports through the callback, except the XML
     * branch, where createFromFamily receives the callback itself.
     */
    public final Typeface loadFont(int id, int style, FontCallback callback) {
        int resId = ((TypedArray) this.secondary).getResourceId(id, 0);
        if (resId == 0) {
            return null;
        }
        // The TypedValue is allocated once and reused for later calls on this holder, so tertiary
        // is scratch space in this role.
        if ((TypedValue) tertiary == null) {
            tertiary = new TypedValue();
        }
        Context primary = (Context) this.primary;
        TypedValue value = (TypedValue) tertiary;

        if (primary.isRestricted()) {
            return null;
        }
        Resources resources = primary.getResources();
        resources.getValue(resId, value, true);
        CharSequence charSequence = value.string;
        // A resource with no string value cannot be a font file path, so this throws instead of
        // reporting through the callback.
        if (charSequence == null) {
            throw new Resources.NotFoundException("Resource \"" + resources.getResourceName(resId) + "\" (" + Integer.toHexString(resId) + ") is not a Font: " + value);
        }
        String obj = charSequence.toString();
        // Only packaged file resources, whose paths start with "res/", are loaded; anything else
        // counts as a failure.
        if (!obj.startsWith("res/")) {
            callback.onFailed();
            return null;
        }
        int assetCookie = value.assetCookie;
        MemoryCache cache = TypefaceCompat.cache;
        // The cache key combines the resources, the id, the path, the asset cookie and the style,
        // so the same font with another style is a separate entry.
        Typeface typeface = (Typeface) cache.get(TypefaceCompat.createResourceKey(resources, resId, obj, assetCookie, style));
        if (typeface != null) {
            callback.onLoaded(typeface);
            return typeface;
        }
        try {
            int cookie = value.assetCookie;

            // XML resources describe a font family and are parsed first; a file without a
            // font-family tag reports failure.
            if (obj.toLowerCase().endsWith(".xml")) {
                FontFamily family = Logger.parseFontFamily(resources.getXml(resId), resources);

                if (family == null) {
                    Log.e("ResourcesCompat", "Failed to find font-family tag");
                    callback.onFailed();
                    return null;
                }
                typeface = TypefaceCompat.createFromFamily(primary, family, resources, resId, obj, cookie, style, callback);
            } else {
                // Direct font files are cached only on success, so a failed load is retried on the
                // next call.
                typeface = TypefaceCompat.impl.createFromResource(primary, resources, resId, obj, style);

                if (typeface != null) {
                    cache.put(TypefaceCompat.createResourceKey(resources, resId, obj, cookie, style), typeface);
                }
                if (typeface != null) {
                    callback.onLoaded(typeface);
                } else {
                    callback.onFailed();
                }
            }
        } catch (XmlPullParserException e) {
            Log.e("ResourcesCompat", "Failed to parse xml resource ".concat(obj), e);
            callback.onFailed();
        } catch (IOException e) {
            Log.e("ResourcesCompat", "Failed to read xml resource ".concat(obj), e);
            callback.onFailed();
        }
        // After a parse or read error, typeface is still null from the cache miss, so null is
        // returned after onFailed.
        return typeface;
    }

    public final int getInteger(int index, int defaultValue) {
        return ((TypedArray) this.secondary).getInt(index, defaultValue);
    }

    public final int getResourceId(int index, int defaultValue) {
        return ((TypedArray) this.secondary).getResourceId(index, defaultValue);
    }

    public final String getString(int index) {
        return ((TypedArray) this.secondary).getString(index);
    }

    public final CharSequence getText(int i) {
        return ((TypedArray) this.secondary).getText(i);
    }

    /**
     * primary is the set of encodings this factory accepts; the error message lists that set for
     * the caller.
     */
    public final EventTransport createEncoder(Encoding encoding, Tracker tracker) {
        if (!((Set) this.primary).contains(encoding)) {
            throw new IllegalArgumentException(String.format("%s is not supported byt this factory. Supported encodings are: %s.", encoding, this.primary));
        }
        return new EventTransport((TransportContext) this.secondary, encoding, tracker, (TransportRuntime) this.tertiary);
    }

    public final boolean hasValue(int index) {
        return ((TypedArray) this.secondary).hasValue(index);
    }

    /**
     * The inflated view has no parent, so the caller must add it and set its layout parameters, as
     * rebuildPacketView does.
     */
    public final View inflateLayout(int layoutId) {
        return View.inflate(((LinearLayout) primary).getContext(), layoutId, null);
    }

    /**
     * Holds the primary lock for the whole batch so that copyValues sees either none or all of the
     * cameras added in one call. The LinkedHashSet drops duplicate ids and keeps their order, and
     * an id already in the map is replaced.
     */
    public final void addCameras(CameraSource info) throws InitException {
        synchronized (primary) {
            try {
                LinkedHashSet<String> cameraIds = new LinkedHashSet<>(info.cameraIds);
                for (String id : cameraIds) {
                    AppUtils.debugLog("CameraRepository", "Added camera: " + id);
                    ((Map) this.secondary).put(id, info.getCamera(id));
                }
            } catch (UnavailableException e) {
                // Cameras put before the failing lookup stay in the map, because nothing is rolled
                // back.
                throw new InitException(e);
            }
        }
    }

    // on failure, retries the connection while attempts remain, else reports the error
    public final void onResult(BillingResult billingResult) {
        // Code 0 is success and runs the ready callback if one was given. Otherwise clientState
        // acts as a remaining-retry count, for example 2 allows two more connection attempts with
        // the same callbacks before the error is delivered.
        int responseCode = billingResult.responseCode;
        if (responseCode == 0) {
            ((BillingHelper) tertiary).pendingEnabled = true;
            Runnable onReady = (Runnable) primary;
            if (onReady != null) {
                onReady.run();
            }
        } else if (((BillingHelper) tertiary).clientState > 0) {
            ((BillingHelper) tertiary).clientState--;
            ((BillingHelper) tertiary).startConnection((Runnable) primary, (PurchaseCallback) secondary);
        } else {
            // The callback is cast to ResultSink, so callbacks passed in this role must implement
            // it; with no callback the error is dropped.
            PurchaseCallback purchaseCallback = (PurchaseCallback) secondary;
            if (purchaseCallback != null) {
                ((ResultSink) purchaseCallback).deliver(billingResult.debugMessage, responseCode);
            }
        }
    }

    /**
     * Releases the wrapped TypedArray, after which every attribute getter on this holder is
     * invalid; call it once after the last read.
     */
    public final void recycle() {
        ((TypedArray) this.secondary).recycle();
    }

    /**
     * Rejecting null here means buildBackendInfo reports a missing name only when this setter was
     * never called.
     */
    public final void setBackendName(String str) {
        if (str == null) {
            throw new NullPointerException("Null backendName");
        }
        this.primary = str;
    }

    /**
     * Same contract for the priority, which buildBackendInfo also requires.
     */
    public final void setPriority(EventPriority priority) {
        if (priority == null) {
            throw new NullPointerException("Null priority");
        }
        this.tertiary = priority;
    }
}
