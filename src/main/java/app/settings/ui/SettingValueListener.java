/*
 * Links one setting of a SettingsActivity to a value source. getValue reads the theme or the
 * language from the owner's settings. setValue stores the new value, saves it, applies it,
 * refreshes the owner's UI and then shows a restart notice.
 */
package app.settings.ui;

import app.popup.PopupBase;
import app.settings.SettingValueSource;
import app.util.AppUtils;

import com.callelin.udpcamera.R;

// Reads and applies the theme (kind 0) or the language (other kinds) chosen on a SettingsActivity.
public final class SettingValueListener implements SettingValueSource {
	public final SettingsActivity owner;

	public SettingValueListener(SettingsActivity owner, int kind) {
		this.kind = kind;
		this.owner = owner;
	}

	@Override
	public final String getValue() {
		switch (this.kind) {
			case FIELD_THEME:
				return this.owner.settings.theme;
			default:
				return this.owner.settings.language;
		}
	}

	@Override
	public final void setValue(String value) {
		switch (this.kind) {
			case FIELD_THEME:
				// A null theme leaves the settings untouched and shows no notice.
				if (value == null) {
					return;
				}
				this.owner.settings.theme = value;
				this.owner.settings.save();
				// The settings are saved before the theme is applied; the light or dark variant is
				// chosen by whether the chosen theme counts as light, so a light choice applies
				// settings.lightTheme.
				AppUtils.applyTheme(AppBase.getActivity(),
						AppUtils.isLightTheme(AppBase.getActivity(), this.owner.settings.theme)
								? this.owner.settings.lightTheme : this.owner.settings.darkTheme);
				this.owner.refreshUi();
				this.owner.showRestartNotice();
				break;
			default:
				this.owner.settings.language = value;
				this.owner.settings.save();
				AppBase.setAppLanguage(this.owner.settings.language);
				this.owner.refreshUi();
				String notice = AppBase.getString(R.string.language_changed) + " "
						+ AppBase.getString(R.string.please_restart_to_take_effect);
				// Kind 1 makes the notice do nothing when it is dismissed.
				PopupBase popup = new RestartNoticeMessage(this.owner, notice, 1);
				popup.bindOutsideClick();
				popup.showPopup();
				break;
		}
	}

	/**
	 * The kind value for the theme; any other kind is treated as language.
	 */
	private static final int FIELD_THEME = 0;

	public final int kind;
}
