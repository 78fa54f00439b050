/*
 * Drives the settings screen through the same menu a user opens, using MainScreenTest.start and
 * pressMenuEntry, then checks what the main screen and the saved preferences show afterwards.
 * Popups are found as the last child of the activity's content view, so type and choose always act
 * on the popup opened most recently. popup idles the main looper first so that popup is attached.
 * Several tests restart the app with MainScreenTest.start to prove a value was saved and not only
 * shown.
 */
package com.callelin.udpcamera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.callelin.udpcamera.cv.CvMain;
import com.callelin.udpcamera.cv.CvSettings;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import app.popup.ChooserPopup;
import app.popup.InputPopup;
import app.popup.PopupBase;
import app.settings.ui.AppBase;
import app.support.Registry;
import config.AppSettings;

/** The settings screen: UDP destination, frame size, theme and language, as a user meets them. */
@RunWith(RobolectricTestRunner.class)
public class SettingsScreensTest {

    /** Starts the app and opens the settings screen from the menu. */
    static MainActivity openSettings() throws Exception {
        MainActivity activity = MainScreenTest.start();
        MainScreenTest.pressMenuEntry(activity, "Settings");
        assertTrue(AppBase.current instanceof CvSettings);
        return activity;
    }

    /** The popup shown last, over the screen. */
    static PopupBase popup(MainActivity activity) {
        // Idles the main looper so that a popup posted by the last click is attached before the
        // content view's last child is read. A ClassCastException follows if that child is not a
        // PopupBase.
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
        return (PopupBase) content.getChildAt(content.getChildCount() - 1);
    }

    static void type(MainActivity activity, String text) {
        InputPopup input = (InputPopup) popup(activity);
        // Sets the text of the popup's input directly and presses its OK button, as a user would
        // after typing.
        input.input.setText(text);
        input.findViewById(R.id.appbase_btn_ok).performClick();
    }

    /** Opens the drop-down and picks the entry with the given label. */
    static void choose(MainActivity activity, View dropDown, String label) {
        // The chooser opens when the drop-down's inner edit field is clicked; its radio buttons
        // sit in the first child of the options layout.
        dropDown.findViewById(R.id.appbase_et_drop_down).performClick();
        ViewGroup radios = (ViewGroup) ((ChooserPopup) popup(activity)).optionsLayout.getChildAt(0);
        for (int i = 0; i < radios.getChildCount(); i++) {
            RadioButton radio = (RadioButton) radios.getChildAt(i);
            if (label.equals(radio.getText().toString())) {
                radio.performClick();
                // Advances the looper's clock by 300 ms so that tasks the pick posted with a delay
                // run before the caller checks the result.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
                return;
            }
        }
        // Reached only when no radio button carries the label; the message names the missing
        // choice.
        throw new AssertionError("no choice " + label);
    }

    static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    @Test
    public void udpPageChangesTheSavedDestination() throws Exception {
        MainActivity activity = openSettings();
        activity.findViewById(R.id.btn_settings_udp).performClick();
        ((EditText) activity.findViewById(R.id.et_dest_ip_address)).setText("127.0.0.1");
        ((EditText) activity.findViewById(R.id.et_dest_port)).setText("6000");
        // The first back press leaves the UDP page and the second leaves settings, so the main
        // screen shows the new destination.
        activity.onBackPressed();
        activity.onBackPressed();
        assertTrue(AppBase.current instanceof CvMain);
        assertEquals("127.0.0.1:6000", MainScreenTest.text(activity, R.id.tv_dest_addr_port));

        // A fresh start reads the destination back, showing it was stored and not only displayed.
        activity = MainScreenTest.start();
        assertEquals("127.0.0.1:6000", MainScreenTest.text(activity, R.id.tv_dest_addr_port));
    }

    @Test
    public void blankAddressAndBadPortFallBackToTheDefaults() throws Exception {
        MainActivity activity = openSettings();
        activity.findViewById(R.id.btn_settings_udp).performClick();
        ((EditText) activity.findViewById(R.id.et_dest_ip_address)).setText("  ");
        ((EditText) activity.findViewById(R.id.et_dest_port)).setText("80x");
        activity.onBackPressed();
        activity.onBackPressed();
        assertEquals("192.168.0.7:8081", MainScreenTest.text(activity, R.id.tv_dest_addr_port));
    }

    @Test
    public void framePickerStoresWidthThenHeight() throws Exception {
        MainActivity activity = openSettings();
        activity.findViewById(R.id.btn_settings_camera).performClick();
        View button = activity.findViewById(R.id.btn_resolution);
        assertEquals("320 x 240", text(button));

        button.performClick();
        // Width and height are asked one after the other. The first prompt holds the width 320
        // with a range message starting '128 .. 320', and the next holds the height 240.
        assertEquals("320", ((InputPopup) popup(activity)).input.getText().toString());
        assertTrue(text(popup(activity).findViewById(R.id.appbase_tv_message)).startsWith("128 .. 320"));
        type(activity, "200");
        assertEquals("240", ((InputPopup) popup(activity)).input.getText().toString());
        type(activity, "150");
        assertEquals("200 x 150", text(button));

        // The free version keeps each side within 128 .. 320.
        button.performClick();
        // 640 is clamped down to 320 and 100 up to 128.
        type(activity, "640");
        type(activity, "100");
        assertEquals("320 x 128", text(button));

        // A letter leaves the size as it was.
        button.performClick();
        // '2o0' has the letter o in place of a zero.
        type(activity, "2o0");
        type(activity, "200");
        assertEquals("320 x 128", text(button));

        activity.onBackPressed();
        activity.onBackPressed();
        assertEquals("320x128, JPEG, Q = 80", MainScreenTest.text(activity, R.id.tv_image_format));
        // The preference still holds 640, the width as typed before clamping, while the main
        // screen shows the clamped 320x128.
        assertEquals(640, AppSettings.getPreferences().getInt("width", 0));
    }

    @Test
    public void themeAndLanguageChoicesAreSavedWithARestartNotice() throws Exception {
        MainActivity activity = openSettings();
        View theme = activity.findViewById(R.id.ddl_theme);
        // Choosing 'Dark' stores the key 'themeModeDark', shows the label in the drop-down and
        // opens a popup asking for a restart. That popup is cancelled before the next choice.
        choose(activity, theme, "Dark");
        assertEquals("themeModeDark", AppSettings.getPreferences().getString("theme", null));
        assertEquals("Dark", text(theme.findViewById(R.id.appbase_et_drop_down)));
        assertEquals(activity.getString(R.string.theme_changed) + " "
                + activity.getString(R.string.please_restart_to_take_effect),
                text(popup(activity).findViewById(R.id.appbase_tv_message)));
        popup(activity).findViewById(R.id.appbase_btn_cancel).performClick();

        // 'Deutsch' is stored as the code 'de', with a popup whose message opens with the
        // language-changed text.
        choose(activity, activity.findViewById(R.id.ddl_language), "Deutsch");
        assertEquals("de", AppSettings.getPreferences().getString("language", null));
        assertTrue(text(popup(activity).findViewById(R.id.appbase_tv_message))
                .startsWith(activity.getString(R.string.language_changed)));

        // After a restart both choices are read back into AppSettings, and the start button shows
        // the German label 'Starten'.
        activity = MainScreenTest.start();
        assertEquals("themeModeDark", AppSettings.getInstance().theme);
        assertEquals("de", AppSettings.getInstance().language);
        assertEquals("Starten", MainScreenTest.text(activity, R.id.appbase_btn_start));
    }

    @Test
    public void aTurnKeepsTheChosenLanguage() throws Exception {
        // Registry.application and the language are set before the activity is built, so its first
        // start already sees 'de'. The '+land' qualifier then turns the device, and
        // configurationChange delivers the turn.
        Registry.application = RuntimeEnvironment.getApplication();
        AppSettings.getPreferences().edit().putString("language", "de").commit();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        RuntimeEnvironment.setQualifiers("+land");
        controller.configurationChange();
        // The activity's resources must still give the German title after the turn.
        assertEquals("Einstellungen", controller.get().getString(R.string.title_settings));
    }
}
