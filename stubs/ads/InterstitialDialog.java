// Stand-in for a missing part of the ad library merged into this app: the native app popup, a
// dialog page of one app (its click and close listeners are FieldAddClickListener and
// TaggedClickListener kind 0). Its body and the ad data it shows are not in the sources and
// nothing in this build shows it; the popup shows the ad page instead (AlertDispatcher).
package ads;

public abstract class InterstitialDialog extends DialogController {
	public InterstitialDialog(DialogHost host) {
		super(host);
	}
}
