/*
 * Runnable that, when run, rebuilds the command list of the SettingsScreen it holds;
 * SettingsScreen passes one to its add button's click listener so the rows can be redrawn through
 * it.
 */
package app.camera.ui;

public final class RefreshTask implements Runnable {
    public final int mode;
    public final SettingsScreen screen;

    public RefreshTask(SettingsScreen settingsScreen, int i) {
        this.mode = i;
        this.screen = settingsScreen;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int i = this.mode;
        SettingsScreen settingsScreen = this.screen;
        switch (i) {
            default: {
                settingsScreen.rebuildCommandList();
                return;
            }
        }
    }
}
