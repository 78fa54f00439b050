/*
 * Adds a title bar and options menu to screens. The settings and about screen classes are held
 * statically, so other code (ErrorLogger) can open them by class.
 */
package app.settings.ui;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.popup.ChooserOption;

import com.callelin.udpcamera.R;

import java.util.Vector;

/**
 * A screen with a title bar and a menu of options; also holds the classes of the settings and
 * about screens that the standard menu entries open.
 */
public abstract class AppBaseCardView extends AppBase {

	/**
	 * These must be AppBase subclasses with a no-argument constructor, since ErrorLogger creates
	 * them by reflection.
	 */
	public static Class settingsCvClass;
	public static Class aboutCvClass;

	/**
	 * Hidden by OptionClickListener when a menu row is chosen.
	 */
	public FrameLayout optionsPanel;
	public LinearLayout optionsContainer;
	public Vector options = new Vector();

	public static void setSettingsCvClass(Class cvClass) {
		settingsCvClass = cvClass;
	}

	public static void setAboutCvClass(Class cvClass) {
		aboutCvClass = cvClass;
	}

	/**
	 * Replaces the list rather than adding to it.
	 */
	public void setMenuOptions(Vector<ChooserOption> options) {
		this.options = options;
	}

	public void setTitle(int stringId) {
		((TextView) findViewById(R.id.appbase_tv_title)).setText(stringId);
	}

	// -1 hides the icon.
	public void setTitleIcon(int iconRes) {
		ImageView iconView = (ImageView) findViewById(R.id.appbase_iv_title_icon);
		// Any value other than -1 is taken as a drawable resource id.
		if (iconRes != -1) {
			iconView.setImageResource(iconRes);
			iconView.setVisibility(View.VISIBLE);
		} else {
			iconView.setVisibility(View.GONE);
		}
	}
}
