// Stand-in for a missing part of the ad library merged into this app, written from its callers.
package ads;

import sdk.Reporter;

/**
 * Reports usage events of the started library to its server: each becomes an entry of the ping
 * file (unsampled, so version 0), and the update ping follows within seconds.
 */
public final class ActiveReporter implements Reporter {
	public static ActiveReporter instance;

	public final int mode;

	public ActiveReporter(int mode) {
		this.mode = mode;
	}

	@Override
	public void report(String event) {
		PingManager pm = PingManager.getInstance();
		pm.executor.execute(new PingRequestTask(pm, event, 0));
	}
}
