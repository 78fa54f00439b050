/*
 * Logger.bindEditText and Logger.setupDropDown read and write settings values through this.
 */
package app.settings;

/**
 * A value shown and edited by a text field or a drop-down: getValue gives the current value,
 * setValue stores the one the user typed or chose.
 */
public interface SettingValueSource {
    String getValue();

    void setValue(String value);
}
