/*
 * Builds the settings page in its constructor. It first inflates the title frame, then the content
 * into that frame's content area, then loads the settings and attaches a CvSettingsClickListener
 * to each of the three page rows. refreshView runs the base refresh and then refreshUi, which
 * rebuilds the theme and language drop-downs. Each drop-down has its own SettingValueListener: 0
 * for theme, 1 for language.
 */
package com.callelin.udpcamera.cv;

import android.annotation.SuppressLint;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.callelin.udpcamera.R;

import java.util.Locale;

import app.camera.ui.CvSettingsClickListener;
import app.logging.Logger;
import app.settings.ui.AppBase;
import app.settings.ui.SettingValueListener;
import app.settings.ui.SettingsActivity;
import common.AppContext;
import config.AppSettings;

/**
 * The settings screen: rows that open the UDP, camera and packet-format pages, and the theme and
 * language choosers. Leaving it saves the settings (SettingsActivity.saveAndFinish).
 */
@SuppressLint("ViewConstructor")
public class CvSettings extends SettingsActivity {

    public CvSettings() {
        // The title frame is inflated into this view first, so appbase_ll_content exists when the
        // content is inflated into it.
        AppBase.inflater.inflate(R.layout.appbase_cv_tsll, this);
        ((ImageView) findViewById(R.id.appbase_iv_title_icon)).setImageResource(R.drawable.ic_settings_1);
        ((TextView) findViewById(R.id.appbase_tv_title)).setText(R.string.title_settings);
        AppBase.inflater.inflate(R.layout.layout_cv_settings, (LinearLayout) findViewById(R.id.appbase_ll_content));
        // The settings are assigned only after the views are inflated, and refreshUi uses this
        // null check to skip any earlier call.
        settings = AppSettings.getInstance();
        // The int tells the listener which page to open: 0 for UDP, 1 for camera, 2 for packet
        // format.
        findViewById(R.id.btn_settings_udp).setOnClickListener(new CvSettingsClickListener(this, 0));
        findViewById(R.id.btn_settings_camera).setOnClickListener(new CvSettingsClickListener(this, 1));
        findViewById(R.id.btn_settings_packet_format).setOnClickListener(new CvSettingsClickListener(this, 2));
    }

    @Override
    public void refreshView() {
        super.refreshView();
        refreshUi();
    }

    /** Shows the saved theme and language in their choosers; does nothing before the views exist. */
    @Override
    public void refreshUi() {
        if (settings == null) {
            return;
        }
        // The saved keys and the shown labels are parallel arrays in the same order; listener kind
        // 0 handles the theme.
        Logger.setupDropDown((LinearLayout) findViewById(R.id.ddl_theme), AppBase.getString(R.string.title_theme),
                new String[]{"themeModeSystem", "themeModeLight", "themeModeDark"},
                new String[]{AppBase.getString(R.string.theme_mode_system), AppBase.getString(R.string.theme_mode_light),
                        AppBase.getString(R.string.theme_mode_dark)},
                new SettingValueListener(this, 0));
        // The first entry is the default key, not a language code, so it gets the language_default
        // label instead of a locale name.
        String[] languages = AppContext.languageList;
        String[] labels = new String[languages.length];
        for (int i = 0; i < languages.length; i++) {
            Locale locale = new Locale(languages[i]);
            String name = locale.getDisplayLanguage(locale);
            labels[i] = i == 0 ? AppBase.getString(R.string.language_default)
                    : name.substring(0, 1).toUpperCase(locale) + name.substring(1);
        }
        // Listener kind 1 handles the language.
        Logger.setupDropDown((LinearLayout) findViewById(R.id.ddl_language), AppBase.getString(R.string.title_language),
                languages, labels, new SettingValueListener(this, 1));
    }
}
