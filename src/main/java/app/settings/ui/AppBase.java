/*
 * Screen navigation. A static current points to the screen shown and each screen keeps its own
 * previous. show records where the screen came from, makes it the activity's content and refreshes
 * it, while saveAndFinish goes back to previous.
 */
package app.settings.ui;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import activity.AppActivity;

import java.util.Locale;

/**
 * A screen: a view that becomes the activity's content when shown. Back leaves it for the screen
 * it was opened from; the first screen has none, so back there is the activity's.
 */
public abstract class AppBase extends LinearLayout {

	public static LayoutInflater inflater;
	/** The screen shown. */
	public static AppBase current;

	/** The screen this one was opened from, null for the first screen. */
	public AppBase previous;

	public AppBase() {
		super(Strings.getActivity());
		setOrientation(VERTICAL);
	}

	public static AppActivity getActivity() {
		return Strings.getActivity();
	}

	public static String getString(int resId) {
		return Strings.getString(resId);
	}

	/** Applies a language code to the app's resources; appLanguageCodeDefault is the system's. */
	public static void setAppLanguage(String code) {
		// Null or the literal "appLanguageCodeDefault" selects the system locale; any other code
		// is a language, for example "de" gives new Locale("de").
		Locale locale = (code == null || "appLanguageCodeDefault".equals(code))
				? Resources.getSystem().getConfiguration().locale
				: new Locale(code);
		Resources resources = getActivity().getResources();
		Configuration configuration = resources.getConfiguration();
		configuration.setLocale(locale);
		resources.updateConfiguration(configuration, resources.getDisplayMetrics());
	}

	public void show() {
		// previous is set only once and never to the screen itself. After B is opened from A,
		// pressing back shows A, and A's previous stays null.
		if (previous == null && current != this) {
			previous = current;
		}
		current = this;
		getActivity().setContentView(this);
		refreshView();
	}

	/**
	 * Called on every show; it does nothing unless a subclass overrides it.
	 */
	public void refreshView() {
	}

	/** True when the back press was handled here. */
	public boolean handleBackPress() {
		return saveAndFinish();
	}

	/** Leaves this screen for the one it was opened from; false when there is none. */
	public boolean saveAndFinish() {
		AppBase back = previous;
		if (back == null) {
			return false;
		}
		// Clearing current first keeps back.show from setting back.previous to this screen, which
		// would make back on it return here in a loop.
		current = null;
		back.show();
		return true;
	}
}
