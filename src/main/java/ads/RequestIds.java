/*
 * Hands out request ids for ad callbacks and queues DispatchRunnable objects on the main thread,
 * using -1 as the "no request" id.
 */
package ads;

import android.util.SparseArray;

import api.AdCallback;
import app.support.UiUtil;

import java.util.concurrent.atomic.AtomicInteger;

public abstract class RequestIds {
	public static final SparseArray pending = new SparseArray();
	public static final AtomicInteger nextId = new AtomicInteger();

	public static int enqueue(AdCallback request) {
		if (request != null) {
			int requestId = -1;
			// -1 marks "no request", so it is never handed out
			while (requestId == -1) {
				// incrementAndGet wraps past Integer.MAX_VALUE to negative values, so the counter
				// can reach -1; the loop then takes the next value.
				requestId = nextId.incrementAndGet();
			}
			UiUtil.runOnMain(new DispatchRunnable(requestId, request));
			return requestId;
		}
		// A null request gets -1, and dispatch ignores that id.
		return -1;
	}

	public static void dispatch(int requestId, AdEvent event) {
		if (requestId != -1) {
			UiUtil.runOnMain(new DispatchRunnable(event, requestId, 2));
		}
	}
}
