/*
 * Runnable with two actions chosen by action. 0 starts the launch activity of the package named by
 * packageName; any other value saves that string in SDK preferences under
 * prefixed_instance_id_key.
 */
package ads;

import android.content.Context;
import android.content.Intent;

import core.AppContext;
import app.support.PrefsEditor;
import app.support.AppBrainPrefs;
import app.support.PrefsStore;


public final class LaunchAppTask implements Runnable
{
    /**
     * 0 launches the package; every other value stores the string.
     */
    public final int action;
    public final String packageName;
    
    public LaunchAppTask(final String packageName, final int action) {
        this.action = action;
        this.packageName = packageName;
    }
    
    @Override
    public final void run() {
        final int action = this.action;
        final String s = this.packageName;
        switch (action) {
            default: {
                // Here packageName holds the value to save, written through a new editor applied
                // with applyEdit.
                final PrefsStore sdkPrefs = AppBrainPrefs.instance.getSdkPrefs();
                sdkPrefs.getClass();
                final PrefsEditor prefsEditor = new PrefsEditor(sdkPrefs);
                prefsEditor.putString("prefixed_instance_id_key", s);
                AppBrainPrefs.applyEdit(prefsEditor);
                return;
            }
            case 0: {
                final Context context = AppContext.context;
                Intent launchIntentForPackage;
                // A lookup exception is treated like a package with no launch intent, so nothing
                // is started.
                try {
                    launchIntentForPackage = AppContext.get().getPackageManager().getLaunchIntentForPackage(s);
                }
                catch (Exception ex) {
                    launchIntentForPackage = null;
                }
                if (launchIntentForPackage != null) {
                    try {
                        // A new task is needed when starting an activity from a non-activity
                        // context. Start failures are ignored.
                        launchIntentForPackage.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(launchIntentForPackage);
                    }
                    catch (Exception ex2) {}
                }
            }
        }
    }
}
