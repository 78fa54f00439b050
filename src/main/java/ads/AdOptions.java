package ads;

import api.AdController;
import admanager.AdRequestData;
import api.AdSizeMode;

/**
 * Fixed snapshot of an AdOptionsBuilder. The builder's fields are read once, in the constructor,
 * and later changes to them do not reach it.
 */
public final class AdOptions {
	public final int type;
	public final int theme;
	public final int flags;
	public final AdRequestData adId;
	public final boolean enabled;
	public final AdController listener;
	public final String customAnalytics;
	public final int screenType;
	public final AdSizeMode sizeMode;
	public final AdSizeMode initialSizeMode;
	public final int extraFlags;

	public AdOptions(AdOptionsBuilder options) {
		listener = options.listener;

		type = options.type;
		theme = options.theme;
		screenType = options.screenType;
		flags = options.flags;

		extraFlags = options.extraFlags;

		adId = options.adId;
		sizeMode = options.sizeMode;
		initialSizeMode = options.initialSizeMode;

		enabled = options.enabled;
		customAnalytics = options.customAnalytics;
	}

	/**
	 * The native app popup's options for an offer click. The popup is not part of this build, so
	 * they are those of an untouched builder.
	 */
	public AdOptions(boolean video, String title, String referrer, String clickUrl, int count) {
		this(new AdOptionsBuilder());
	}

	/**
	 * A null listener makes this a no-op. Listener errors are caught and printed, so this and
	 * setVisible never throw from the listener.
	 */
	public final void destroy() {
		if (listener != null) {
			try {
				listener.destroy();
			} catch (Throwable t) {
				t.printStackTrace();
			}
		}
	}

	/** Tells the listener of a click on the banner. */
	public final void notifyClick() {
		if (listener != null) {
			try {
				listener.onClick();
			} catch (Throwable t) {
				t.printStackTrace();
			}
		}
	}

	public final void setVisible(boolean visible) {
		if (listener != null) {
			try {
				listener.setVisible(visible);
			} catch (Throwable t) {
				t.printStackTrace();
			}
		}
	}
}
