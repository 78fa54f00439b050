/*
 * Holds the one shared AdPrefs, created when this class initializes.
 */
package ads;

public abstract class AdPrefsHolder {
	public static final AdPrefs prefs = new AdPrefs();
}
