// Stand-in for a missing part of the ad library merged into this app, written from its callers.
package app.packet.editor;

import ads.ReportCallback;
import ads.VectorData;
import ads.VectorPrefs;
import app.support.AppBrainPrefs;
import app.support.PrefsEditor;

/**
 * Mode 4: an activity was created, so the usage vector's last-open time becomes now. Mode 5:
 * the vector's current value goes to the callback.
 */
public final class VectorTask implements Runnable {
	public final Object owner;
	public final Object target;
	public final Object data;
	public final int mode;

	public VectorTask(Object owner, Object target, Object data, int mode) {
		this.owner = owner;
		this.target = target;
		this.data = data;
		this.mode = mode;
	}

	@Override
	public void run() {
		switch (mode) {
			case 4: {
				VectorPrefs prefs = VectorPrefs.INSTANCE;
				synchronized (prefs) {
					VectorData old = (VectorData) prefs.get();
					VectorData now = new VectorData(System.currentTimeMillis(), old.ac, old.ac7, old.ac30, old.values);
					prefs.value = now;
					PrefsEditor editor = new PrefsEditor(AppBrainPrefs.instance.getSdkPrefs());
					prefs.writeValue(editor, now);
					AppBrainPrefs.applyEdit(editor);
				}
				return;
			}
			default:
				((ReportCallback) target).onResult(data);
		}
	}
}
