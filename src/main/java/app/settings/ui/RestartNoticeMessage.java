package app.settings.ui;

import app.popup.InfoPopup;

/**
 * Info popup for restart notices (kinds 0 and 1). When built from a Runnable, it
 * runs that Runnable in onDismiss().
 */
public final class RestartNoticeMessage extends InfoPopup {
	public final Object owner;

	public RestartNoticeMessage(SettingsActivity owner, String text, int kind) {
		super(text);
		this.kind = kind;
		this.owner = owner;
	}

	@Override
	public final void onDismiss() {
		// Kinds 0 and 1 hold a SettingsActivity as owner, not a Runnable, so they must return
		// before the cast below.
		switch (this.kind) {
			case FIELD_THEME:
			case 1:
				return;
			default:
				Runnable onDismiss = (Runnable) this.owner;
				// A null Runnable is allowed and simply skipped.
				if (onDismiss != null) {
					onDismiss.run();
				}
				return;
		}
	}

	public RestartNoticeMessage(String text, Runnable onDismiss) {
		super(text);
		this.kind = 2;
		this.owner = onDismiss;
	}

	private static final int FIELD_THEME = 0;
	public final int kind;
}
