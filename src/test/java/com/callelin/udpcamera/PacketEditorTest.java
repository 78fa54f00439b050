/*
 * Opens the packet-format editor through the settings screens with preset fields and a 128x128
 * frame, then checks its rows, its preview and the result that gets saved. openEditor writes the
 * preferences before SettingsScreensTest.openSettings starts the app, so the editor shows those
 * fields. The row, preview and size helpers read the editor's views by position. Changes are saved
 * by two back presses and read back after MainScreenTest.start, in the same JSON shape that
 * fields().toString() prints.
 */
package com.callelin.udpcamera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import app.camera.ui.PremiumVersionPage;
import app.popup.ChooserPopup;
import app.popup.PopupBase;
import app.settings.ui.AppBase;
import config.AppSettings;
import packet.ImageField;

import java.util.Vector;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The packet-format editor: fields added, pasted, moved, deleted and retyped, and its preview. */
@RunWith(RobolectricTestRunner.class)
public class PacketEditorTest {
    private MainActivity activity;

    /** Saves the fields (JSON inside the packetFields array) and a 128 x 128 frame, then opens the editor. */
    private void openEditor(String fields) throws Exception {
        // 0 is Context.MODE_PRIVATE. commit stores the frame size and the fields, wrapped in the
        // object-and-array form, before the app starts.
        RuntimeEnvironment.getApplication().getSharedPreferences("com.callelin.udpcamera_preferences", 0).edit().putInt("width", 128).putInt("height", 128)
                .putString("packetFields", "{\"packetFields\": [" + fields + "]}").commit();
        activity = SettingsScreensTest.openSettings();
        activity.findViewById(R.id.btn_settings_packet_format).performClick();
    }

    private ViewGroup row(int i) {
        // A row: the menu button, then the type drop-down and the argument editor.
        return (ViewGroup) ((ViewGroup) ((ViewGroup) activity.findViewById(R.id.ll_mb_commands)).getChildAt(i)).getChildAt(1);
    }

    private int rows() {
        // ll_mb_commands has one child more than there are field rows, so one is subtracted; with
        // two fields it holds three children.
        return ((ViewGroup) activity.findViewById(R.id.ll_mb_commands)).getChildCount() - 1;
    }

    /**
     * field is the index of a field in the preview list, and id is a view inside that field's
     * preview.
     */
    private String preview(int field, int id) {
        View view = ((ViewGroup) activity.findViewById(R.id.ll_resulting_packet)).getChildAt(field);
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private String size() {
        return SettingsScreensTest.text(activity.findViewById(R.id.tv_packet_size));
    }

    /** Presses the option at index in the icon menu shown last. */
    private void pick(int index) {
        ChooserPopup menu = (ChooserPopup) SettingsScreensTest.popup(activity);
        // Each option's clickable view has the option's index as its id, so the same index is used
        // twice.
        menu.optionsLayout.getChildAt(index).findViewById(index).performClick();
    }

    private void fieldMenu(int row, int option) {
        ((ViewGroup) ((ViewGroup) activity.findViewById(R.id.ll_mb_commands)).getChildAt(row)).getChildAt(0).performClick();
        pick(option);
    }

    private Vector fields() {
        return (Vector) ((Settings) AppSettings.getInstance()).packetConfig.items;
    }

    @Test
    public void addedFieldsAndTypesShowInThePreviewAndAreSaved() throws Exception {
        openEditor("{\"command\": \"img_data\", \"arguments\": [\"jpeg\", \"80\"]}");
        // With an img_data field in JPEG, the packet size shows the variable string and the
        // byte-count label is hidden.
        assertEquals(activity.getString(R.string.variable), size());
        assertEquals(View.GONE, activity.findViewById(R.id.tv_packet_size_bytes).getVisibility());

        activity.findViewById(R.id.btn_add_command).performClick();
        assertEquals(2, rows());
        ((EditText) row(1).getChildAt(1)).setText("AB");
        // The text "AB" is shown as its bytes 41 42.
        assertEquals("41 42", preview(1, R.id.tv_argument_bytes));
        SettingsScreensTest.choose(activity, row(0).getChildAt(1), "Grayscale 8 bit");
        assertEquals("128x128, Grayscale 8 bit", preview(0, R.id.tv_image_data_details));
        // 16386 is 128*128 = 16384 one-byte gray pixels plus the two text bytes.
        assertEquals("16386", size());

        // An empty text adds no bytes; hex takes its digit pairs.
        ((EditText) row(1).getChildAt(1)).setText("");
        // Only the 16384 image bytes remain.
        assertEquals("16384", size());
        SettingsScreensTest.choose(activity, row(1).getChildAt(0), "Hex bytes");
        ((EditText) row(1).getChildAt(1)).setText("0a ff 1");
        // From "0a ff 1", the two full pairs become 0A FF and the single digit is dropped, so the
        // size is 16386 again.
        assertEquals("0A FF", preview(1, R.id.tv_argument));
        assertEquals("16386", size());

        SettingsScreensTest.choose(activity, row(1).getChildAt(0), "Image width");
        // As text, the width 128 is the three characters 31 32 38; as uint16 big endian it is the
        // two bytes 00 80, which again gives 16386.
        assertEquals("128", preview(1, R.id.tv_argument));
        assertEquals("31 32 38", preview(1, R.id.tv_argument_bytes));
        SettingsScreensTest.choose(activity, row(1).getChildAt(1), "uint16, big endian");
        assertEquals("00 80", preview(1, R.id.tv_argument));
        assertEquals("16386", size());

        // Two back presses leave the editor and then the settings, and the fields are read back
        // after a new start.
        activity.onBackPressed();
        activity.onBackPressed();
        MainScreenTest.start();
        Vector fields = fields();
        assertEquals("[{\"command\": \"img_data\", \"arguments\": [\"gray_8\", \"80\"]}, "
                + "{\"command\": \"img_width\", \"arguments\": [\"uint16_be\"]}]", fields.toString());
    }

    @Test
    public void jpegAsksForItsQuality() throws Exception {
        openEditor("{\"command\": \"img_data\", \"arguments\": [\"png\"]}");
        // Choosing JPEG opens an input where 55 is typed, and both the drop-down and the preview
        // take the new quality.
        SettingsScreensTest.choose(activity, row(0).getChildAt(1), "JPEG");
        SettingsScreensTest.type(activity, "55");
        assertEquals("JPEG, Q = 55", SettingsScreensTest.text(row(0).getChildAt(1).findViewById(R.id.appbase_et_drop_down)));
        assertEquals("128x128, JPEG, Q = 55", preview(0, R.id.tv_image_data_details));
    }

    @Test
    public void fieldMenuCopiesPastesMovesAndDeletes() throws Exception {
        openEditor("{\"command\": \"text\", \"arguments\": [\"it's\"]}");
        // Option 2 copies the field. The add button then offers a choice, and its option 0 adds
        // the copy as a separate object.
        fieldMenu(0, 2);
        activity.findViewById(R.id.btn_add_command).performClick();
        pick(0);
        assertEquals(2, rows());
        assertNotSame(fields().get(0), fields().get(1));
        ((EditText) row(1).getChildAt(1)).setText("a b");
        assertEquals("\"it's\"", preview(0, R.id.tv_argument));

        // Option 0 moves row 1 up, so its text leads the preview; option 1 on row 0 then moves it
        // back down.
        fieldMenu(1, 0);
        assertEquals("\"a b\"", preview(0, R.id.tv_argument));
        fieldMenu(0, 1);
        assertEquals("\"it's\"", preview(0, R.id.tv_argument));

        // Option 3 asks before deleting: cancel keeps both rows, and OK removes the first so that
        // "a b" is left.
        fieldMenu(0, 3);
        SettingsScreensTest.popup(activity).findViewById(R.id.appbase_btn_cancel_text).performClick();
        assertEquals(2, rows());
        fieldMenu(0, 3);
        SettingsScreensTest.popup(activity).findViewById(R.id.appbase_btn_ok_text).performClick();
        assertEquals(1, rows());
        assertEquals("a b", ((EditText) row(0).getChildAt(1)).getText().toString());

        // Saved and read back: the apostrophe of an earlier text keeps the spaces of a later one.
        fieldMenu(0, 2);
        activity.findViewById(R.id.btn_add_command).performClick();
        pick(1);
        ((EditText) row(1).getChildAt(1)).setText("x'y");
        // Moving "x'y" up gives the field order that is saved below.
        fieldMenu(1, 0);
        activity.onBackPressed();
        activity.onBackPressed();
        MainScreenTest.start();
        assertEquals("[{\"command\": \"text\", \"arguments\": [\"x'y\"]}, "
                + "{\"command\": \"text\", \"arguments\": [\"a b\"]}]", fields().toString());
    }

    @Test
    public void thirdFieldWhileUnlicensedOffersThePremiumPage() throws Exception {
        openEditor("{\"command\": \"text\", \"arguments\": [\"A\"]}, {\"command\": \"text\", \"arguments\": [\"B\"]}");
        // With two fields already present, adding a third shows the free-limit message instead of
        // a new row. OK opens PremiumVersionPage, and the fields stay at two.
        activity.findViewById(R.id.btn_add_command).performClick();
        PopupBase dialog = SettingsScreensTest.popup(activity);
        assertEquals(activity.getString(R.string.free_limit_fields_per_packet),
                SettingsScreensTest.text(dialog.findViewById(R.id.appbase_tv_message)));
        dialog.findViewById(R.id.appbase_btn_ok_text).performClick();
        assertEquals(2, fields().size());
        assertTrue(AppBase.current instanceof PremiumVersionPage);
    }
}
