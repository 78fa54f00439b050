/*
 * Reads typed values from the internal preference store and bumps counters in the SDK store. It
 * also applies server-sent preference updates to the external and internal stores. Two timestamps
 * are cached in volatile fields, loaded from the SDK store at construction and rewritten on each
 * update. After an update, registered Runnables in the listeners list run on the calling thread.
 */
package ads;

import app.shared.ErrorLogger;
import app.support.AppBrainPrefs;
import app.support.PrefsEditor;
import app.support.PrefsLoader;
import app.support.PrefsStore;
import app.support.UiUtil;
import messages.AdEdit;
import messages.AdUpdate;
import protolite.ProtoList;
import tasks.PostedAction;

import java.util.ArrayList;
import java.util.Iterator;

public final class AdPrefs {
	public final ArrayList listeners;
	public final ErrorLogger reloader;
	/**
	 * Millis of the last update that set updateRemset, mirrored in the SDK key "remsetlut"; 0 if
	 * never stored.
	 */
	public volatile long remsetLut;
	/**
	 * Millis of the last applied update of any kind, mirrored in the SDK key "last_rec_prf"; 0 if
	 * never stored.
	 */
	public volatile long lastRecPrf;

	public AdPrefs() {
		listeners = new ArrayList();
		reloader = new ErrorLogger(this, 29);
		AppBrainPrefs appPrefs = AppBrainPrefs.instance;
		remsetLut = appPrefs.getSdkPrefs().getLong("remsetlut", 0L);
		lastRecPrf = appPrefs.getSdkPrefs().getLong("last_rec_prf", 0L);
	}

	/**
	 * Values are stored as strings, so a missing key or text that fails to parse both give
	 * defaultValue, e.g. "12" gives 12 and "abc" gives the default.
	 */
	public static int getInt(String key, int defaultValue) {
		String value = AppBrainPrefs.instance.getInternalPrefs().getString(key, null);
		if (value == null) {
			return defaultValue;
		} else {
			try {
				return Integer.parseInt(value);
			} catch (Throwable none) {
				return defaultValue;
			}
		}
	}

	public static long getLong(String key, long defaultValue) {
		String value = AppBrainPrefs.instance.getInternalPrefs().getString(key, null);
		if (value == null) {
			return defaultValue;
		} else {
			try {
				return Long.parseLong(value);
			} catch (Throwable none) {
				return defaultValue;
			}
		}
	}

	public static double getDouble(String key, double defaultValue) {
		String value = AppBrainPrefs.instance.getInternalPrefs().getString(key, null);
		if (value == null) {
			return defaultValue;
		} else {
			try {
				return Double.parseDouble(value);
			} catch (Exception e) {
				return defaultValue;
			}
		}
	}

	public static String getString(String key, String defaultValue) {
		return AppBrainPrefs.instance.getInternalPrefs().getString(key, defaultValue);
	}

	/**
	 * A missing key counts as 0, so the first call stores 1.
	 */
	public static void incrementCounter(String key) {
		PrefsStore store = AppBrainPrefs.instance.getSdkPrefs();
		PrefsEditor edit = new PrefsEditor(store);
		int count = store.getInt(key, 0) + 1;
		edit.putInt(key, count);
		AppBrainPrefs.applyEdit(edit);
	}

	/**
	 * An edit removes its key only when flag bit 4 is set and remove is true. For example, flags 5
	 * with remove true deletes the key, while flags 1 with remove true still writes value.
	 */
	public static void applyEdits(ProtoList edits, PrefsEditor editor) {
		Iterator<AdEdit> iterator = edits.iterator();
		while (iterator.hasNext()) {
			AdEdit edit = iterator.next();
			boolean merge = (edit.flags & 4) == 4;
			if (!merge || !edit.remove) {
				editor.putString(edit.key, edit.value);
			} else {
				editor.remove(edit.key);
			}
		}
	}

	public final void applyUpdate(AdUpdate update) {
		// Since && binds before ||, this block runs when a clear is requested (bit 2 plus
		// clearSdk) or there is at least one edit, and otherwise leaves the external store
		// untouched.
		if ((update.flags & 2) == 2 && update.clearSdk || update.sdkEdits.size() > 0) {
			PrefsStore store = PrefsLoader.getStore(AppBrainPrefs.instance.externalPrefs);
			PrefsEditor editor = new PrefsEditor(store);

			// The clear is queued on the same editor before the edits, so a clearing update leaves
			// only the keys it writes.
			if ((update.flags & 2) == 2 && update.clearSdk) {
				editor.clear();
			}
			applyEdits(update.sdkEdits, editor);
			AppBrainPrefs.applyEdit(editor);
		}

		// Same rule for the internal store, gated by flag bit 1 and clearInternal.
		if ((update.flags & 1) == 1 && update.clearInternal || update.internalEdits.size() > 0) {
			PrefsStore store = AppBrainPrefs.instance.getInternalPrefs();
			PrefsEditor editor = new PrefsEditor(store);

			if ((update.flags & 1) == 1 && update.clearInternal) {
				editor.clear();
			}
			applyEdits(update.internalEdits, editor);
			AppBrainPrefs.applyEdit(editor);
		}

		PrefsStore prefs = AppBrainPrefs.instance.getSdkPrefs();
		long now = System.currentTimeMillis();

		lastRecPrf = now;
		PrefsEditor edit = new PrefsEditor(prefs);

		edit.putLong("last_rec_prf", now);
		if (update.updateRemset) {
			remsetLut = now;
			edit.putLong("remsetlut", now);
		}
		edit.apply();
		UiUtil.post(new PostedAction(5));
		ArrayList listeners;
		// The list is copied under its lock and run outside it, so a listener's run is not
		// executed while this instance holds the listeners lock.
		synchronized (this.listeners) {
			listeners = new ArrayList(this.listeners);
		}
		Iterator listener = listeners.iterator();

		while (listener.hasNext()) {
			((Runnable) listener.next()).run();
		}
	}
}
