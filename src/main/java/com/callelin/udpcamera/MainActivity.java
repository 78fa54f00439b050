package com.callelin.udpcamera;

import android.content.pm.ServiceInfo;
import android.os.Build;

import activity.AppActivity;

import com.callelin.udpcamera.cv.CvAbout;
import com.callelin.udpcamera.cv.CvMain;
import com.callelin.udpcamera.cv.CvSettings;

import common.AppContext;

import config.AppSettings;

import customview.AboutBase;
import app.settings.ui.AppBaseCardView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class MainActivity extends AppActivity {

    static {
        // Runs once when the class is loaded, so these class hooks are set before any MainActivity
        // instance exists.
        mainCvClass = CvMain.class;
        AppSettings.settingsClass = Settings.class;
        AppBaseCardView.setSettingsCvClass(CvSettings.class);
        AppBaseCardView.setAboutCvClass(CvAbout.class);

        // The build time is a fixed epoch-millisecond constant formatted with Locale.US in UTC, so
        // the version text does not depend on when or where the app runs.
        final SimpleDateFormat buildTimeFormat = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US);
        buildTimeFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        AboutBase.versionString = "v1.0.2 (" + buildTimeFormat.format(new Date(1738128706556L)) + ")";

        final String[] languages = new String[] { "bg", "de", "en", "es", "fr", "it", "pl", "pt", "ro", "ru", "tr", "uk" };
        // One slot larger than languages: index 0 holds the default-language key and the 12 codes
        // follow in order, 13 entries in all.
        final String[] languageList = new String[ languages.length + 1 ];
        languageList[0] = "appLanguageCodeDefault";
        System.arraycopy(languages, 0, languageList, 1, languages.length);
        AppContext.languageList = languageList;

        // set foreground service type on Android 11+
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            MainService.foregroundServiceType = ServiceInfo.FOREGROUND_SERVICE_TYPE_CAMERA;
        }
    }
}
