/*
 * Creates the one settings object from settingsClass and loads it once. load and save use the
 * preferences file "<package>_preferences": the base reads and writes theme and language, then
 * calls the subclass hook with the same SharedPreferences or Editor. Registry.application and
 * settingsClass must both be set before the first getInstance call.
 */
package config;

import android.content.Context;
import android.content.SharedPreferences;

import app.support.Registry;

/**
 * The app's settings, one instance of settingsClass, kept in the app's default preferences. The
 * base keeps the theme and language; the subclass loads and saves its own values in the hooks.
 */
public abstract class AppSettings {

    public static Class settingsClass;
    public static AppSettings instance;

    /** themeModeLight, themeModeDark, or anything else for the system's mode. */
    public String theme;
    /** A key of AppContext.languageList; appLanguageCodeDefault is the system's language. */
    public String language;
    /** The styles applied in light and in dark mode. */
    public String lightTheme = "SeaSaltEmerald";
    public String darkTheme = "CharcoalEmerald";

    public static synchronized AppSettings getInstance() {
        if (instance == null) {
            try {
                // settingsClass needs an accessible no-argument constructor; any failure is
                // rethrown as a RuntimeException.
                instance = (AppSettings) settingsClass.newInstance();
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
            // Loading happens inside the lock, once, before the first caller gets the object.
            instance.load();
        }
        return instance;
    }

    public static SharedPreferences getPreferences() {
        Context context = Registry.application;
        return context.getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_PRIVATE);
    }

    public final void load() {
        SharedPreferences preferences = getPreferences();
        // Missing keys fall back to the system theme and the default language key.
        theme = preferences.getString("theme", "themeModeSystem");
        language = preferences.getString("language", "appLanguageCodeDefault");
        loadPreferences(preferences);
    }

    public void save() {
        SharedPreferences.Editor editor = getPreferences().edit();
        editor.putString("theme", theme);
        editor.putString("language", language);
        // The subclass writes into the same editor, so all its values are committed in the one
        // apply.
        savePreferences(editor);
        // apply updates the in-memory preferences at once and writes to disk in the background.
        editor.apply();
    }

    public abstract void loadPreferences(SharedPreferences preferences);

    public abstract void savePreferences(SharedPreferences.Editor editor);
}
