/*
 * A title-bar page that inflates the about layout into its content area, sets the title and icon,
 * and shows versionString.
 */
package customview;

import android.widget.LinearLayout;
import android.widget.TextView;

import app.settings.ui.AppBase;
import app.settings.ui.TitleBarView;

import com.callelin.udpcamera.R;

/**
 * The about page: app icon, name and version, and the rows of the app's links.
 */
public abstract class AboutBase extends TitleBarView {

    /**
     * Read during construction, so it has to be assigned before the page is built.
     */
    public static String versionString;

    public AboutBase() {
        AppBase.inflater.inflate(R.layout.appbase_cv_about, (LinearLayout) findViewById(R.id.appbase_ll_content));
        setTitle(R.string.title_about);
        setTitleIcon(R.drawable.ic_info_1);
        ((TextView) findViewById(R.id.appbase_tv_version)).setText(versionString);
    }
}
