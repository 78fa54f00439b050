// Stand-in for a missing part of the ad library merged into this app, written from its callers.
package ads;

/**
 * The app's provider of server alerts. It is kept in SharedState.cache under its name
 * ("AppAlertService"); an alert reports its close only while its provider is there.
 */
public interface AlertCallback {
}
