// Stand-in for a missing part of the ad library merged into this app, written from its callers.
package app.service;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import java.util.concurrent.BlockingQueue;

import ads.AdvertisingIdProvider;

/**
 * Hands the advertising id service's binder to the thread waiting in the queue. A connection
 * without a binder hands over a marker, so that the waiting read fails instead of waiting on.
 */
public final class AdIdServiceConnection implements ServiceConnection {
	public static final Object NO_SERVICE = new Object();

	public final AdvertisingIdProvider provider;
	public final BlockingQueue queue;

	public AdIdServiceConnection(AdvertisingIdProvider provider, BlockingQueue queue) {
		this.provider = provider;
		this.queue = queue;
	}

	@Override
	public void onServiceConnected(ComponentName name, IBinder service) {
		queue.offer(service != null ? service : NO_SERVICE);
	}

	@Override
	public void onServiceDisconnected(ComponentName name) {
	}
}
