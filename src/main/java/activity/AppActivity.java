/*
 * Starts the app: it first points the shared statics at this activity, reloads the settings and
 * applies their language and theme, then starts billing and builds the main screen by reflection.
 * Back presses go first to the screen in AppBase.current, and permission results go straight to
 * PermissionHelper.
 */
package activity;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;

import app.settings.ui.AppBase;
import app.settings.ui.Strings;
import app.shared.BillingHelper;
import app.support.Registry;
import app.util.AppUtils;

import config.AppSettings;

/**
 * The app's one activity. On create it loads the settings, applies the saved language and theme
 * and makes the main screen (mainCvClass), which shows itself. Back presses go to the screen
 * shown, permission answers to PermissionHelper.
 */
public class AppActivity extends Activity {

    /**
     * Must be set before the activity is created, because onCreate calls newInstance on it with no
     * arguments and a null class fails there.
     */
    public static Class mainCvClass;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Strings.currentActivity = this;
        Registry.application = getApplication();
        AppBase.inflater = getLayoutInflater();
        // Cleared so that a screen left over from an earlier instance doesn't get back presses; it
        // stays null until a screen of this activity sets it.
        AppBase.current = null;

        // Read afresh from the preferences at each start.
        AppSettings.instance = null;
        AppSettings settings = AppSettings.getInstance();
        AppBase.setAppLanguage(settings.language);
        // The theme depends on whether the light theme applies now. It is set before
        // super.onCreate, so it is in place before any view the main screen makes.
        AppUtils.applyTheme(this, AppUtils.isLightTheme(this, settings.theme) ? settings.lightTheme : settings.darkTheme);

        super.onCreate(savedInstanceState);
        BillingHelper.start(this);

        // Any reflective failure, such as a missing no-argument constructor, ends creation with an
        // unchecked exception.
        try {
            mainCvClass.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }

    /** A turn keeps the activity; the system's new configuration carries its own language. */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        AppBase.setAppLanguage(AppSettings.getInstance().language);
    }

    @Override
    public void onBackPressed() {
        AppBase screen = AppBase.current;
        // A screen that returns true has used the press. With no screen, or with false, the
        // default runs and finishes the activity.
        if (screen == null || !screen.handleBackPress()) {
            super.onBackPressed();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        PermissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
