/*
 * Runs the app's start as a JUnit test. It then draws the decor view into a bitmap with
 * Robolectric's native graphics, writes it as target/main-screen.png and prints every visible,
 * non-empty text. The qualifiers give a 360 x 640 dp screen at xhdpi, two pixels per dp, so the
 * picture is about 720 x 1280 pixels. An AdServer runs on this machine for the test, and its URL
 * is stored in the ad library's internal preferences once the main screen is up.
 */
package com.callelin.udpcamera;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

import adserver.AdServer;
import ads.Endpoints;
import app.support.AppBrainPrefs;
import app.support.PrefsEditor;

/**
 * The README's start command: starts the app under Robolectric with the ad server stand-in, lets the main screen show, writes
 * target/main-screen.png and prints the texts the screen shows.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        // The ad network's server stand-in on this machine; the ad library reaches it through its setting.
        AdServer server = new AdServer();
        MainActivity activity = MainScreenTest.start();
        new PrefsEditor(AppBrainPrefs.instance.getInternalPrefs()).putString(Endpoints.SERVER_KEY, server.url()).apply();
        View window = activity.getWindow().getDecorView();
        // The bitmap takes the size the window was laid out at; a width or height of zero would
        // make createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(bitmap));
        // The target folder must already exist under the working directory, or FileOutputStream
        // throws.
        try (FileOutputStream out = new FileOutputStream("target/main-screen.png")) {
            // PNG is lossless, so the quality of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen (target/main-screen.png):");
        print(window);
        server.stop();
    }

    /**
     * The same walk as PremiumTest.shows: invisible subtrees are skipped, and each non-empty
     * TextView text is printed in tree order, indented by two spaces.
     */
    private static void print(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
