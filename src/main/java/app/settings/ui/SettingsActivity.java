package app.settings.ui;

import app.popup.PopupBase;
import config.AppSettings;

import com.callelin.udpcamera.R;

/**
 * Base for settings screens: holds the app settings, saves them when leaving and
 * tells the user that a theme change needs a restart.
 */
public abstract class SettingsActivity extends AppBase {
	public AppSettings settings;

	/**
	 * This runs before subclass fields are initialised and while settings is still null, so
	 * refreshUi implementations must cope with that state.
	 */
	public SettingsActivity() {
		this.refreshUi();
	}

	@Override
	public final boolean saveAndFinish() {
		this.settings.save();
		return super.saveAndFinish();
	}

	public abstract void refreshUi();

	public final void showRestartNotice() {
		String message = AppBase.getString(R.string.theme_changed) + " "
				+ AppBase.getString(R.string.please_restart_to_take_effect);
		PopupBase popup = new RestartNoticeMessage(this, message, SettingsActivity.FIELD_THEME);
		popup.bindOutsideClick();
		popup.showPopup();
	}

	private static final int FIELD_THEME = 0;
}
