/*
 * Starts MainActivity under Robolectric and reads the main screen, its menu and the about page
 * through their views, with settings preset in the app's shared preferences before the start.
 * start, text and pressMenuEntry are static so that other test classes can reuse them to open the
 * app and read labels. Each start waits until AppBase.current is CvMain, and the tests check that
 * same field to tell which screen is showing.
 */
package com.callelin.udpcamera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.callelin.udpcamera.cv.CvAbout;
import com.callelin.udpcamera.cv.CvMain;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.settings.ui.AppBase;
import config.AppSettings;
import packet.ImageField;

import java.util.Vector;

/** The start, the main screen, its menu, the about page and back, as a user meets them. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    /** Starts the app and waits until the main screen shows itself. */
    static MainActivity start() throws InterruptedException {
        // Idles the main looper in 10 ms steps for up to about five seconds until CvMain is
        // current, and returns the activity even if that never happens.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        for (int i = 0; i < 500 && !(AppBase.current instanceof CvMain); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return activity;
    }

    /**
     * Throws if the id is missing or does not belong to a TextView.
     */
    static String text(MainActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * commit writes synchronously, so the host and port are stored before start reads them.
     */
    private static void saveDestination(String host, int port) {
        RuntimeEnvironment.getApplication()
                .getSharedPreferences("com.callelin.udpcamera_preferences", Context.MODE_PRIVATE).edit()
                .putString("destIpAddress", host).putInt("destPort", port).commit();
    }

    @Test
    public void startShowsDefaultDestinationAndImageFormat() throws Exception {
        MainActivity activity = start();
        assertEquals("192.168.0.7:8081", text(activity, R.id.tv_dest_addr_port));
        assertEquals("320x240, JPEG, Q = 80", text(activity, R.id.tv_image_format));
    }

    @Test
    public void savedDestinationShowsAtStart() throws Exception {
        saveDestination("127.0.0.1", 5005);
        MainActivity activity = start();
        assertEquals("127.0.0.1:5005", text(activity, R.id.tv_dest_addr_port));
    }

    @Test
    public void blankSavedHostFallsBackToDefault() throws Exception {
        saveDestination("   ", 5005);
        MainActivity activity = start();
        // A host made only of spaces counts as unset and the default host is used, while the saved
        // port 5005 is kept.
        assertEquals("192.168.0.7:5005", text(activity, R.id.tv_dest_addr_port));
    }

    @Test
    public void freeVersionShowsFrameSizeWithinItsRange() throws Exception {
        RuntimeEnvironment.getApplication()
                .getSharedPreferences("com.callelin.udpcamera_preferences", Context.MODE_PRIVATE).edit()
                .putInt("width", 1000).putInt("height", 100).commit();
        MainActivity activity = start();
        // A saved 1000x100 frame shows as 320x128: the width is cut down to 320 and the height
        // raised to 128.
        assertEquals("320x128, JPEG, Q = 80", text(activity, R.id.tv_image_format));
    }

    @Test
    public void savedFieldsKeepTheirTextAcrossStarts() throws Exception {
        start();
        Settings settings = (Settings) AppSettings.getInstance();
        Vector<String> args = new Vector<String>();
        // The first argument holds a comma, quotes, a backslash, brackets, braces, a colon and a
        // non-ASCII letter, so the round trip is tested with characters that mark out strings and
        // lists. The second argument is empty.
        args.add("a, \"b\" \\ [c] {d}: \u00e9");
        args.add("");
        ((Vector) settings.packetConfig.items).add(new ImageField("text", args));
        settings.save();

        // The assertions read the settings after a second start.
        start();
        Vector fields = (Vector) ((Settings) AppSettings.getInstance()).packetConfig.items;
        assertEquals(2, fields.size());
        ImageField field = (ImageField) fields.get(1);
        assertEquals("text", field.type);
        assertEquals(args, field.args);
        assertEquals("img_data", ((ImageField) fields.get(0)).type);
    }

    /** Opens the title-bar menu and presses the entry with the given text. */
    static void pressMenuEntry(MainActivity activity, String label) {
        // Opens the menu, looks through its rows for the one whose appbase_tv_text equals the
        // label, and clicks that row's appbase_btn_option; it fails if no row matches.
        activity.findViewById(R.id.appbase_btn_menu).performClick();
        ViewGroup rows = (ViewGroup) activity.findViewById(R.id.appbase_ll_menu_options);
        for (int i = 0; i < rows.getChildCount(); i++) {
            View row = rows.getChildAt(i);
            if (label.equals(((TextView) row.findViewById(R.id.appbase_tv_text)).getText().toString())) {
                row.findViewById(R.id.appbase_btn_option).performClick();
                return;
            }
        }
        throw new AssertionError("no menu entry " + label);
    }

    @Test
    public void menuListsItsEntriesWhileUnlicensed() throws Exception {
        MainActivity activity = start();
        activity.findViewById(R.id.appbase_btn_menu).performClick();
        ViewGroup rows = (ViewGroup) activity.findViewById(R.id.appbase_ll_menu_options);
        StringBuilder labels = new StringBuilder();
        for (int i = 0; i < rows.getChildCount(); i++) {
            labels.append(((TextView) rows.getChildAt(i).findViewById(R.id.appbase_tv_text)).getText()).append(';');
        }
        // The menu has these six rows in this order, with the premium entry last.
        assertEquals("Start;Stop;Settings;Exit;About;Premium version;", labels.toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.appbase_fl_menu_options).getVisibility());
    }

    @Test
    public void menuAboutShowsVersionText() throws Exception {
        MainActivity activity = start();
        pressMenuEntry(activity, "About");
        assertTrue(AppBase.current instanceof CvAbout);
        assertEquals("v1.0.2 (20250129_053146)", text(activity, R.id.appbase_tv_version));
        assertEquals(View.GONE, activity.findViewById(R.id.appbase_ll_github).getVisibility());
    }

    @Test
    public void backReturnsToTheMainScreen() throws Exception {
        MainActivity activity = start();
        pressMenuEntry(activity, "About");
        // Back on the about page returns to CvMain and leaves the activity running instead of
        // finishing it.
        activity.onBackPressed();
        assertTrue(AppBase.current instanceof CvMain);
        assertEquals("192.168.0.7:8081", text(activity, R.id.tv_dest_addr_port));
        assertTrue(!activity.isFinishing());
    }
}
