/*
 * Builds one of two settings pages on a title-bar view, chosen by constructor: a packet-format
 * page that lists the packet's command fields, or a camera page with a resolution button. The
 * fields model and view hold different types on each page. rebuildCommandList only works on the
 * packet-format instance and updateResolutionText only on the camera instance; on the wrong
 * instance their casts throw ClassCastException. rebuildCommandList redraws every field row and
 * calls bindCommandField for each row to pick a text box or a drop-down for the field's argument.
 * It then asks the holder in view to rebuild its packet view.
 */
package app.camera.ui;

import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.callelin.udpcamera.R;
import com.callelin.udpcamera.Settings;

import packet.ImageField;
import app.camera.widget.CommandRow;
import common.AppContext;
import app.logging.Logger;
import app.packet.editor.ItemStore;
import app.packet.editor.PacketFieldHolder;
import framesize.ResourceIdHolder;
import app.settings.ui.FieldDeleteClickListener;
import app.settings.ui.MenuOptionClickListener;
import app.settings.ui.Strings;
import app.settings.ui.TitleBarView;
import app.settings.ui.TitleSpan;
import app.shared.CommandClickListener;
import app.shared.ErrorLogger;
import app.support.Registry;
import app.transport.FrameTransport;
import app.util.DeleteButton;
import ads.FieldAddClickListener;
import ads.UrlUtils;

import java.util.Collections;
import java.util.Iterator;
import java.util.Vector;

public final class SettingsScreen extends TitleBarView {
    public static final int DEFAULT_MODE = 0;
    /**
     * On the packet-format page this is the packet config, later cast to ItemStore; on the camera
     * page it is the ResourceIdHolder.
     */
    public final Object model;
    /**
     * On the packet-format page this is a PacketFieldHolder wrapping the content layout; on the
     * camera page it is the resolution Button.
     */
    public final Object view;

    /**
     * Packet-format page: builds the title, inflates the layout into the content area, fills in
     * the size note, then draws the field rows.
     */
    public SettingsScreen(Settings settings) {
        Logger.register(this);
        this.model = settings.packetConfig;
        setTitleIcon(R.drawable.ic_settings_1);
        String str = Strings.get(R.string.title_settings);
        int length = str.length();
        String str2 = (str + " -> ") + Strings.get(R.string.title_packet_format);
        SpannableString spannableString = new SpannableString(str2);
        // Only the leading settings title, characters 0 up to its length, gets the clickable span;
        // the " -> " and the page name stay plain. Flag 33 is Spanned.SPAN_EXCLUSIVE_EXCLUSIVE.
        spannableString.setSpan(new TitleSpan(this, 2), 0, length, 33);
        TextView textView = (TextView) findViewById(R.id.appbase_tv_title);
        textView.setText(spannableString);
        // Without LinkMovementMethod the TextView would not pass taps to the clickable span.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        LinearLayout linearLayout = (LinearLayout) findViewById(R.id.appbase_ll_content);
        View.inflate(Strings.getActivity(), R.layout.layout_cv_settings_packet_format, linearLayout);
        TextView noteView = (TextView) findViewById(R.id.tv_note_technical_limit);
        String string = noteView.getText().toString();
        String packetTitle = Strings.get(R.string.title_udp_packet);
        // Fills the note's placeholders: "[x]" becomes the UDP packet title and "[y]" becomes
        // "65507 " followed by the bytes unit.
        noteView.setText(string.replace("[x]", packetTitle).replace("[y]", "65507 " + Strings.get(R.string.unit_bytes)));
        // Must be set before the call below, because rebuildCommandList ends by calling
        // rebuildPacketView on this holder.
        this.view = new PacketFieldHolder(linearLayout);
        rebuildCommandList();
    }

    /**
     * Throws away and recreates every row in the commands layout from the current field list, then
     * puts the add button back at the end. Each row is a CommandRow holding a delete button and an
     * inflated field view, whose type drop-down and argument control are wired to that field.
     */
    public final void rebuildCommandList() {
        LinearLayout linearLayout = (LinearLayout) findViewById(R.id.ll_mb_commands);
        // The add button is detached so it survives removeAllViews and can be appended again below
        // the rows; adding a view that still has a parent throws IllegalStateException.
        Button button = (Button) linearLayout.findViewById(R.id.btn_add_command);
        ((ViewGroup) button.getParent()).removeView(button);
        linearLayout.removeAllViews();
        // 5 dp converted to pixels, used for all four margins of the add button.
        int dpToPx = Registry.dpToPx(5.0f);
        Vector commands = ItemStore.getCommands((Vector) ((ItemStore) this.model).items);
        Iterator it = commands.iterator();
        while (it.hasNext()) {
            ImageField imageField = (ImageField) it.next();
            // Inflated with no parent, so each field gets its own fresh row.
            LinearLayout genericItemView = (LinearLayout) View.inflate(Strings.getActivity(), R.layout.ll_mb_command, null);
            LinearLayout commandDropDown = (LinearLayout) genericItemView.findViewById(R.id.ddl_command);
            // The argument control is bound here and again after the type drop-down is set up.
            bindCommandField(imageField, genericItemView);
            String str = Strings.get(R.string.title_field);
            Vector vector = new Vector();
            Vector vector2 = new Vector();
            // Keys and display labels are parallel lists: index i of one names index i of the
            // other, so any removal must hit both lists at the same index.
            Collections.addAll(vector, new String[]{"text", "hex", "img_width", "img_height", "img_data_len_bytes", "img_data"});
            String[] strArr = new String[6];
            String imageDataTitle = Strings.get(R.string.title_image_data);
            String lengthTitle = Strings.get(R.string.title_length) + "(" + imageDataTitle + ") [";
            strArr[0] = Strings.get(R.string.title_mode_text);
            strArr[1] = Strings.get(R.string.title_mode_hex);
            strArr[2] = Strings.get(R.string.title_image_width);
            strArr[3] = Strings.get(R.string.title_image_height);
            // Built as the length title, then "(" plus the image data title plus ") [", then the
            // bytes unit and "]".
            strArr[4] = lengthTitle + Strings.get(R.string.unit_bytes) + "]";
            strArr[5] = Strings.get(R.string.title_image_data);
            Collections.addAll(vector2, strArr);
            // Scans all fields, not just this one, and stops at the first img_data type; z tells
            // whether the packet already has one.
            Iterator it2 = commands.iterator();
            boolean z = false;
            while (true) {
                if (!it2.hasNext()) {
                    break;
                }
                if ("img_data".equals(((ImageField) it2.next()).type)) {
                    z = true;
                    break;
                }
            }
            // Only one image data field is allowed per packet
            if (z && !"img_data".equals(imageField.type)) {
                // The img_data option is dropped only from other fields' rows. Example: with
                // fields text and img_data, the text row offers five types and the img_data row
                // all six; with no img_data field every row lists six.
                int indexOf = vector.indexOf("img_data");
                if (indexOf != -1) {
                    vector.remove(indexOf);
                    vector2.remove(indexOf);
                }
            }
            // The drop-down shows the labels and stores the matching key; its handler is given
            // this screen, the field and its row.
            Logger.setupDropDown(commandDropDown, str, (String[]) vector.toArray(new String[0]), (String[]) vector2.toArray(new String[0]), new PacketFieldHolder(this, imageField, genericItemView, 16));
            bindCommandField(imageField, genericItemView);
            DeleteButton deleteButton = new DeleteButton(Strings.getActivity());
            // Each delete button is tied to this screen and to its own field.
            deleteButton.setOnClickListener(new FieldDeleteClickListener(3, this, imageField));
            CommandRow commandRow = new CommandRow();
            commandRow.addView(deleteButton);
            // Full width, so the field view fills the row beside the delete button.
            genericItemView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            commandRow.addView(genericItemView);
            linearLayout.addView(commandRow);
        }
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(dpToPx, dpToPx, dpToPx, dpToPx);
        button.setLayoutParams(layoutParams);
        // The listener receives the live items vector plus a RefreshTask, so this list can be
        // rebuilt through the task.
        button.setOnClickListener(new FieldAddClickListener((Vector) ((ItemStore) this.model).items, new RefreshTask(this, 0), new ErrorLogger(14)));
        button.setText(R.string.btn_add);
        // The button goes back last; after that the holder in view rebuilds its packet view, so
        // every list rebuild also refreshes it.
        linearLayout.addView(button);
        ((PacketFieldHolder) this.view).rebuildPacketView();
    }

    /**
     * Makes child 1 of the row match the field's type, then binds it. Text and hex get an EditText
     * with a free argument, the image types get a drop-down of data types or image formats, and an
     * unknown type keeps whatever child is there. A stored value outside the allowed list is reset
     * to its default before the drop-down is set up.
     */
    public final void bindCommandField(ImageField imageField, LinearLayout linearLayout) {
        char c;
        String str = imageField.type;
        boolean z = true;
        View childAt = linearLayout.getChildAt(1);
        // Type codes: 2 for text and hex; 0, 1, 4 and 5 for the four image types; 65535 for
        // anything else, which replaces nothing.
        switch (str) {
            case "hex":
            case "text":
                c = 2;
                break;
            case "img_data":
                c = 0;
                break;
            case "img_data_len_bytes":
                c = 4;
                break;
            case "img_height":
                c = 5;
                break;
            case "img_width":
                c = 1;
                break;
            default:
                c = 65535;
                break;
        }
        // Text and hex fields take a free text argument, the other fields a drop-down
        if (c != 0 && c != 1 && c != 4 && c != 5) {
            if (c == 2 || c == 3) {
                // Input type 1 is InputType.TYPE_CLASS_TEXT; an EditText already in place keeps
                // its content.
                if (childAt instanceof EditText) {
                    ((EditText) childAt).setInputType(1);
                } else {
                    TextView textView = new EditText(Strings.getActivity());
                    textView.setInputType(1);
                    textView.setHint(R.string.argument);
                    AppContext.replaceView(childAt, textView);
                    // A new text box starts with an empty argument rather than the value the
                    // previous drop-down left in the field.
                    UrlUtils.setFieldValue(imageField, "");
                }
            }
        } else if (childAt instanceof EditText) {
            // An image type that still has a text box swaps it for a freshly inflated drop-down;
            // an existing drop-down is reused.
            AppContext.replaceView(childAt, (LinearLayout) View.inflate(Strings.getActivity(), R.layout.appbase_et_drop_down, null));
        }
        // Read child 1 again, since the replacement above may have swapped it.
        View childAt2 = linearLayout.getChildAt(1);
        if (childAt2 instanceof EditText) {
            Logger.bindEditText((EditText) childAt2, new FrameTransport(this, imageField, 11));
            return;
        }
        // A drop-down for an unknown type matches no case below and is left unbound.
        if (childAt2 instanceof LinearLayout) {
            LinearLayout dropDown = (LinearLayout) childAt2;
            CommandClickListener commandClickListener = new CommandClickListener(this, imageField, linearLayout, 9);
            char c2 = 65535;
            switch (imageField.type) {
                case "img_data":
                    c2 = 0;
                    break;
                case "img_data_len_bytes":
                    c2 = 2;
                    break;
                case "img_height":
                    c2 = 3;
                    break;
                case "img_width":
                    c2 = 1;
                    break;
            }
            if (c2 != 0) {
                if (c2 == 1 || c2 == 2 || c2 == 3) {
                    String fieldValue = UrlUtils.getFieldValue(imageField);
                    // Linear search over the six data types. z is still true from its start and
                    // becomes false only if no entry matches. Example: a stored "uint64" matches
                    // nothing, so the field is reset to "string".
                    String[] strArr = {"string", "uint8", "uint16_be", "uint16_le", "uint32_be", "uint32_le"};
                    int i = 0;
                    while (true) {
                        if (i >= 6) {
                            z = false;
                            break;
                        } else if (strArr[i].equals(fieldValue)) {
                            break;
                        } else {
                            i++;
                        }
                    }
                    if (!z) {
                        UrlUtils.setFieldValue(imageField, "string");
                    }
                    // Keys and labels are listed in the same order, so each key lines up with its
                    // label.
                    Logger.setupDropDown(dropDown, Strings.get(R.string.title_data_type), new String[]{"string", "uint8", "uint16_be", "uint16_le", "uint32_be", "uint32_le"}, new String[]{Strings.get(R.string.data_type_string), Strings.get(R.string.data_type_uint8), Strings.get(R.string.data_type_uint16_be), Strings.get(R.string.data_type_uint16_le), Strings.get(R.string.data_type_uint32_be), Strings.get(R.string.data_type_uint32_le)}, new FrameTransport(12, imageField, commandClickListener));
                    return;
                }
                return;
            }
            String fieldValue2 = UrlUtils.getFieldValue(imageField);
            // Same check for image formats, with "jpeg" as the fallback; an empty value also falls
            // back.
            String[] strArr2 = {"jpeg", "png", "rgb_888", "gray_8", "gray_4", "gray_2", "gray_1"};
            int i2 = 0;
            while (true) {
                if (i2 >= 7) {
                    z = false;
                    break;
                } else if (strArr2[i2].equals(fieldValue2)) {
                    break;
                } else {
                    i2++;
                }
            }
            if (!z) {
                UrlUtils.setFieldValue(imageField, "jpeg");
            }
            Logger.setupDropDown(dropDown, Strings.get(R.string.title_image_data), new String[]{"jpeg", "png", "rgb_888", "gray_8", "gray_4", "gray_2", "gray_1"}, new String[]{Strings.get(R.string.image_format_jpeg), Strings.get(R.string.image_format_png), Strings.get(R.string.image_format_rgb_888), Strings.get(R.string.image_format_gray_8), Strings.get(R.string.image_format_gray_4), Strings.get(R.string.image_format_gray_2), Strings.get(R.string.image_format_gray_1)}, new PacketFieldHolder(imageField, commandClickListener, dropDown, 17, 0));
            if ("jpeg".equals(UrlUtils.getFieldValue(imageField))) {
                // JPEG quality is the second argument, 80 when missing or invalid
                int quality = 80;
                try {
                    Vector vector = imageField.args;
                    // Example: a second arg of "90" shows ", Q = 90"; with only one arg, parsing
                    // "" throws, so ", Q = 80" is appended to the drop-down's existing text.
                    quality = Integer.parseInt(vector.size() < 2 ? "" : (String) vector.get(1));
                } catch (Exception unused) {
                }
                ((EditText) dropDown.findViewById(R.id.appbase_et_drop_down)).append(", Q = " + quality);
            }
        }
    }

    /**
     * Camera page only: puts the formatted width, " x ", and the formatted height on the button in
     * view. Call it again after width or height changes.
     */
    public final void updateResolutionText() {
        ResourceIdHolder resourceIdHolder = (ResourceIdHolder) this.model;
        int width = resourceIdHolder.width;
        int height = resourceIdHolder.height;
        String str = ResourceIdHolder.formatDimension(width) + " x " + ResourceIdHolder.formatDimension(height);
        ((Button) this.view).setText(str);
    }

    /**
     * Camera page: builds the title, inflates the camera layout and shows the current resolution
     * on its button.
     */
    public SettingsScreen(ResourceIdHolder resourceIdHolder) {
        Logger.register(this);
        this.model = resourceIdHolder;
        setTitleIcon(R.drawable.ic_settings_1);
        String str = Strings.get(R.string.title_settings);
        int length = str.length();
        String str2 = (str + " -> ") + Strings.get(R.string.title_camera);
        SpannableString spannableString = new SpannableString(str2);
        spannableString.setSpan(new TitleSpan(this, 1), 0, length, 33);
        TextView textView = (TextView) findViewById(R.id.appbase_tv_title);
        textView.setText(spannableString);
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        View.inflate(Strings.getActivity(), R.layout.layout_cv_settings_camera, (LinearLayout) findViewById(R.id.appbase_ll_content));
        // The button's text is set from the model before its click listener, bound to this screen,
        // is attached.
        this.view = (Button) findViewById(R.id.btn_resolution);
        updateResolutionText();
        ((View) this.view).setOnClickListener(new MenuOptionClickListener(this, 2));
    }
}
