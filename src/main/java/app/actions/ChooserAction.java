/*
 * Binds one value to a SettingValueSource, so that running the action sets that value; each option
 * gets its own instance.
 */
package app.actions;

import app.settings.SettingValueSource;

/** Action of one labelled chooser option: hands the option's value to the source. */
public final class ChooserAction implements Runnable {
    public final SettingValueSource source;
    public final String value;

    public ChooserAction(SettingValueSource source, String value) {
        this.source = source;
        this.value = value;
    }

    @Override
    public final void run() {
        source.setValue(value);
    }
}
