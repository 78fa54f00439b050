// Stand-in for a missing part of the ad library merged into this app, written from its callers.
package tasks;

/**
 * Posted to the main thread after remote settings were applied (mode 5). Every part of this
 * build reads those settings when it uses them, so none has a copy to refresh.
 */
public final class PostedAction implements Runnable {
	public final int mode;

	public PostedAction(int mode) {
		this.mode = mode;
	}

	@Override
	public void run() {
	}
}
